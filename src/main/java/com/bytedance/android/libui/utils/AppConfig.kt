/*
 * Holds one process-wide mutable setting, appId; @JvmStatic gives Java static accessors.
 */
package com.bytedance.android.libui.utils

/**
 * 应用配置，App 启动时写入
 */
object AppConfig {
    @JvmStatic
    var appId: String = ""
}
