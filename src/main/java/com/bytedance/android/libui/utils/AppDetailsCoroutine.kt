/*
 * Builds app detail records for two cleaning helpers as suspend functions of a CoroutineScope, so
 * they can be handed to async or launch. Both variants add the APK file length to the recursively
 * computed size of the data directory, then load the label and icon through the PackageManager.
 * The first also stores an install date formatted by DeepCleanHelper, and the second stores a
 * version name. Neither variant uses the scope it receives.
 */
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
        val dataSize = FileSizeCalculator.calculateSize(File(appInfo.dataDir))
        // File.length() returns 0 for a missing or unreadable APK, so the sum still completes. For
        // example, a 0-byte APK with 4096 bytes of data gives 4096.
        val totalSize = apkSize + dataSize

        // 获取应用安装日期
        val installDate = helper.getAppInstallationDate(packageManager, appInfo.packageName)

        return DeepCleanHelper.AppInfo(
            name = appInfo.loadLabel(packageManager).toString(),
            icon = appInfo.loadIcon(packageManager),
            size = totalSize,
            installedDate = DeepCleanHelper.formatDate(installDate),
            packageName = appInfo.packageName
        )
    }
}

/**
 * 应用详情获取协程类（微信清理用），返回含版本名与安装包、数据目录大小的 VirusApp
 */
internal class VirusAppDetailsCoroutine(
    private val appInfo: ApplicationInfo,
    private val helper: WeiXinCleanHelper,
    private val packageManager: PackageManager
) : suspend (CoroutineScope) -> FileSizeCalculator.VirusApp {

    override suspend fun invoke(scope: CoroutineScope): FileSizeCalculator.VirusApp {
        val apkPath = appInfo.sourceDir
        val apkSize = File(apkPath).length()
        val dataDirPath: String = appInfo.dataDir
        val dataDirSize = FileSizeCalculator.calculateSize(File(dataDirPath))
        var versionName: String? = null
        // getPackageInfo throws NameNotFoundException for a package that is not installed. That
        // failure is only printed, and it falls back to "1.0.0" in the same way as a null
        // versionName.
        try {
            versionName = packageManager.getPackageInfo(appInfo.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (versionName == null) {
            versionName = "1.0.0"
        }
        // the app's cache, databases and shared_prefs lie in its data folder, counted above
        val totalSize = apkSize + dataDirSize
        // The arguments are positional: label, icon, summed size, package name and APK path, then
        // false, an empty string and the version name, as VirusApp's constructor defines them.
        return FileSizeCalculator.VirusApp(
            appInfo.loadLabel(packageManager).toString(),
            appInfo.loadIcon(packageManager),
            totalSize,
            appInfo.packageName,
            appInfo.sourceDir,
            false,
            "",
            versionName
        )
    }
}
