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
            installedDate = DeepCleanHelper.formatDate(installDate),
            packageName = appInfo.packageName
        )
    }
}

/**
 * 应用详情获取协程类（微信清理用），返回含版本名与各数据目录大小的 VirusApp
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
        val dataDirSize = File(dataDirPath).length()
        val packageCacheDir = File(helper.activity.cacheDir, appInfo.packageName)
        val cacheSize = FileSizeCalculator.calculateSize(packageCacheDir)
        val databaseDir = appInfo.packageName.let { it1 ->
            helper.activity.getDatabasePath(it1).parent?.let { parentPath ->
                File(parentPath)
            }
        }
        val databaseSize: Long = if (databaseDir != null) {
            FileSizeCalculator.calculateSize(databaseDir)
        } else {
            0
        }
        var versionName: String? = null
        try {
            versionName = packageManager.getPackageInfo(appInfo.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (versionName == null) {
            versionName = "1.0.0"
        }
        val sharedPrefsDir =
            File(helper.activity.applicationInfo.dataDir, "shared_prefs")
        val sharedPrefsSize = FileSizeCalculator.calculateSize(sharedPrefsDir)
        val totalSize = apkSize + dataDirSize + cacheSize + databaseSize + sharedPrefsSize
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
