/*
 * Lists external MediaStore images, videos and documents modified within the last daysBack days,
 * newest first. It turns each row into a MediaFile with no duration and a URI built on the generic
 * Files collection. Rows whose formatted size is "0B" are left out. A null cursor returns an empty
 * list without logging.
 */
package com.bytedance.android.libui.utils

import android.content.ContentUris
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

internal class TimeRangeMediaQuery(
    private val daysBack: Int,
    private val helper: DeepCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        val mediaFiles = mutableListOf<DeepCleanHelper.MediaFile>()
        // MediaStore keeps date_modified in seconds
        val now = System.currentTimeMillis() / 1000
        // The window is counted back in seconds, e.g. daysBack 7 gives 604800 seconds before now.
        // A value of 0 leaves only the current second, and a negative value puts start after now,
        // so no rows match.
        val start = now - TimeUnit.DAYS.toSeconds(daysBack.toLong())
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DATA
        )
        // BETWEEN includes both ends. The parentheses are needed because AND binds tighter than
        // OR, so without them the date range would apply only to the first media type.
        val selection =
            MediaStore.Files.FileColumns.DATE_MODIFIED + " BETWEEN ? AND ? AND (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
        // The order must follow the placeholders: start, now, then the image, video and document
        // types.
        val selectionArgs = listOf(
            start.toString(),
            now.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT.toString()
        )
        // The same Files collection is used for the query and for each item's content URI.
        val collection = MediaStore.Files.getContentUri("external")
        val cursor = helper.activity.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs.toTypedArray(),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        cursor?.use { cu ->
            while (cu.moveToNext()) {
                val id = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val name = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                // DATE_MODIFIED is in seconds and is scaled to milliseconds to match the other
                // MediaFile producers.
                val dateModified = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000
                val size = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val mediaType = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val path = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val sizeString = SizeFormatter.formatSize(size)
                // Rows whose formatted size text equals "0B" are skipped, so they never reach the
                // result.
                if (sizeString != "0B") mediaFiles.add(
                    DeepCleanHelper.MediaFile(
                        id,
                        path,
                        name,
                        dateModified,
                        mediaType,
                        sizeString,
                        size,
                        null,
                        ContentUris.withAppendedId(collection, id),
                        false,
                        false
                    )
                )
            }
        }
        // The list keeps the cursor's newest-first order and is not sorted again.
        return mediaFiles
    }
}
