package com.bytedance.android.libui.utils

import android.content.ContentUris
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

internal class TimeRangeMediaQuery(
    private val endDaysAgo: Int,
    private val helper: DeepCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {

    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        val m = mutableListOf<DeepCleanHelper.MediaFile>()
        // MediaStore keeps date_modified in seconds
        val c = System.currentTimeMillis() / 1000
        val t = c - TimeUnit.DAYS.toSeconds(endDaysAgo.toLong())
        val p = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DATA
        )
        val s =
            MediaStore.Files.FileColumns.DATE_MODIFIED + " BETWEEN ? AND ? AND (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
        val a = listOf(
            t.toString(),
            c.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
            "6"
        )
        val u = MediaStore.Files.getContentUri("external")
        val cursor = helper.activity.contentResolver.query(
            u,
            p,
            s,
            a.toTypedArray(),
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        cursor?.use { cu ->
            while (cu.moveToNext()) {
                val id = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val n = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                val d = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000
                val s_val = cu.getLong(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                val t_val = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val d_path = cu.getString(cu.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val sz = SizeFormatter.formatSize(s_val)
                if (sz != "0B") m.add(
                    DeepCleanHelper.MediaFile(
                        id,
                        d_path,
                        n,
                        d,
                        t_val,
                        sz,
                        s_val,
                        null,
                        ContentUris.withAppendedId(u, id),
                        false,
                        false
                    )
                )
            }
        }
        return m
    }
}
