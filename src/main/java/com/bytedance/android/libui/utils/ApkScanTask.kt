/*
 * Scans one directory for files ending in ".apk" and adds each to the shared apkFiles list as a
 * GarbageApk with raw and formatted size, path and modification time. For every subdirectory it
 * launches a TraverseFileCoroutine in the caller's scope and passes it the same list.
 */
package com.bytedance.android.libui.utils

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Apk文件扫描任务
 *
 */
internal class ApkScanTask(
    private val directory: File,
    private val apkFiles: MutableList<GarbageApk>,
    private val helper: WeiXinCleanHelper,
) : suspend (CoroutineScope) -> Unit? {
    /**
     * 扫描
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? =
        directory.listFiles()?.forEach {
            if (it.isFile && it.name.endsWith(".apk")) {
                val length = it.length()
                apkFiles.add(GarbageApk(it.name, length, SizeFormatter.formatSize(length), it.absolutePath, it.lastModified()))
            } else if (it.isDirectory) {
                // launch does not wait, so invoke can return before the launched subdirectory work
                // has finished adding to apkFiles.
                scope.launch(block = TraverseFileCoroutine(helper, it, apkFiles))
            }
        }
}
