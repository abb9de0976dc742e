package com.bytedance.android.libui.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class AppDetailsCoroutine(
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
            null,
            versionName
        )
    }
}
