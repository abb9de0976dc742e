package com.bytedance.android.libui.utils

import android.content.ContentResolver
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * 删除文件协程类，用于异步删除媒体文件
 * 使用MediaStore API删除文件，并在完成后更新UI
 */
internal class DeleteFilesCoroutine(
    private val documents: List<String>,
    private val helper: DeepCleanHelper,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (documents.isEmpty()) {
            return
        }

        // 获取内容解析器
        val contentResolver: ContentResolver = helper.activity.contentResolver

        // 批量删除文件
        val results = documents.map { path ->
            // 根据API版本选择合适的MediaStore URI
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Files.getContentUri("external")
            }

            // 使用文件路径作为查询条件
            val selection = "_data = ?"
            val selectionArgs = arrayOf(path)

            contentResolver.delete(collection, selection, selectionArgs) > 0
        }

        helper.activity.runOnUiThread {
            Toast.makeText(helper.activity, "删除成功", Toast.LENGTH_LONG).show()
            onComplete()
        }
    }
}
