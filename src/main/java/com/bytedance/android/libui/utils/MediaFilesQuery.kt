/*
 * Queries the external MediaStore files table for images, and also videos when withVideo is set,
 * and turns each row into a MediaFile. Rows are read newest first, and each video's duration is
 * fetched from the helper one row at a time inside the cursor loop. The collected list is then
 * sorted with ReverseComparator and filtered on contentUri. A null cursor only logs, and an empty
 * list is returned.
 */
package com.bytedance.android.libui.utils

import android.content.ContentUris
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class MediaFilesQuery(
    private val withVideo: Boolean,
    private val helper: DeepCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        val mediaFiles = mutableListOf<DeepCleanHelper.MediaFile>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE
        )
        val args = mutableListOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        // the selection below always has two placeholders: images only repeats the image type
        args.add((if (withVideo) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).toString())
        // With withVideo false, both arguments are the image type, so the OR matches only images.
        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
        val cursor = helper.activity.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            args.toTypedArray(),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        // use closes the cursor after the loop, even if a column lookup throws; a null cursor
        // reaches the log branch instead.
        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val name = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                // DATE_MODIFIED is in seconds, so multiplying by 1000 gives milliseconds, e.g.
                // 1700000000 becomes 1700000000000.
                val dateModified = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000
                val mediaType = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val sizeString = SizeFormatter.formatSize(size)
                // MEDIA_TYPE was read as text, so it is compared with the string form of the video
                // constant.
                val isVideo = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
                // Each video row waits for its own duration lookup before the loop moves on;
                // images keep a null duration.
                val duration = if (isVideo) helper.getVideoDuration(id) else null
                // The URI points into the type-specific Video or Images collection, not the
                // generic Files collection used for the query.
                val contentUri = ContentUris.withAppendedId(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                mediaFiles.add(
                    DeepCleanHelper.MediaFile(
                        id,
                        path,
                        name,
                        dateModified,
                        mediaType,
                        sizeString,
                        size,
                        duration,
                        contentUri,
                        false,
                        false
                    )
                )
            }
        } ?: Log.d("TAG", "getMediaFiles: cursor error")


        return mediaFiles.sortedWith(ReverseComparator()).filter { it.contentUri != null }
    }
}
