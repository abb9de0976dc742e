package com.bytedance.android.libui.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 应用详情获取协程类，用于异步获取应用的详细信息
 * 包含应用大小、安装日期、图标等信息
 */
internal class AppDetailsCoroutine(
    private val appInfo: ApplicationInfo,
    private val helper: DeepCleanHelper,
    private val packageManager: PackageManager
) : suspend (CoroutineScope) -> DeepCleanHelper.AppInfo {
    override suspend fun invoke(scope: CoroutineScope): DeepCleanHelper.AppInfo {
        // 计算应用大小（APK文件和数据目录的总大小）
        val apkSize = File(appInfo.sourceDir).length()
        val dataSize = File(appInfo.dataDir).length()
        val totalSize = apkSize + dataSize

        // 获取应用安装日期
        val installDate = helper.getAppInstallationDate(packageManager, appInfo.packageName)

        return DeepCleanHelper.AppInfo(
            name = appInfo.loadLabel(packageManager).toString(),
            icon = appInfo.loadIcon(packageManager),
            size = totalSize,
            timestamp = DeepCleanHelper.formatDate(installDate),
            packageName = appInfo.packageName
        )
    }
}
