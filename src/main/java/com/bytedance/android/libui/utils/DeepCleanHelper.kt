/*
 * Lists files in the device's shared storage through MediaStore (photos and videos, audio,
 * downloads, APKs, ZIP archives, documents and installed apps) and deletes chosen files, wrapping
 * storage permission requests around the reads. Each DeepCleanHelper is bound to one
 * FragmentActivity; when needsPermissionLauncher is true, init registers it as a lifecycle
 * observer, registers the permission launcher and builds DeleteUtilsR. requestReadWritePermission
 * is the main entry point: with both storage permissions held it loads media or audio according to
 * currentFetchType and hands the list to the matching callback, otherwise it requests permissions
 * and the launcher result leads to the same load or to the rejection listener. Every query is a
 * suspend function that switches to Dispatchers.IO, and deletions below Android 11 first pass
 * through a confirmation dialog, then reload the list.
 */
package com.bytedance.android.libui.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.libui.dialog.CleanConfirmDialog
import com.bytedance.android.libui.dialog.PermissionDialog
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Must be constructed before the activity reaches STARTED when needsPermissionLauncher is true,
 * because init calls registerForActivityResult. With the flag false, permissionLauncher and
 * deleteUtilsR are never assigned, so the permission request path and the delete methods throw
 * UninitializedPropertyAccessException; only the plain query methods are usable then.
 */
