/*
 * The three public methods differ only in the MediaStore collection searched. delete turns each
 * path into a content Uri through findContentUri, which matches the DATA column. Paths with no row
 * are dropped without notice. On R and up, each request registers its own launcher under a key
 * numbered from a counter shared by all instances.
 */
package com.bytedance.android.libui.utils

import android.app.Activity
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * 按路径删除图片、视频、音频。
 * Android R 及以上通过 MediaStore.createDeleteRequest 交给系统确认，用户同意后回调；
 * 以下版本直接用 ContentResolver 删除后回调。没有可删除的文件时直接回调。
 */
class DeleteUtilsR(private val activity: FragmentActivity) {

    fun deleteImages(paths: ArrayList<String>, onDeleted: () -> Unit) {
        delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths, onDeleted)
    }

    fun deleteVideos(paths: ArrayList<String>, onDeleted: () -> Unit) {
        delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, paths, onDeleted)
    }

    fun deleteAudios(paths: ArrayList<String>, onDeleted: () -> Unit) {
        delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, paths, onDeleted)
    }

    private fun delete(collection: Uri, paths: ArrayList<String>, onDeleted: () -> Unit) {
        // For example, paths ["a.jpg", "missing.jpg"] give one Uri, and only a.jpg is deleted.
        val uris = paths.mapNotNull { findContentUri(collection, it) }
        if (uris.isEmpty()) {
            onDeleted()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val request = MediaStore.createDeleteRequest(activity.contentResolver, uris)
            // 不随生命周期注册，任何时候都可发起；收到结果后注销
            var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
            launcher = activity.activityResultRegistry.register(
                "delete_request_${requestCount.incrementAndGet()}",
                ActivityResultContracts.StartIntentSenderForResult()
            ) { result ->
                launcher?.unregister()
                // A cancelled or refused confirmation skips onDeleted, so the caller gets no
                // callback in that case.
                if (result.resultCode == Activity.RESULT_OK) {
                    onDeleted()
                }
            }
            launcher.launch(IntentSenderRequest.Builder(request.intentSender).build())
        } else {
            for (uri in uris) {
                // The row count returned is ignored, so onDeleted follows the loop whether or not
                // rows went. An exception from any delete leaves later Uris and onDeleted
                // untouched.
                activity.contentResolver.delete(uri, null, null)
            }
            onDeleted()
        }
    }

    private fun findContentUri(collection: Uri, path: String): Uri? {
        activity.contentResolver.query(
            collection,
            arrayOf(MediaStore.MediaColumns._ID),
            "${MediaStore.MediaColumns.DATA} = ?",
            arrayOf(path),
            null
        )?.use {
            // Only the first matching row is used. Its _ID, the sole projected column, is read at
            // index 0. A null cursor from query falls through to return null.
            if (it.moveToFirst()) {
                return ContentUris.withAppendedId(collection, it.getLong(0))
            }
        }
        return null
    }

    companion object {
        private val requestCount = AtomicInteger()
    }
}
