/*
 * canRequestPermission keeps one boolean per permission in the SPUtils default store, to tell a
 * first denied check from a later one.
 */
package com.bytedance.android.libui.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils

/**
 * 运行时权限检查
 */
object PermissionHelper {

    /**
     * 是否缺少其中任一权限
     */
    @JvmStatic
    fun lacksPermissions(context: Context, vararg permissions: String): Boolean {
        // An empty permissions list returns false.
        return permissions.any {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 是否还能弹出系统权限请求：首次请求、已授予、或用户拒绝但未选择"不再询问"时可以；
     * 请求过且系统不再显示说明时（"不再询问"）不可以，只能去设置页手动开启。
     */
    @JvmStatic
    fun canRequestPermission(activity: Activity, permission: String): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        ) {
            return true
        }
        val key = "permission_requested_$permission"
        // The first pass with no grant and no rationale stores the flag and returns true. Any
        // later pass in that state returns false. The key embeds the permission name, so each
        // permission is tracked separately.
        if (SPUtils.getInstance().getBoolean(key, false)) {
            return false
        }
        SPUtils.getInstance().put(key, true)
        return true
    }
}
