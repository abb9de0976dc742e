/*
 * Queries the MediaStore Files table for non-directory rows of one media type, optionally narrowed
 * to document MIME types and to paths under /Download/WeiXin, and builds a DocumentFile for each
 * row through the helper's activity content resolver. Rows whose short formatted size reads "0 B"
 * are dropped, and the rest come back sorted newest first by ModifiedTimeComparator; the scope is
 * unused.
 */
package com.bytedance.android.libui.utils

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.text.format.Formatter
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class WeiXinFilesCoroutine(
    private val isDocument: Boolean,
    private val helper: WeiXinCleanHelper,
    private val isWeiXinOnly: Boolean
) : suspend (CoroutineScope) -> List<WeiXinCleanHelper.DocumentFile> {

    override suspend fun invoke(scope: CoroutineScope): List<WeiXinCleanHelper.DocumentFile> {
        val sdkVersion: Int = Build.VERSION.SDK_INT
        val files = mutableListOf<WeiXinCleanHelper.DocumentFile>()
        val sb = StringBuilder("media_type=?")

        // The first placeholder binds the media type: MEDIA_TYPE_DOCUMENT from Android 11 (R) on,
        // where that constant exists, and MEDIA_TYPE_NONE on older versions.
        val selectionArgs = mutableListOf(if (sdkVersion >= Build.VERSION_CODES.R) MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT.toString() else MediaStore.Files.FileColumns.MEDIA_TYPE_NONE.toString())
        if (isDocument) {
            sb.append(" AND (mime_type=?")
            // The opening mime_type=? is bound to the first entry, then the loop adds one OR term
            // per entry, so entries [a, b] give (mime_type=? OR mime_type=? OR mime_type=?) with
            // arguments a, a, b.
            selectionArgs.add(helper.DOCUMENT_MIME_TYPES[0])
            for (mimeType in helper.DOCUMENT_MIME_TYPES) {
                sb.append(" OR mime_type=?")
                selectionArgs.add(mimeType)
            }
            sb.append(")")
        }
        if (isWeiXinOnly) {
            sb.append(" AND _data LIKE ?")
            // With % on both sides, LIKE matches any path that contains /Download/WeiXin.
            selectionArgs.add("%/Download/WeiXin%")
        }
        val mediaSelection = sb.toString()
        val array = selectionArgs.toTypedArray()

        val projection = arrayOf(
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE
        )

        val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"

        val collection = if (sdkVersion >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

        val cursor: Cursor? = helper.activity.contentResolver.query(
            collection,
            projection,
            mediaSelection,
            array,
            sortOrder
        )

        // A null cursor skips reading and leaves the list empty; use closes the cursor even if a
        // column lookup throws.
        cursor?.use {
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val pathColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)

            while (it.moveToNext()) {
                val fileName = it.getString(nameColumn)
                val path = it.getString(pathColumn)
                // DATE_MODIFIED is kept in seconds here, and ModifiedTimeComparator converts it
                // when sorting.
                val dateModified = it.getLong(dateColumn)
                val fileSize = it.getLong(sizeColumn)

                // 使用系统API格式化文件大小
                val formattedSize =
                    Formatter.formatShortFileSize(helper.activity, fileSize)

                // Entries whose path is a directory on disk are skipped.
                if (!File(path).isDirectory) {
                    files.add(
                        WeiXinCleanHelper.DocumentFile(
                            fileName, path, dateModified, formattedSize, fileSize
                        )
                    )
                }
            }
        }
        val zeroSizeFilesToRemove: MutableList<WeiXinCleanHelper.DocumentFile> = ArrayList()
        for (file in files) {
            // This compares the formatted text rather than the byte count, so only sizes formatted
            // exactly as "0 B" are removed.
            if (file.sizeString == "0 B") {
                zeroSizeFilesToRemove.add(file)
            }
        }
        files.removeAll(zeroSizeFilesToRemove)
        return files.sortedWith(ModifiedTimeComparator())
    }
}
