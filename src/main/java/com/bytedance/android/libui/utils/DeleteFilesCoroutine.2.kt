package com.bytedance.android.libui.utils

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class DeleteFilesCoroutine(
    private val filePaths: List<String>,
    private val helper: WeiXinCleanHelper,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (filePaths.isEmpty()) {
            return
        }

        val contentResolver = helper.activity.contentResolver
        val collection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

        // 使用async/awaitAll并发删除
        filePaths.map { filePath ->
            scope.async(block = DeleteMediaPathCoroutine(filePath, contentResolver, collection))
        }.awaitAll()

        helper.activity.runOnUiThread {
            Toast.makeText(helper.activity, "删除成功", Toast.LENGTH_LONG).show()
        }

        onComplete()
    }
}
