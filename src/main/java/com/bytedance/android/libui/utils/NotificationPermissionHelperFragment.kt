/*
 * Runs the same settings-and-recheck flow for a Fragment, but waits for the fragment's onCreate to
 * register the result launcher. The order is: the constructor attaches the observer, onCreate
 * registers the launcher, and then requests can launch it. A request made before CREATED is
 * remembered and replayed in onCreate once the launcher exists. onDestroy unregisters the launcher
 * and detaches the observer.
 */
package com.bytedance.android.libui.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class NotificationPermissionHelperFragment(
    private val fragment: Fragment,
    private val callback: (PermissionResult) -> Unit
) : DefaultLifecycleObserver {

    enum class PermissionResult {
        ACCEPTED, REJECTED
    }

    companion object

    /**
     * Stays null until onCreate runs, and launch goes through ?. so a call made while it is null
     * opens nothing.
     */
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set when a request arrives before the fragment is CREATED, then cleared and served once in
     * onCreate, so several early requests collapse into one.
     */
    private var pendingPermissionRequest = false

    init {
        fragment.lifecycle.addObserver(this)
    }

    private fun isNotificationPermissionGranted(context: Context): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        return notificationManager.areNotificationsEnabled()
    }

    private fun requestNotificationPermissionInternal() {
        // requireContext throws if the fragment is not attached to a context.
        val context = fragment.requireContext()
        if (!isNotificationPermissionGranted(context)) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
            permissionLauncher?.launch(intent)
        } else {
            callback(PermissionResult.ACCEPTED)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            callback(
                if (isNotificationPermissionGranted(fragment.requireContext())) {
                    PermissionResult.ACCEPTED
                } else {
                    PermissionResult.REJECTED
                }
            )
        }

        // The replay happens after registration, so requestNotificationPermissionInternal finds a
        // non-null launcher.
        if (pendingPermissionRequest) {
            pendingPermissionRequest = false
            requestNotificationPermissionInternal()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After unregister the launcher can no longer be launched; the observer is removed
        // afterwards so that no further lifecycle callbacks reach this helper.
        permissionLauncher?.unregister()
        fragment.lifecycle.removeObserver(this)
    }

    fun requestNotificationPermission() {
        // CREATED, STARTED and RESUMED all pass this check; any lower state defers the request to
        // onCreate.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            requestNotificationPermissionInternal()
        } else {
            pendingPermissionRequest = true
        }
    }
}