class DeepCleanHelper(internal val activity: FragmentActivity, private val needsPermissionLauncher: Boolean = true) :
    LifecycleObserver {
    /**
     * Assigned only by setupLauncher, which init calls only when needsPermissionLauncher is true.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Counts permission denials seen by this instance. When it reaches exactly 2 it is stored
     * under "read_permissions_frequency", and from then on requestReadWritePermission stops
     * asking, in this and in later instances.
     */
    private var permissionsFrequency = 0
    private lateinit var deleteUtilsR: DeleteUtilsR
    /**
     * Read both when loading directly and when the launcher result arrives, so whatever value it
     * holds at that moment decides between the media and the audio loader.
     */
    private var currentFetchType: FetchType = FetchType.VIDEOS_PICS
    /**
     * Receives the media list when requestReadWritePermission loads it; lifecycleScope runs that
     * coroutine on the main thread, so the callback is invoked there. If it is null the list is
     * loaded and dropped.
     */
    internal var mediaFileItemsCallback: ((List<MediaFile>) -> Unit)? = null
    private var onRequestRejectedListener: (() -> Unit)? = null
    internal var audioFileItemsCallback: ((List<AudioFile>) -> Unit)? = null
    /**
     * Kept so that performDeleteApi30Below can ignore a new delete request while a confirmation
     * dialog is still on screen.
     */
    private var appOpsPermissionDialog: CleanConfirmDialog? = null

    /**
     * Built eagerly in the constructor, even when needsPermissionLauncher is false. It is shown
     * next to the system permission prompt and dismissed when the launcher result arrives.
     */
    private val permissionDescriptionDialog: PermissionDialog =
        PermissionDialog(
            activity,
            "相册权限使用说明",
            "为了提供删除手机相册功能，我们的应用需要获取您的相册权限。"
        )

    enum class FetchType {
        VIDEOS_PICS, AUDIO
    }

    /**
     * path and contentUri are mutable while the other fields are fixed. size holds bytes and
     * fileSize holds the SizeFormatter text. mediaType is the MediaStore MEDIA_TYPE value as a
     * string, and deleteMediaFiles treats "1" as an image. The queries in this class multiply
     * dateModified by 1000, so it holds milliseconds.
     */
    data class MediaFile(
        val id: Long,
        var path: String,
        val name: String,
        val dateModified: Long,
        val mediaType: String,
        val fileSize: String,
        val size: Long,
        val duration: Long? = null,
        var contentUri: Uri? = null,
        var isZip: Boolean = false,
        var isApk: Boolean = false
    )


    /**
     * Unlike MediaFile, fileSize here is a byte count, and getAudioFiles stores dateModified as
     * read from MediaStore without multiplying it, so it stays in seconds.
     */
    data class AudioFile(
        val id: Long,
        val name: String,
        val path: String,
        val dateModified: Long,
        val mediaType: String,
        val fileSize: Long,
        val duration: Long? = null // Duration in milliseconds
    )


    data class AppInfo(
        val name: String,
        val icon: Drawable,
        val size: Long,
        val installedDate: String,
        val packageName: String
    )

    companion object {
        /**
         * Formats in the default time zone, with Locale.US so the digits stay ASCII. Pass
         * isSeconds = true for MediaStore-style second values. For example, 86400 with isSeconds
         * becomes 86,400,000 ms, one day after the epoch. A new formatter is built per call, so
         * concurrent callers share no SimpleDateFormat state.
         */
        fun formatDate(timestamp: Long, isSeconds: Boolean = false): String {
            val date = if (isSeconds) Date(TimeUnit.SECONDS.toMillis(timestamp)) else Date(timestamp)
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            return formatter.format(date)
        }
    }

    init {
        if (needsPermissionLauncher) {
            // Registering as an observer is what lets onDestroy run on ON_DESTROY.
            activity.lifecycle.addObserver(this)
            setupLauncher()
            deleteUtilsR = DeleteUtilsR(activity)
        }
    }

    /**
     * Does nothing if both permissions are already held. If either one cannot be requested
     * according to PermissionHelper.canRequestPermission, it only shows a toast and returns,
     * without launching the request or calling onRequestRejectedListener.
     */
    private fun applyReadPermission() {
        if (PermissionHelper.lacksPermissions(
                activity.applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            if (!PermissionHelper.canRequestPermission(
                    activity, Manifest.permission.READ_EXTERNAL_STORAGE
                ) || !PermissionHelper.canRequestPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                Toast.makeText(activity, "无法读取文件信息，\n请手动开启外部存储权限", Toast.LENGTH_LONG)
                    .show()
                return
            }
            // The result arrives asynchronously in the callback registered by setupLauncher.
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
            // Shown after the launch so it sits alongside the system prompt. The launcher callback
            // dismisses it whether permission was granted or denied.
            permissionDescriptionDialog.show()
        }
    }

    /**
     * The query itself is in MediaFilesQuery, which receives this helper and the withVideo flag
     * and runs on the IO dispatcher.
     */
    suspend fun getMediaFiles(withVideo: Boolean = true): List<MediaFile> =
        withContext(Dispatchers.IO, MediaFilesQuery(withVideo, this))


    /**
     * On Android 10 and later it asks the ContentResolver for a 100×100 thumbnail and turns any
     * failure into null. Older versions use the legacy MINI_KIND thumbnail API, which may itself
     * return null.
     */
    private fun getImageThumbnail(contentId: Long): Bitmap? {
        val contentUri = ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentId
        )

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                activity.contentResolver.loadThumbnail(
                    contentUri, Size(100, 100), null
                )
            } catch (e: Exception) {
                null
            }
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(
                activity.contentResolver, contentId, MediaStore.Images.Thumbnails.MINI_KIND, null
            )
        }
    }

    /**
     * Same two-path approach as getImageThumbnail, but against the video content table and the
     * video thumbnail API.
     */
    private fun getVideoThumbnail(contentId: Long): Bitmap? {
        val videoContentUri = ContentUris.withAppendedId(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentId
        )

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                activity.contentResolver.loadThumbnail(
                    videoContentUri, Size(100, 100), null
                )
            } catch (e: Exception) {
                null
            }
        } else {
            MediaStore.Video.Thumbnails.getThumbnail(
                activity.contentResolver, contentId, MediaStore.Video.Thumbnails.MINI_KIND, null
            )
        }
    }


    /**
     * Returns silently while a previous dialog is showing, so that request's callback never runs.
     * Otherwise the callback runs only through the dialog's onConfirm, wrapped in ActionInvoker.
     */
    private fun performDeleteApi30Below(count: Int, callback: () -> Unit) {
        if (appOpsPermissionDialog?.isShowing == true) return
        // count is the total number of paths to delete, embedded in the confirmation text.
        val msg = "确认删除${count}此文件？"
        appOpsPermissionDialog = CleanConfirmDialog(
            activity,
            "清理",
            msg,
            onConfirm = ActionInvoker(callback)
        )
        appOpsPermissionDialog?.show()
    }

    /**
     * Needs to be called during construction because registerForActivityResult must happen before
     * the activity is started.
     */
    private fun setupLauncher() {
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissionDescriptionDialog.dismiss()
            // all on an empty map returns true, so an empty result map counts as granted.
            val allGranted = permissions.all { it.value }

            if (allGranted) {
                // All permissions are granted; proceed with your functionality
                Log.d("TAG", "onRequestPermissionsResult: 用户已授予权限")
                // currentFetchType is read here, when the result arrives, and not when the request
                // was made.
                if (currentFetchType == FetchType.VIDEOS_PICS) {
                    activity.lifecycleScope.launch(block = LauncherMediaLoader(this@DeepCleanHelper))
                } else {
                    activity.lifecycleScope.launch(block = AudioFilesCallbackCoroutine(this@DeepCleanHelper))
                }
            } else {
                // Permissions are denied
                onRequestRejectedListener?.invoke()
                // The count is written to storage only when it becomes exactly 2. Later denials
                // still increase the field but are not written, and the stored 2 remains.
                permissionsFrequency++
                if (permissionsFrequency == 2) {
                    SPUtils.getInstance().put(
                        "read_permissions_frequency", permissionsFrequency
                    )
                }
                Log.d("TAG", "onRequestPermissionsResult: 用户未给权限")
            }
        }
    }

    /**
     * The deletion itself is in DeleteFilesCoroutine, on the IO dispatcher, which receives the
     * paths, this helper and onDeleted.
     */
    suspend fun deleteFiles(filePaths: List<String>, onDeleted: () -> Unit) {
        withContext(Dispatchers.IO, DeleteFilesCoroutine(filePaths, this, onDeleted))
    }

    /**
     * Same pattern as deleteFiles, but it identifies files by content Uri through
     * DeleteByContentUriCoroutine.
     */
    suspend fun deleteFilesByContentUri(contentUris: List<Uri>, onDeleted: () -> Unit) {
        withContext(Dispatchers.IO, DeleteByContentUriCoroutine(contentUris, this, onDeleted))
    }

    /**
     * After DeleteUtilsR reports completion, a toast is shown and requestReadWritePermission
     * reloads a list. That list follows currentFetchType, not necessarily audio. On Android 11 and
     * later the deletion starts at once; below that, it waits for the confirmation dialog.
     */
    fun deleteAudiosList(paths: ArrayList<String>) {
        val action = {
            deleteUtilsR.deleteAudios(paths) {
                Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();requestReadWritePermission()
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            action()
        } else {
            performDeleteApi30Below(paths.size, ActionWrapper(action))
        }
    }

    fun deleteMediaFiles(mediaFiles: ArrayList<MediaFile>, callback: () -> Unit = {}) {
        // Only mediaType "1" counts as an image. Every other value, including video rows, goes
        // into the second list. For example, types "1", "3" and "3" give one image path and two
        // video paths.
        val (images, videos) = mediaFiles.partition { it.mediaType == "1" }

        val imagesToDelete = ArrayList(images.map { it.path })
        val videosToDelete = ArrayList(videos.map { it.path })

        // Images are deleted first and videos only in the image completion callback. The reload is
        // launched, not awaited, so callback runs before the refreshed list arrives.
        val action = {
            deleteUtilsR.deleteImages(imagesToDelete) {
                deleteUtilsR.deleteVideos(videosToDelete){
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();requestReadWritePermission();callback()
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            action()
        } else {
            // The dialog shows the combined count; 2 images and 3 videos give 5.
            performDeleteApi30Below(imagesToDelete.size + videosToDelete.size, action)
        }
    }

    /**
     * Returns firstInstallTime in milliseconds since the epoch, or 0 when the package is not
     * installed.
     */
    fun getAppInstallationDate(packageManager: PackageManager, packageName: String): Long {
        return try {
            packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Builds the Uri by appending the id text to the video table Uri. The duration metadata is a
     * millisecond string parsed to Long. A missing key gives null, and any exception, including a
     * failed parse, is logged and also gives null.
     */
    fun getVideoDuration(videoId: Long): Long? {
        val videoUri = Uri.withAppendedPath(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId.toString()
        )
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(activity, videoUri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        } catch (e: Exception) {
            Log.e("TAG", "Failed to retrieve video duration for file ID: $videoId", e)
            null
        } finally {
            // release runs after both the return value and the catch branch have been computed, so
            // the retriever is freed on every path.
            retriever.release() // Always release the retriever
        }
    }

    /**
     * Same steps as getVideoDuration, but against the audio table Uri.
     */
    fun getAudioDuration(audioId: Long): Long? {
        val audioUri = Uri.withAppendedPath(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId.toString()
        )
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(activity, audioUri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        } catch (e: Exception) {
            Log.e("TAG", "Failed to retrieve audio duration for file ID: $audioId", e)
            null
        } finally {
            retriever.release() // Always release the retriever
        }
    }

    /**
     * Queries the Files table for audio rows, newest first, and drops zero-byte rows. Durations
     * are then fetched concurrently with one async per file. The awaited results are turned into a
     * map keyed by file id, so each returned AudioFile is a copy carrying its duration, or null if
     * none was found. The order of the list is kept.
     */
    suspend fun getAudioFiles(): List<AudioFile> = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.SIZE
        )

        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
        // The single placeholder in selection is bound to MEDIA_TYPE_AUDIO as a string.
        val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString())
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }

        val cursor = activity.contentResolver.query(
            uri, projection, selection, selectionArgs, "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
        )

        val audioFiles = mutableListOf<AudioFile>()

        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateModifiedColumn =
                it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mediaTypeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)

            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val path = it.getString(dataColumn)
                val name = it.getString(nameColumn)
                val dateModified = it.getLong(dateModifiedColumn)
                val mediaType = it.getString(mediaTypeColumn)
                val size = it.getLong(sizeColumn)

                // Ensure file is not empty
                if (size != 0L) {
                    audioFiles.add(AudioFile(id, name, path, dateModified, mediaType, size))
                }
            }
        } ?: Log.d("TAG", "getAudioFiles: cursor error")

        // Retrieve durations only if there are audio files
        if (audioFiles.isEmpty()) return@withContext audioFiles

        // Each AudioDurationCoroutine receives one file and this helper. awaitAll suspends until
        // every lookup finishes and fails if any of them throws.
        val audioDurations = audioFiles.map { audio ->
            async(Dispatchers.IO, block = AudioDurationCoroutine(audio, this@DeepCleanHelper))
        }.awaitAll().toMap()

        // Update the list of audio files with the retrieved durations
        audioFiles.map { audio -> audio.copy(duration = audioDurations[audio.id]) }
    }

    /**
     * Runs the query without a selection, so every row in the Files table is read, and the
     * Downloads filter is applied in Kotlin on the path. Subfolders of Downloads match the prefix
     * check; directory rows do not. Dates become milliseconds, and a null media type becomes "0".
     */
    suspend fun getDownloads(): List<MediaFile> = withContext(Dispatchers.IO) {
        val mediaFiles = ArrayList<MediaFile>()

        // Define the projection (the list of columns you want to retrieve)
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DATA
        )

        // Define the URI for querying media files based on Android version
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }

        // The absolute path of the public Downloads directory, used below as a prefix for each
        // row's DATA path.
        val downloadsPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).absolutePath

        // Query the MediaStore
        val cursor = activity.contentResolver.query(
            uri, projection, null, // No selection criteria
            null, "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC" // Optional sort order
        )

        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateModifiedColumn =
                it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mediaTypeColumn =
                it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)

            while (it.moveToNext()) {
                val path = it.getString(dataColumn)

                // Filter files that are in the Downloads directory and not directories
                if (path.startsWith(downloadsPath) && !File(path).isDirectory) {
                    val id = it.getLong(idColumn)
                    val name = it.getString(nameColumn)
                    // MediaStore stores DATE_MODIFIED in seconds; multiplying by 1000 gives
                    // milliseconds, as the other MediaFile queries do.
                    val dateModified = it.getLong(dateModifiedColumn) * 1000
                    val size = it.getLong(sizeColumn)
                    val mediaType = it.getString(mediaTypeColumn) ?: "0"

                    // Format size to string
                    val sizeFormated = SizeFormatter.formatSize(size)
                    // Rows whose formatted size is "0B" are left out.
                    if (sizeFormated != "0B") {
                        // Build the content URI
                        val contentUri = ContentUris.withAppendedId(uri, id)

                        // Create MediaFile instance
                        val mediaFile = MediaFile(
                            id = id,
                            path = path,
                            name = name,
                            dateModified = dateModified,
                            mediaType = mediaType,
                            fileSize = sizeFormated,
                            size = size,
                            contentUri = contentUri,
                            isZip = false,
                            isApk = false
                        )
                        mediaFiles.add(mediaFile)
                    }
                }
            }
        }

        mediaFiles
    }

    /**
     * Looks up the MIME type for the "apk" extension and selects rows with that MIME_TYPE, sorted
     * by display name ascending. Rows are kept only if the file exists on disk and its formatted
     * size is not "0B", and each result is marked isApk.
     */
    suspend fun getAllApkFiles(): List<MediaFile> = withContext(Dispatchers.IO) {
        val apkFiles = ArrayList<MediaFile>()

        // Get instance of MimeTypeMap
        val mimeTypeMap = MimeTypeMap.getSingleton()

        // Define the MIME type for APK files
        val apkMimeType = mimeTypeMap.getMimeTypeFromExtension("apk")

        // Determine the URI based on Android version
        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }

        // Define the projection (the list of columns you want to retrieve)
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE
        )

        // Define the selection criteria using MIME type
        val selection = "${MediaStore.Files.FileColumns.MIME_TYPE} IN (${listOf(apkMimeType).joinToString { "?" }})"
        val selectionArgs = arrayOf(apkMimeType)

        // Query the MediaStore
        val cursor: Cursor? = activity.contentResolver.query(
            contentUri, projection, selection, selectionArgs, "${MediaStore.Files.FileColumns.DISPLAY_NAME} ASC" // Optional sort order
        )

        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mediaTypeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)

            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val path = it.getString(dataColumn)
                val name = it.getString(nameColumn)
                // Converts seconds to milliseconds.
                val dateModified = it.getLong(dateModifiedColumn) * 1000
                val size = it.getLong(sizeColumn)
                val sizeFormated = SizeFormatter.formatSize(size)
                val mediaType = it.getString(mediaTypeColumn)

                // Ensure the file exists and has a non-zero size
                val file = File(path)
                // Checking the file on disk drops index rows whose file no longer exists.
                if (file.exists() && sizeFormated != "0B") {
                    val fileUri = ContentUris.withAppendedId(contentUri, id)

                    // Create MediaFile instance
                    val apkFile = MediaFile(
                        id = id,
                        path = path,
                        name = name,
                        dateModified = dateModified,
                        mediaType = mediaType,
                        fileSize = sizeFormated,
                        size = size,
                        contentUri = fileUri,
                        isZip = false,
                        isApk = true
                    )
                    apkFiles.add(apkFile)
                }
            }
        }

        // Return the list of APK files
        apkFiles
    }

    /**
     * filters is passed unchanged to GetAllDocumentsCoroutine, which runs on the IO dispatcher;
     * null is the default.
     */
    suspend fun getAllDocuments(filters: List<String>? = null): List<MediaFile> =
        withContext(Dispatchers.IO, GetAllDocumentsCoroutine(filters, this))

    /**
     * Selects rows whose MIME type is application/zip, then also requires a ".zip" name, ignoring
     * case, and a nonzero formatted size. mediaType is set to MEDIA_TYPE_DOCUMENT regardless of
     * the row, and isZip is set to true.
     */
    suspend fun getAllZipFiles(): List<MediaFile> = withContext(Dispatchers.IO) {
        val zipFiles = ArrayList<MediaFile>()

        // Define the projection (the list of columns you want to retrieve)
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA
        )

        // Define the selection and selection arguments
        val selection = "${MediaStore.Files.FileColumns.MIME_TYPE} = ?"
        val mimeType = "application/zip"
        val selectionArgs = arrayOf(mimeType)

        // Determine the URI based on Android version
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }

        // Query the MediaStore
        val cursor = activity.contentResolver.query(
            uri, projection, selection, selectionArgs, "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC" // Optional sort order
        )

        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val mimeTypeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)

            while (it.moveToNext()) {
                // Each row has its own try, so a row that fails, for example because of a null
                // name, is logged and skipped while the loop continues.
                try {
                    val size = it.getLong(sizeColumn)
                    val id = it.getLong(idColumn)
                    val name = it.getString(nameColumn)
                    val dateModified = it.getLong(dateModifiedColumn) * 1000
                    val path = it.getString(dataColumn) // Retrieve the file path

                    val sizeFormated = SizeFormatter.formatSize(size)

                    if (sizeFormated != "0B" && name.endsWith(".zip", ignoreCase = true)) {
                        val contentUri = ContentUris.withAppendedId(uri, id)
                        val zipFile = MediaFile(
                            id = id,
                            path = path,
                            name = name,
                            dateModified = dateModified,
                            mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT.toString(),
                            fileSize = sizeFormated,
                            size = size,
                            contentUri = contentUri,
                            isZip = true
                        )
                        zipFiles.add(zipFile)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Return the list of ZIP files
        zipFiles
    }

    /**
     * On Android 11 and later, getInstalledApplications returns only the packages visible to this
     * app under package-visibility rules.
     */
    @SuppressLint("QueryPermissionsNeeded")
    suspend fun getAppDetails(): List<AppInfo> = withContext(Dispatchers.IO) {
        // Below Android 6.0 it returns an empty list without touching PackageManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return@withContext ArrayList<AppInfo>()

        val packageManager = activity.packageManager
        val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // Apps with the FLAG_SYSTEM bit are excluded. Each remaining app gets its own async, which
        // inherits the IO dispatcher of this withContext block and builds its AppInfo through
        // AppDetailsCoroutine.
        val deferredAppDetails = installedApplications.filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }.map { applicationInfo ->
            async(block = AppDetailsCoroutine(applicationInfo, this@DeepCleanHelper, packageManager))
        }

        // awaitAll returns the results in the order of the filtered app list.
        deferredAppDetails.awaitAll()
    }

    /**
     * If both storage permissions are granted, it launches a load in lifecycleScope according to
     * currentFetchType. Otherwise it requests them, unless this instance or the stored count has
     * reached 2 denials; in that case it shows a toast and calls onRequestRejectedListener
     * instead.
     */
    fun requestReadWritePermission() {
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            // Permissions are granted; proceed with your functionality
            if (currentFetchType == FetchType.VIDEOS_PICS) {
                activity.lifecycleScope.launch {
                    mediaFileItemsCallback?.invoke(getMediaFiles())
                }
            } else {
                activity.lifecycleScope.launch {
                    audioFileItemsCallback?.invoke(getAudioFiles())
                }
            }
        } else {
            val permissionsFrequencyShared =
                SPUtils.getInstance().getInt("read_permissions_frequency")

            // Permissions are not granted; ask for permissions
            if (permissionsFrequency < 2 && permissionsFrequencyShared < 2) {
                applyReadPermission()
            } else {
                SPUtils.getInstance().put(
                    "read_permissions_frequency", permissionsFrequencyShared
                )
                Toast.makeText(activity, "无法读取文件信息，\n请手动开启外部存储权限", Toast.LENGTH_LONG)
                    .show()
                onRequestRejectedListener?.invoke()
            }
        }
    }


    /**
     * Set this before requestReadWritePermission; the value is also read later, when the launcher
     * result arrives.
     */
    fun setFetchType(fetchType: FetchType) {
        this.currentFetchType = fetchType
    }

    /**
     * Replaces any earlier listener; only one media callback is kept.
     */
    fun setOnFetchMediaFilesListener(callback: (List<MediaFile>) -> Unit) {
        this.mediaFileItemsCallback = callback
    }

    /**
     * Called on each denial in the launcher and when requests are no longer made. It is not called
     * when applyReadPermission returns early.
     */
    fun setOnRequestRejectedListener(callback: () -> Unit) {
        this.onRequestRejectedListener = callback
    }

    /**
     * Replaces any earlier listener; only one audio callback is kept.
     */
    fun setOnFetchAudioFilesListener(callback: (List<AudioFile>) -> Unit) {
        this.audioFileItemsCallback = callback
    }

    /**
     * Removes the observer when the activity is destroyed. The callbacks and dialogs stay
     * assigned.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity.lifecycle.removeObserver(this)
    }

    // ========== DSL Builder for Media Query ==========
    
    suspend fun getMediaFilesDsl(withVideo: Boolean = true): List<MediaFile> = withContext(Dispatchers.IO) {
        // Projection, selection, arguments and sort order come from
        // query(MediaQueryBuilder(withVideo)). The !! throws NullPointerException if the builder
        // leaves selection null. Video durations are fetched one after another on this IO thread,
        // one retriever per video, so large video libraries make the call slower.
        val mediaFiles = ArrayList<MediaFile>()
        
        // Build query using DSL
        val mediaQuery = query(MediaQueryBuilder(withVideo))
        
        // Determine URI based on Android version
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }
        
        // Execute query using DSL-built parameters
        val cursor = activity.contentResolver.query(
            uri,
            mediaQuery.projection,
            mediaQuery.selection!!,
            mediaQuery.selectionArgs,
            mediaQuery.sortOrder
        )
        
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mediaTypeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val path = it.getString(dataColumn)
                val name = it.getString(nameColumn)
                val dateModified = it.getLong(dateModifiedColumn) * 1000
                val mediaType = it.getString(mediaTypeColumn)
                val size = it.getLong(sizeColumn)
                val sizeFormated = SizeFormatter.formatSize(size)
                
                // Get video duration if it's a video file
                val duration = if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()) {
                    getVideoDuration(id)
                } else null
                
                // Create content URI
                val contentUri = ContentUris.withAppendedId(
                    when (mediaType) {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString() -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    },
                    id
                )
                
                mediaFiles.add(
                    MediaFile(
                        id = id,
                        path = path,
                        name = name,
                        dateModified = dateModified,
                        mediaType = mediaType,
                        fileSize = sizeFormated,
                        size = size,
                        duration = duration,
                        contentUri = contentUri,
                        isZip = false,
                        isApk = false
                    )
                )
            }
        } ?: Log.d("TAG", "getMediaFiles: cursor error")
        
        // Sort, then keep only entries with a content URI
        mediaFiles.sortedWith(ItemComparator()).filter { it.contentUri != null }
    }

    /**
     * daysBack is passed to TimeRangeMediaQuery, which runs on the IO dispatcher; the default is 7
     * days.
     */
    suspend fun getMediaFilesFromTimeRange(daysBack: Int = 7): List<MediaFile> =
        withContext(Dispatchers.IO, TimeRangeMediaQuery(daysBack, this))

    /**
     * Selects which media types getMediaFilesV2 should return.
     */
    enum class MediaTypeFilter {
        IMAGES_ONLY,
        VIDEOS_ONLY, 
        BOTH
    }

    /**
     * The query runs in MediaFilesV2Query on the IO dispatcher, with the filter and this helper;
     * BOTH is the default.
     */
    suspend fun getMediaFilesV2(
        filter: MediaTypeFilter = MediaTypeFilter.BOTH
    ): List<MediaFile> = withContext(Dispatchers.IO, MediaFilesV2Query(filter, this))
}
