/*
 * Queries the MediaStore Files collection for rows whose MIME type is in the given list, newest
 * first by date added. When the list is null, it uses a default set of PDF, Office, plain-text and
 * RTF types. Each row becomes a DeepCleanHelper.MediaFile with its own content URI. Only files
 * that still exist on disk and whose formatted size is not "0B" are kept. The selection and its
 * arguments come from the same list in the same order, so each "?" binds to the matching MIME
 * type.
 */
package com.bytedance.android.libui.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 获取所有文档文件的协程类，用于异步查询MediaStore中的文档文件
 * 包含文件的基本信息：名称、大小、添加时间、MIME类型等
 */
internal class GetAllDocumentsCoroutine(
    private val documentTypes: List<String>?,
    private val helper: DeepCleanHelper
) : suspend (CoroutineScope) -> List<DeepCleanHelper.MediaFile> {
    override suspend fun invoke(scope: CoroutineScope): List<DeepCleanHelper.MediaFile> {
        val list = mutableListOf<DeepCleanHelper.MediaFile>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA
        )

        // 根据文档类型筛选MIME类型，未指定时使用默认文档类型
        val mimeTypes = documentTypes ?: listOf(
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain",
            "application/rtf",
            "application/x-rtf",
            "text/rtf"
        )

        // For example, two types give "mime_type = ? OR mime_type = ?" with the two type strings
        // as arguments.
        val selection = mimeTypes.joinToString(" OR ", transform = MimeTypeSelectionFormatter)
        val selectionArgs = mimeTypes.toTypedArray()
        val sortOrder = "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"

        // 根据API版本选择合适的MediaStore URI
        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

        val contentResolver: ContentResolver = helper.activity.contentResolver

        // 执行查询
        val cursor = contentResolver.query(
            contentUri,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        // 处理查询结果
        cursor?.use {
            // These lookups throw if a projected column is missing. They sit outside the per-row
            // try, so such an error leaves the method, and use still closes the cursor.
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dateAddedColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val mimeTypeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)

            while (it.moveToNext()) {
                // An error in one row is printed and that row skipped, while later rows still
                // load. One such error is a null path, which makes File() throw.
                try {
                    val id = it.getLong(idColumn)
                    val name = it.getString(nameColumn)
                    // date_added 以秒为单位，转换为毫秒
                    val dateAdded = it.getLong(dateAddedColumn) * 1000L
                    val size = it.getLong(sizeColumn)
                    // A null MIME type falls back to application/octet-stream.
                    val mimeType = it.getString(mimeTypeColumn) ?: "application/octet-stream"
                    val filePath = it.getString(dataColumn)

                    // 使用SizeFormatter统一格式化文件大小
                    val formattedSize = SizeFormatter.formatSize(size)

                    // 验证文件是否存在且有效
                    val file = File(filePath)
                    // Rows whose file was removed outside MediaStore are dropped. So are rows
                    // whose size formats to "0B".
                    if (file.exists() && formattedSize != "0B") {
                        // The item URI is the queried collection URI with the row id appended,
                        // which gives a per-item URI that ContentResolver calls accept.
                        val fileUri = ContentUris.withAppendedId(contentUri, id)
                        // dateModified actually holds the date-added time in milliseconds, for
                        // example 1,000 seconds becomes 1,000,000. ReverseComparator sorts on this
                        // field.
                        list.add(
                            DeepCleanHelper.MediaFile(
                                id = id,
                                name = name,
                                path = filePath,
                                dateModified = dateAdded,
                                mediaType = mimeType,
                                fileSize = formattedSize,
                                size = size,
                                contentUri = fileUri
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // A null cursor yields an empty list.
        return list
    }
}
