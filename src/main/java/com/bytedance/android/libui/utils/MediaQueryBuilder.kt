/*
 * Describes the media query through a QueryBuilder. It requests the same six columns as the direct
 * cursor queries, filters on the image media type, adds a video type condition through or when
 * withVideo is set, and orders by DATE_MODIFIED descending.
 */
package com.bytedance.android.libui.utils

import android.provider.MediaStore

internal class MediaQueryBuilder(private val withVideo: Boolean) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        query.addProjection(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE
        )
        // The media type constant is passed as an Int here, not converted to a string as in the
        // raw selection arguments.
        query.where(MediaStore.Files.FileColumns.MEDIA_TYPE, "=", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        if (withVideo) {
            query.or { where(MediaStore.Files.FileColumns.MEDIA_TYPE, "=", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) }
        }
        query.orderBy(MediaStore.Files.FileColumns.DATE_MODIFIED, "DESC")
    }
}
