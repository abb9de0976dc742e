/*
 * Drives the library's confirm and permission dialogs and its two notification-permission helpers
 * on real Robolectric activities, then checks shown texts, button effects and the settings round
 * trip. Each test shows or requests something, feeds in clicks or activity results, and reads what
 * the callbacks collected. The notification tests flip the NotificationManager's enabled flag
 * before the request and again before the result. The helper's answer therefore follows the flag
 * at return time, not the result code.
 */
package com.bytedance.android.libui.web

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.libui.R
import com.bytedance.android.libui.dialog.PermissionDialog
import com.bytedance.android.libui.ui.activity.LibAboutUsActivity
import com.bytedance.android.libui.utils.NotificationPermissionHelper
import com.bytedance.android.libui.utils.NotificationPermissionHelperFragment
import com.bytedance.android.libui.widget.dialog.CleanConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibDialogsTest {

    @Test
    fun confirmDialogShowsItsTextsAndRunsConfirmOnlyOnConfirm() {
        val activity = Robolectric.buildActivity(LibAboutUsActivity::class.java).setup().get()
        var confirmed = 0
        // The lambda counts confirm runs. Cancel must dismiss without running it, and confirm must
        // dismiss and run it exactly once.
        val dialog = CleanConfirmDialog(activity, "权限获取", "需要授予相册权限") { confirmed++ }
        dialog.show()
        assertEquals("权限获取", dialog.findViewById<TextView>(R.id.text).text.toString())
        assertEquals("需要授予相册权限", dialog.findViewById<TextView>(R.id.description).text.toString())
        dialog.findViewById<TextView>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(0, confirmed)

        // Showing the same instance again after a cancel checks that it can be reshown and still
        // wires its confirm button.
        dialog.show()
        dialog.findViewById<TextView>(R.id.confirm_button).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, confirmed)
    }

    @Test
    fun permissionDialogShowsLabelAndExplanationAtTheTop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PermissionDialog(activity, "存储权限使用说明", "用于扫描和清理文件")
        dialog.show()
        assertEquals("存储权限使用说明", dialog.findViewById<TextView>(R.id.permissions_illustrate).text.toString())
        assertEquals("用于扫描和清理文件", dialog.findViewById<TextView>(R.id.introduce).text.toString())
        // The dialog's window must be anchored to the top through its layout attributes, read
        // after show().
        assertEquals(Gravity.TOP, dialog.window!!.attributes.gravity)
    }

    /**
     * Sets what the NotificationManager reports for this app. The helpers' results in the test
     * below follow this flag.
     */
    private fun notificationsEnabled(context: Context, enabled: Boolean) =
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(enabled)

    @Test
    fun notificationHelpersOpenSettingsAndReportOnReturn() {
        val activity = Robolectric.buildActivity(LibAboutUsActivity::class.java).setup().get()
        val results = mutableListOf<Any>()
        val helper = NotificationPermissionHelper(activity) { results += it }
        // With notifications off, the request must start the app notification settings screen for
        // a result, carrying this package's name.
        notificationsEnabled(activity, false)
        helper.requestNotificationPermission()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(activity.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        notificationsEnabled(activity, true)
        // The code is RESULT_CANCELED, yet ACCEPTED is expected: the result follows the flag
        // switched on just before, not the code the settings screen returns.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(NotificationPermissionHelper.PermissionResult.ACCEPTED), results)

        // the fragment helper, asked before its fragment is created, opens the settings once it is
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        val fragmentHelper = NotificationPermissionHelperFragment(fragment) { results += it }
        notificationsEnabled(host, false)
        // The request is made before the fragment is added. The settings intent only appears after
        // commitNow, so the helper must hold the request until the fragment exists.
        fragmentHelper.requestNotificationPermission()
        host.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val fromFragment = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, fromFragment.action)
        // The flag is still off here, so the answer is REJECTED. last() is used because the list
        // still holds the earlier ACCEPTED.
        shadowOf(host).receiveResult(fromFragment, Activity.RESULT_CANCELED, null)
        assertTrue(results.last() == NotificationPermissionHelperFragment.PermissionResult.REJECTED)
    }
}
