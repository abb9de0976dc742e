/*
 * Reads the meta-data value under key CHANNEL from the app's own application entry, falling back
 * to the default when it is absent or the package lookup fails.
 */
package com.bytedance.android.libui.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道号：读取清单 application 下 meta-data "CHANNEL"，没有时为默认渠道
 */
object ChannelUtil {
    private const val CHANNEL_KEY = "CHANNEL"
    private const val DEFAULT_CHANNEL = ""

    @JvmStatic
    fun getChannel(context: Context): String {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            // metaData is null when the application declares no meta-data; toString turns a
            // numeric value such as 12 into "12".
            appInfo.metaData?.get(CHANNEL_KEY)?.toString() ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }
}
