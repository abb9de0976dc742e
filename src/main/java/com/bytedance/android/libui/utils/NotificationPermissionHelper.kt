/*
 * Sends the user to this app's notification settings page and, once they come back, reports
 * whether notifications are now enabled. The result launcher is registered through BaseActivity
 * when the helper is built. When it returns, the helper checks the system state again and passes
 * ACCEPTED or REJECTED to the callback. The helper observes the activity's lifecycle so that it
 * can detach itself on destroy.
 */
package com.bytedance.android.libui.utils

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.android.libui.ui.activity.BaseActivity

class NotificationPermissionHelper(
    private val activity: FragmentActivity,
    private val callback: (PermissionResult) -> Unit
) : LifecycleObserver {

    // 权限结果枚举
    enum class PermissionResult {
        ACCEPTED, REJECTED
    }

    // 注册权限请求启动器
    private val notificationPermissionLauncher: ActivityResultLauncher<Intent> =
        (activity as BaseActivity<*>).registerStartActResult {
            callback(
                if (isNotificationPermissionGranted()) {
                    PermissionResult.ACCEPTED
                } else {
                    PermissionResult.REJECTED
                }
            )
        }


    init {
        activity.lifecycle.addObserver(this)
    }

    // 检查通知权限状态
    fun isNotificationPermissionGranted(): Boolean {
        val notificationManager = NotificationManagerCompat.from(activity)
        return notificationManager.areNotificationsEnabled()
    }


    // 在页面销毁时移除观察者
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity.lifecycle.removeObserver(this)
    }

    // 请求通知权限
    fun requestNotificationPermission() {
        // If notifications are already enabled, the callback gets ACCEPTED at once and no settings
        // screen is opened.
        if (!isNotificationPermissionGranted()) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            notificationPermissionLauncher.launch(intent)
        } else {
            callback(PermissionResult.ACCEPTED)
        }
    }



}
