/*
 * Lists images or videos from the MediaStore Files table, either only those whose path contains
 * WeiXin or all of the chosen type. Each row becomes a MediaFile with a formatted size, a
 * millisecond timestamp, a video duration from the helper and a content URI in the Images or
 * Videos collection. The list is sorted newest first by MediaSortComparator before it is returned,
 * and the scope is unused.
 */
package com.bytedance.android.libui.utils

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class WeiXinMediaCoroutine(
    private val isVideo: Boolean,
    private val isWeiXinOnly: Boolean,
    private val helper: WeiXinCleanHelper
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
        val selection = StringBuilder()
        // These are MediaStore media type codes: 3 is MEDIA_TYPE_VIDEO and 1 is MEDIA_TYPE_IMAGE.
        val mediaType = if (isVideo) "3" else "1"
        val selectionArgs = mutableListOf<String>().apply {
            add(mediaType)
        }
        if (isWeiXinOnly) {
            // The arguments become [type, "%WeiXin%"], which matches any path that contains
            // WeiXin.
            selection.append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=? AND ${MediaStore.Files.FileColumns.DATA} LIKE ?")
            selectionArgs.add("%WeiXin%")
        } else {
            // Both placeholders are bound to the same type, so this OR clause matches only that
            // one type; for video it reads media_type=3 OR media_type=3.
            selection.append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
            selectionArgs.add(mediaType)
        }
        // From Android 10 (Q) on, the external volume name constant is used, while older versions
        // pass the literal "external".
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }
        val cursor: Cursor? = helper.activity.contentResolver.query(
            collection,
            projection,
            selection.toString(),
            selectionArgs.toTypedArray(),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        // Without a cursor, the failure is only logged and an empty list is returned.
        if (cursor == null) {
            Log.d("TAG", "getMediaFiles: cursor error")
        } else {
            cursor.use {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val nameColumn =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val dateModifiedColumn =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mediaTypeColumn =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)

                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    val path = it.getString(dataColumn)
                    val fileName = it.getString(nameColumn)
                    // DATE_MODIFIED is in seconds, so multiplying by 1000 gives milliseconds; for
                    // example, 5 becomes 5000.
                    val dateModified = it.getLong(dateModifiedColumn) * 1000
                    val type = it.getString(mediaTypeColumn)
                    val size = it.getLong(sizeColumn)
                    val formattedSize = Formatter.formatFileSize(helper.activity, size)

                    // 获取视频时长（如果是视频）
                    val duration = if (isVideo) {
                        // The helper is called once for each video row, so large result sets mean
                        // one duration lookup per row.
                        helper.getVideoDuration(id)
                    } else {
                        null
                    }
                    var fullContentUri: Uri? = null

                    // The Files table _ID is appended to the Videos or Images collection URI, so
                    // the same id addresses the row through that typed collection.
                    if (isVideo) {
                        // 对于视频，使用视频的substitute URI
                        val videoUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                        )
                        fullContentUri = videoUri

                    } else {
                        // 对于图片，使用图片的substitute URI
                        val imageUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                        )
                        fullContentUri = imageUri
                    }
                    mediaFiles.add(
                        DeepCleanHelper.MediaFile(
                            id,
                            path,
                            fileName,
                            dateModified,
                            type,
                            formattedSize,
                            size,
                            duration,
                            contentUri = fullContentUri
                        )
                    )
                }
            }
        }
        return mediaFiles.sortedWith(MediaSortComparator()).filter { it.contentUri != null }
    }
}
