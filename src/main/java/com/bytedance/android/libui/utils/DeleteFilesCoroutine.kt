/*
 * Removes MediaStore Files rows whose _data column equals a given absolute path. The collection is
 * picked by API level, and a toast shows either full success or a count such as 2/3. The private
 * constructor's parallel flag is set only by the two public constructors and selects the branch
 * taken in invoke.
 */
package com.bytedance.android.libui.utils

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 删除文件协程类，用于异步删除媒体文件
 * 使用MediaStore API删除文件，并在完成后更新UI
 * DeepCleanHelper 逐个删除，完成后在UI线程回调；WeiXinCleanHelper 并发删除，完成后在当前线程回调
 */
internal class DeleteFilesCoroutine private constructor(
    private val documents: List<String>,
    private val activity: FragmentActivity,
    private val parallel: Boolean,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    constructor(documents: List<String>, helper: DeepCleanHelper, onComplete: () -> Unit) :
            this(documents, helper.activity, false, onComplete)

    constructor(filePaths: List<String>, helper: WeiXinCleanHelper, onComplete: () -> Unit) :
            this(filePaths, helper.activity, true, onComplete)

    override suspend fun invoke(scope: CoroutineScope) {
        // Parallel mode returns here and has its own empty-list check, so it never reaches the
        // sequential code below.
        if (parallel) {
            deleteInParallel(scope, documents)
            return
        }
        if (documents.isEmpty()) {
            return
        }

        // 获取内容解析器
        val contentResolver: ContentResolver = activity.contentResolver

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

            // No exception is caught here. A delete that throws ends the whole map, so the toast
            // and onComplete are skipped.
            contentResolver.delete(collection, selection, selectionArgs) > 0
        }

        activity.runOnUiThread {
            // For example, 3 paths with 2 removed rows show "删除完成 (2/3)", and 3 of 3 show "删除成功".
            Toast.makeText(activity, if (results.all { it }) "删除成功" else "删除完成 (${results.count { it }}/${results.size})", Toast.LENGTH_LONG).show()
            onComplete()
        }
    }

    /**
     * Starts one DeleteMediaPathCoroutine per path as an async child of scope and waits for all of
     * them. awaitAll rethrows the first child failure, which skips the toast and onComplete.
     */
    private suspend fun deleteInParallel(scope: CoroutineScope, filePaths: List<String>) {
        if (filePaths.isEmpty()) {
            return
        }

        val contentResolver = activity.contentResolver
        val collection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

        // 使用async/awaitAll并发删除
        val results = filePaths.map { filePath ->
            scope.async(block = DeleteMediaPathCoroutine(filePath, contentResolver, collection))
        }.awaitAll()

        activity.runOnUiThread {
            Toast.makeText(activity, if (results.all { it }) "删除成功" else "删除完成 (${results.count { it }}/${results.size})", Toast.LENGTH_LONG).show()
        }

        // Runs right after the toast is posted rather than inside it, on the calling coroutine's
        // thread, so it may run before the toast appears.
        onComplete()
    }
}
