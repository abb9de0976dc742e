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
        val l = mutableListOf<DeepCleanHelper.MediaFile>()
        val p = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE
        )

        val (s, a) = when (mediaType) {
            DeepCleanHelper.MediaTypeFilter.IMAGES_ONLY -> Pair("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?", arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()))
            DeepCleanHelper.MediaTypeFilter.VIDEOS_ONLY -> Pair("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?", arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()))
            DeepCleanHelper.MediaTypeFilter.BOTH -> Pair(
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
            )
        }

        val u = MediaStore.Files.getContentUri("external")

        val c = helper.activity.contentResolver.query(
            u,
            p,
            s,
            a,
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )

        val vIds = ArrayList<Long>()

        c?.use { cu ->
            while (cu.moveToNext()) {
                val id = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val dp = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val dn = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                val dm = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000
                val mt = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val sz = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val ss = SizeFormatter.formatSize(sz)
                val isV = mt == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()

                val cu_uri = ContentUris.withAppendedId(
                    if (isV) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                if (isV) {
                    vIds.add(id)
                }

                l.add(
                    DeepCleanHelper.MediaFile(
                        id,
                        dp,
                        dn,
                        dm,
                        mt,
                        ss,
                        sz,
                        null,
                        cu_uri,
                        false,
                        false
                    )
                )
            }
        } ?: Log.d("TAG", "getMediaFiles: cursor error")

        if (vIds.isEmpty()) {
            return l
        }

        // Video durations are looked up in parallel
        val deferredDurations = vIds.map { id ->
            scope.async(Dispatchers.IO) { id to helper.getVideoDuration(id) }
        }

        val dResults = deferredDurations.awaitAll().toMap()

        val updatedList = l.map { item ->
            if (dResults.containsKey(item.id)) {
                item.copy(duration = dResults[item.id])
            } else {
                item
            }
        }

        return updatedList.filter { it.contentUri != null }
    }
}
