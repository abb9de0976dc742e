/*
 * Deletes media items by content URI one at a time on the calling coroutine. It then shows a toast
 * with the result and runs onComplete on the UI thread.
 */
package com.bytedance.android.libui.utils

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * 根据ContentUri删除文件协程类，用于异步删除媒体文件
 * 使用ContentResolver删除文件，并在完成后更新UI
 */
internal class DeleteByContentUriCoroutine(
    private val contentUris: List<Uri>,
    private val helper: DeepCleanHelper,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list returns at once, so neither the toast nor onComplete runs.
        if (contentUris.isEmpty()) {
            return
        }

        // 获取内容解析器
        val contentResolver: ContentResolver = helper.activity.contentResolver

        // 批量删除文件，单个失败时记录日志并继续
        val results = contentUris.map { uri ->
            try {
                // A URI counts as deleted only when the resolver reports at least one removed row.
                // An exception is logged and counted as a failure, so the remaining URIs are still
                // tried.
                contentResolver.delete(uri, null, null) > 0
            } catch (e: Exception) {
                Log.e("FileDelete", "Error deleting file with URI: $uri", e)
                false
            }
        }

        // 统计成功删除的文件数量
        val successCount = results.count { deleted -> deleted }
        val totalCount = contentUris.size

        // Toast and onComplete must run on the main thread, while this coroutine may run
        // elsewhere.
        helper.activity.runOnUiThread {
            // 显示删除结果
            val message = if (successCount == totalCount) {
                "删除成功"
            } else {
                "删除完成 ($successCount/$totalCount)"
            }
            Toast.makeText(helper.activity, message, Toast.LENGTH_LONG).show()
            onComplete()
        }
    }
}
