package com.bytedance.android.libui.utils

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes one path from the given MediaStore collection, true if a row was removed
 */
internal class DeleteMediaPathCoroutine(
    private val path: String,
    private val contentResolver: ContentResolver,
    private val collection: Uri
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val selectionArgs = arrayOf(path)
        return contentResolver.delete(collection, "_data = ?", selectionArgs) > 0
    }
}
