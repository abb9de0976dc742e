/*
 * Reads images, videos or both from the external MediaStore files table, as chosen by a
 * MediaTypeFilter, and builds a MediaFile for each row. The cursor pass leaves every duration null
 * and records the ids of video rows. Those ids are then looked up in parallel on the IO dispatcher
 * through the caller's scope. Once all lookups finish, the results are merged back into copies of
 * the matching items. Order follows the query's DATE_MODIFIED DESC sort, and a null cursor only
 * logs.
 */
package com.bytedance.android.libui.utils

import android.content.ContentUris
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MediaFilesV2Query(
    private val mediaType: DeepCleanHelper.MediaTypeFilter,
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

        // A single filter needs one placeholder and BOTH needs two, so the selection text and its
        // argument array are chosen together to keep their counts equal.
        val (selection, selectionArgs) = when (mediaType) {
            DeepCleanHelper.MediaTypeFilter.IMAGES_ONLY -> Pair("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?", arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()))
            DeepCleanHelper.MediaTypeFilter.VIDEOS_ONLY -> Pair("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?", arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()))
            DeepCleanHelper.MediaTypeFilter.BOTH -> Pair(
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
            )
        }

        val collection = MediaStore.Files.getContentUri("external")

        val cursor = helper.activity.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )

        // Collects the ids of video rows during the cursor pass, so durations can be fetched after
        // the cursor is closed.
        val videoIds = ArrayList<Long>()

        // use closes the cursor even if a column lookup throws; a null cursor leaves mediaFiles
        // empty and only logs.
        cursor?.use { cu ->
            while (cu.moveToNext()) {
                val id = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val path = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val name = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                // Seconds to milliseconds, e.g. 1700000000 becomes 1700000000000.
                val dateModified = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000
                val type = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val size = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val sizeString = SizeFormatter.formatSize(size)
                // MEDIA_TYPE is read as a string, so the check uses the string form of the video
                // constant.
                val isVideo = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()

                val contentUri = ContentUris.withAppendedId(
                    if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                if (isVideo) {
                    videoIds.add(id)
                }

                // Duration starts as null here and is filled in after the parallel lookups.
                mediaFiles.add(
                    DeepCleanHelper.MediaFile(
                        id,
                        path,
                        name,
                        dateModified,
                        type,
                        sizeString,
                        size,
                        null,
                        contentUri,
                        false,
                        false
                    )
                )
            }
        } ?: Log.d("TAG", "getMediaFiles: cursor error")

        // With no videos, the list is returned at once, no coroutines are launched and the final
        // contentUri filter is not applied.
        if (videoIds.isEmpty()) {
            return mediaFiles
        }

        // Video durations are looked up in parallel
        val deferredDurations = videoIds.map { id ->
            scope.async(Dispatchers.IO) { id to helper.getVideoDuration(id) }
        }

        // awaitAll suspends until every lookup finishes and throws if any of them fails. toMap
        // keys the durations by id, e.g. ids 7 and 9 give {7=d7, 9=d9}.
        val durations = deferredDurations.awaitAll().toMap()

        // Items are matched by id. copy replaces only the duration of a video item and keeps its
        // other fields, while images pass through unchanged.
        val updatedList = mediaFiles.map { item ->
            if (durations.containsKey(item.id)) {
                item.copy(duration = durations[item.id])
            } else {
                item
            }
        }

        return updatedList.filter { it.contentUri != null }
    }
}
