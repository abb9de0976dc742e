/*
 * Removes each listed APK's row from the external files collection by matching its path, one
 * delete call per file, and records whether any row went away. The tally feeds one toast posted to
 * the UI thread, while onComplete runs right after posting, possibly before the toast appears; an
 * empty list returns at once with no toast and no onComplete call.
 */
package com.bytedance.android.libui.utils

import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the given APK files through MediaStore, shows a toast on the UI thread
 * and then calls onComplete on the current thread
 */
internal class DeleteApkFilesCoroutine(
    private val apkFiles: List<GarbageApk>,
    private val helper: WeiXinCleanHelper,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (apkFiles.isEmpty()) return

        val contentResolver = helper.activity.contentResolver
        val deletedResults = ArrayList<Boolean>()
        val collection = if (Build.VERSION.SDK_INT >= 29) {
            MediaStore.Files.getContentUri("external")
        } else {
            MediaStore.Files.getContentUri("external")
        }

        for (apkFile in apkFiles) {
            deletedResults.add(contentResolver.delete(collection, "_data = ?", arrayOf(apkFile.path)) > 0)
        }

        helper.activity.runOnUiThread {
            // With three files of which two were removed, all is false and the message ends with
            // 2/3.
            Toast.makeText(helper.activity, if (deletedResults.all { it }) "\u5220\u9664\u6210\u529f" else "\u5220\u9664\u5b8c\u6210 (${deletedResults.count { it }}/${deletedResults.size})", Toast.LENGTH_LONG).show()
        }
        onComplete()
    }
}
