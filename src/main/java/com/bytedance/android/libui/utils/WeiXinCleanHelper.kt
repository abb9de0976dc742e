/*
 * Finds and deletes storage content for the activity it is built with: it queries MediaStore for
 * APK and audio rows, walks external storage for APKs, lists non-system installed apps, reads
 * video durations, and removes media, documents, APKs and files by path. Most suspend entry points
 * move to Dispatchers.IO and hand the work to separate coroutine block objects that receive this
 * helper. fetchWeiXinData and fetchWithAudio run several fetches in parallel in the activity's
 * lifecycleScope and pass each result to a listener that must be set beforehand; unset listeners
 * are skipped. Media and audio deletion on API 30 and above goes straight to DeleteUtilsR, while
 * below 30 it first waits for a confirmation dialog. The helper registers itself as a lifecycle
 * observer when constructed and unregisters on ON_DESTROY.
 */
package com.bytedance.android.libui.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.libui.dialog.CleanConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

/**
 * The activity supplies the context for queries, toasts, dialogs and lifecycleScope; internal
 * visibility lets other code in the module reach it through this helper.
 */
class WeiXinCleanHelper(internal val activity: FragmentActivity): LifecycleObserver {

    /**
     * Runs at construction, so the helper observes the lifecycle from its first moment; onDestroy
     * removes the registration.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * 微信媒体文件
     */
    suspend fun getWeiXinMedia(isVideo: Boolean = false, isWeiXinOnly: Boolean = true): List<DeepCleanHelper.MediaFile> =
        withContext(Dispatchers.IO, WeiXinMediaCoroutine(isVideo, isWeiXinOnly, this))

    /**
     * Builds the row URI by appending the id to the external video collection, then reads the
     * duration tag, which MediaMetadataRetriever reports in milliseconds. Returns null when the
     * tag is absent or when any step throws, so callers must treat null as unknown.
     */
    internal fun getVideoDuration(id: Long): Long? {
        val contentUri: Uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id.toString())
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(activity, contentUri)
            val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A non-numeric string makes toLong throw NumberFormatException; the catch below turns
            // that into null instead of failing the caller.
            durationString?.toLong()
        } catch (e: Exception) {
            Log.e("TAG", "Failed to retrieve video duration for file ID: $id", e)
            null
        } finally {
            // Release runs on both the success path and the failure path, so the retriever's
            // native resources are never left open.
            retriever.release()
        }
    }

    /**
     * Only isApi30OrAbove carries ChecksSdkIntAtLeast, which lets lint accept API 30 calls guarded
     * by it; the two aliases return the same value but have no annotation, so lint does not treat
     * them as guards.
     */
    companion object {

        /**
         * 检查当前设备的 SDK 版本是否为 R (30) 或以上。
         *
         * @return 如果版本为 R 或以上，返回 `true`；否则返回 `false`。
         */
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
        fun isApi30OrAbove(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        /** 是否需要"所有文件访问权限"（R 及以上），同 isApi30OrAbove */
        fun needsAllFilesAccess(): Boolean = isApi30OrAbove()

        /** 同 isApi30OrAbove */
        fun isAndroidROrAbove(): Boolean = isApi30OrAbove()
    }

    /**
     * 读取微信文档
     */
    suspend fun getWeiXinFiles(isDocument: Boolean = false, isWeiXinOnly: Boolean = true): List<DocumentFile> =
        withContext(Dispatchers.IO, WeiXinFilesCoroutine(isDocument, this, isWeiXinOnly))

    /**
     * Office, PDF, OpenDocument, plain text and CSV types, with four CSV spellings so any of them
     * matches; internal visibility exposes the array to module code outside this class.
     */
    internal val DOCUMENT_MIME_TYPES = arrayOf(
        "application/msword", // .doc
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
        "application/vnd.ms-excel", // .xls
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
        "application/vnd.ms-powerpoint", // .ppt
        "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
        "application/pdf", // .pdf
        "text/plain", // .txt
        "application/rtf", // .rtf
        "application/vnd.oasis.opendocument.text", // .odt
        "application/vnd.oasis.opendocument.spreadsheet", // .ods
        "application/vnd.oasis.opendocument.presentation", // .odp
        "text/csv", // .csv
        "application/csv", // .csv (alternate)
        "text/comma-separated-values", // .csv (alternate)
        "text/x-comma-separated-values" // .csv (alternate)
    )
    /**
     * Text, web and source-code types; text/plain also appears in DOCUMENT_MIME_TYPES, so a file
     * of that type matches both arrays.
     */
    private val FILE_MIME_TYPES = arrayOf(
        "text/plain", // .txt
        "text/html", // .html
        "application/javascript", // .js
        "application/json", // .json
        "text/css", // .css
        "application/xml", // .xml
        "application/x-java-source", // .java
        "text/x-python", // .py
        "text/x-kotlin", // .kt
        "text/x-java" // .java
    )

    /**
     * 遍历目录
     */
    internal suspend fun traverseDirectoryAsync(file: File, apkFiles: MutableList<GarbageApk>) =
        coroutineScope(ApkScanTask(file, apkFiles, this))

    /**
     * 删除 APK 文件
     */
    suspend fun deleteApkFiles(
        files: List<GarbageApk>,
        onDeleted: () -> Unit
    ) {
        // The caller suspends until the block completes on the IO pool and then resumes on its own
        // dispatcher.
        withContext(Dispatchers.IO, DeleteApkFilesCoroutine(files, this, onDeleted))
    }

    /**
     * 获取外部存储根目录下的所有 APK 文件。
     *
     * @return 包含找到的所有 APK 文件信息的列表
     */
    suspend fun getAllApkFilesV2(): List<GarbageApk> = withContext(Dispatchers.IO) {
        // the folder walk adds from several IO threads at once
        val apkFiles = Collections.synchronizedList(mutableListOf<GarbageApk>())

        // The walk starts at the root of shared external storage and covers the whole tree beneath
        // it.
        val root = Environment.getExternalStorageDirectory()
        // The walk is launched as a child of this withContext scope, and join waits for it before
        // the list is returned; if the child throws, the scope is cancelled and withContext
        // rethrows instead of returning a partial list.
        launch(block = TraverseRootCoroutine(this@WeiXinCleanHelper, root, apkFiles)).join()
        return@withContext apkFiles
    }

    /**
     * 获取已安装的非系统应用的详细信息。
     */
    suspend fun getAppDetails(): List<FileSizeCalculator.VirusApp> = withContext(Dispatchers.IO) {
        // Below API 23 the call returns an empty list without asking PackageManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return@withContext emptyList()
        }
        val packageManager = activity.packageManager
        // On API 30 and above, the result only includes packages that package-visibility rules
        // make visible to this app.
        val installedApplications = packageManager
            .getInstalledApplications(PackageManager.GET_META_DATA)
        // One async is started per non-system app, and all of them start before awaitAll. The
        // results keep the order of the filtered list, and a throw in any one block fails the
        // whole call and cancels the rest.
        installedApplications
            // 仅保留非系统应用
            .filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
            .map { async(block = VirusAppDetailsCoroutine(it, this@WeiXinCleanHelper, packageManager)) }
            .awaitAll()
    }

    /**
     * 获取所有 APK 文件的详细信息。
     *
     * 此函数从 MediaStore 中查询 APK 文件，并将其信息封装为 GarbageApk 对象，最终返回一个 GarbageApk 列表。
     */
    suspend fun getAllApkFiles(): MutableList<GarbageApk> = withContext(Dispatchers.IO) {
        // Rows are added in cursor order, which is ascending by display name because of sortOrder.
        val apkFiles = mutableListOf<GarbageApk>()

        val projection = arrayOf(
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED
        )

        // Copies the APK MIME types into a String array; its length sets how many placeholders the
        // selection gets.
        val selectionArgs = FileType.APK.mimeTypes.toList().toTypedArray()
        // One ? is made per type, joined by joinToString's default ", ". For example, two types
        // give "mime_type IN (?, ?)", and the values are bound from selectionArgs.
        val selection = "${MediaStore.Files.FileColumns.MIME_TYPE} IN (${selectionArgs.joinToString { "?" }})"
        val sortOrder = "${MediaStore.Files.FileColumns.DISPLAY_NAME} ASC"

        val externalUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri("external")
        } else {
            MediaStore.Files.getContentUri("external")
        }

        // query can return null, for example when the provider is unavailable; cursor?.use then
        // skips the loop and an empty list is returned.
        val cursor: Cursor? = activity.contentResolver.query(
            externalUri,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        cursor?.use {
            // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
            // missing, which aborts the whole call rather than yielding partial rows.
            val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val pathColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val dateColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)

            while (it.moveToNext()) {
                val name = it.getString(nameColumn)
                val size = it.getLong(sizeColumn)
                val sizeString = SizeFormatter.formatSize(size)
                val path = it.getString(pathColumn)
                // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds; for
                // example, 1,000 becomes 1,000,000.
                val date = it.getLong(dateColumn) * 1000

                apkFiles.add(GarbageApk(name, size, sizeString, path, date))
            }
        }
        return@withContext apkFiles
    }

    /**
     * 获取音频文件
     */
    suspend fun getAudioFiles(): List<DeepCleanHelper.AudioFile> = withContext(Dispatchers.IO) {
        // Rows are collected in cursor order, which is newest first because of sortOrder.
        val audioFiles = mutableListOf<DeepCleanHelper.AudioFile>()

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE
        )

        // Filters on the MediaStore media-type column rather than on MIME type, so any row that
        // MediaStore classed as audio matches.
        val selection = StringBuilder("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
        val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString())
        val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri("external")
        } else {
            MediaStore.Files.getContentUri("external")
        }

        val cursor = activity.contentResolver.query(
            uri,
            projection,
            selection.toString(),
            selectionArgs,
            sortOrder
        )

        // A null cursor is only logged, and the empty list is still returned.
        if (cursor != null) {
            cursor.use {
                val idColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val nameColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val dataColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val dateModifiedColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mediaTypeColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val sizeColumnIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)

                while (it.moveToNext()) {
                    val id = it.getLong(idColumnIndex)
                    val displayName = it.getString(nameColumnIndex)
                    val dataPath = it.getString(dataColumnIndex)
                    // Left in seconds, unlike getAllApkFiles, which multiplies by 1000; consumers
                    // of AudioFile must use that unit.
                    val dateModified = it.getLong(dateModifiedColumnIndex)
                    // The media-type column holds integers and is read with getString, so
                    // mediaType carries the number as decimal text.
                    val mediaType = it.getString(mediaTypeColumnIndex)
                    val size = it.getLong(sizeColumnIndex)

                    audioFiles.add(DeepCleanHelper.AudioFile(id, displayName, dataPath, dateModified, mediaType, size))
                }
            }
        } else {
            Log.d("TAG", "getMediaFiles: cursor error")
        }
        return@withContext audioFiles
    }

    /**
     * Result row for getWeiXinFiles and input to deleteFiles; it carries the raw byte size for
     * totals next to a display string.
     */
    data class DocumentFile(
        val name: String,
        val path: String,
        val dateModified: Long,
        val sizeString: String,
        val size: Long
    )

    /**
     * Holds the most recently shown confirmation dialog; isInitialized is checked before it is
     * read because reading an unset lateinit throws.
     */
    private lateinit var appOpsPermissionDialog: CleanConfirmDialog

    /**
     * Built once from the activity and shared by every media and audio delete below.
     */
    private var deleteUtilsR  = DeleteUtilsR(activity)

    /**
     * 删除媒体文件
     * @param files List<DeepCleanHelper.MediaFile>
     * @param isVideo 是否为视频
     * @param callback 回调函数
     */
    fun deleteMediaFiles(files: List<DeepCleanHelper.MediaFile>, isVideo: Boolean = false, callback: () -> Unit) {
        //删除图片、视频
        val deletePaths = ArrayList(files.map { it.path })
        // An empty list returns at once: no dialog is shown, nothing is deleted and callback is
        // never invoked.
        if (deletePaths.isEmpty()) return
        // The toast and callback sit inside DeleteUtilsR's completion lambda, so they run only
        // when it reports back.
        if (isVideo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteUtilsR.deleteVideos(deletePaths){
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show()
                    callback()
                }
            } else {
                // The dialog text uses the path count, for example 3 for three files, and deletion
                // starts only from its confirm action.
                performDeleteApi30Below(deletePaths.size){
                    deleteUtilsR.deleteVideos(deletePaths){
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show()
                        callback()
                    }
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteUtilsR.deleteImages(deletePaths){
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show()
                    callback()
                }
            } else {
                performDeleteApi30Below(deletePaths.size){
                    deleteUtilsR.deleteImages(deletePaths){
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show()
                        callback()
                    }
                }
            }
        }
    }

    /**
     * Unlike deleteMediaFiles, there is no empty-list return, so an empty list still reaches
     * DeleteUtilsR or, below API 30, shows a dialog with a count of 0.
     */
    fun deleteAudiosList(files: List<DeepCleanHelper.AudioFile>, onComplete: () -> Unit){
        val deletePaths = ArrayList(files.map { it.path })
        val deleteAction: () -> Unit = {
            deleteUtilsR.deleteAudios(deletePaths){Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show()
                onComplete()}
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteAction()
        } else {
            // The same deleteAction is used on both branches; below R it runs only after the
            // dialog is confirmed.
            performDeleteApi30Below(deletePaths.size, ActionLambda(deleteAction))
        }
    }

    /**
     * 删除微信文件
     */
    suspend fun deleteFiles(files: List<DocumentFile>, onDeleted: () -> Unit) {
        // The caller suspends on the IO pool until DeleteDocumentsCoroutine finishes.
        withContext(Dispatchers.IO, DeleteDocumentsCoroutine(files, this, onDeleted))
    }

    private fun performDeleteApi30Below(count: Int, onConfirm: () -> Unit) {
        // While a dialog is on screen, a new request is dropped silently, and its onConfirm never
        // runs.
        if (::appOpsPermissionDialog.isInitialized && appOpsPermissionDialog.isShowing) return
        // The field is set only after show, so the guard above always checks the newest dialog.
        val appOpsPermissionDialog = CleanConfirmDialog(activity, "清理", "确认删除${count}此文件？", onConfirm = ActionRunnable(onConfirm))
        appOpsPermissionDialog.show()
        this.appOpsPermissionDialog = appOpsPermissionDialog
    }

    /**
     * 按路径删除文件
     */
    suspend fun generalDeleteFile(filePaths: List<String>, onDeleted: () -> Unit) {
        // The caller suspends on the IO pool until DeleteFilesCoroutine finishes with the given
        // paths.
        withContext(Dispatchers.IO, DeleteFilesCoroutine(filePaths, this, onDeleted))
    }

    /**
     * Each kind holds one listener; a later setter call replaces the earlier one, and a listener
     * left null is skipped when results arrive.
     */
    private var audioFilesCallback: ((List<DeepCleanHelper.AudioFile>) -> Unit)? = null
    private var filesFilesCallback: ((List<DocumentFile>) -> Unit)? = null
    private var documentFilesCallback: ((List<DocumentFile>) -> Unit)? = null
    private var videoFilesCallback: ((List<DeepCleanHelper.MediaFile>) -> Unit)? = null
    private var imageFilesCallback: ((List<DeepCleanHelper.MediaFile>) -> Unit)? = null

    fun setOnAudioListener(callback: (List<DeepCleanHelper.AudioFile>) -> Unit){
        audioFilesCallback = callback
    }
    fun setOnFetchOtherFilesListener(callback: (List<DocumentFile>) -> Unit){
        filesFilesCallback = callback
    }
    fun setOnFetchDocumentsListener(callback: (List<DocumentFile>) -> Unit){
        documentFilesCallback = callback
    }
    fun setOnFetchVideosListener(callback: (List<DeepCleanHelper.MediaFile>) -> Unit){
        videoFilesCallback = callback
    }
    fun setOnFetchImagesListener(callback: (List<DeepCleanHelper.MediaFile>) -> Unit){
        imageFilesCallback = callback
    }

    /**
     * 获取微信文件
     */
    fun fetchWeiXinData(onComplete: (Long) -> Unit) {
        // lifecycleScope runs on the main dispatcher, so the listeners and onComplete are called
        // on the main thread. If the activity is destroyed mid-fetch, the job is cancelled and
        // none of them run.
        activity.lifecycleScope.launch {
            // Waits one second before any fetch starts.
            delay(1000L)

            // Launch parallel coroutines to fetch each type of file
            val imagesDeferred = async(block = FetchImageMediaCoroutine(this@WeiXinCleanHelper))
            val videosDeferred = async(block = FetchVideoMediaCoroutine(this@WeiXinCleanHelper))
            val documentsDeferred = async(block = FetchDocumentsCoroutine(this@WeiXinCleanHelper))
            val filesDeferred = async(block = FetchFilesCoroutine(this@WeiXinCleanHelper))

            // Await results from all parallel computations
            val imageFiles = imagesDeferred.await()
            val videoFiles = videosDeferred.await()
            val documentFiles = documentsDeferred.await()
            val otherFiles = filesDeferred.await()

            // Update UI or process data
            imageFilesCallback?.invoke(imageFiles)
            // The 500 ms pauses stagger delivery: images at once, then videos, documents and other
            // files at 0.5, 1 and 1.5 seconds after the awaits.
            delay(500L)

            videoFilesCallback?.invoke(videoFiles)
            delay(500L)

            documentFilesCallback?.invoke(documentFiles)
            delay(500L)

            // After the last listener, onComplete receives the sum of image, video and other-file
            // sizes; for example, 10, 20 and 5 bytes give 35.
            filesFilesCallback?.invoke(otherFiles)

            // Calculate total size (the documents are among the other files: counted once)
            val totalSize = imageFiles.sumOf { it.size } + videoFiles.sumOf { it.size } +
                    otherFiles.sumOf { it.size }

            // Callback with total size
            onComplete(totalSize)
        }
    }

    /**
     * 获取微信音频信息
     */
    fun fetchWithAudio(onComplete: () -> Unit) {
        // Same pattern as fetchWeiXinData with three fetches, but the listeners are called back to
        // back without pauses, and onComplete carries no size.
        activity.lifecycleScope.launch {
            delay(1000L)

            // Launch parallel coroutines to fetch each type of file
            val imagesDeferred = async(block = FetchAudioImageMediaCoroutine(this@WeiXinCleanHelper))
            val videosDeferred = async(block = FetchAudioVideoMediaCoroutine(this@WeiXinCleanHelper))
            val audioDeferred = async(block = FetchAudioFilesCoroutine(this@WeiXinCleanHelper))

            // Await results from all parallel computations
            val imageFiles = imagesDeferred.await()
            val videoFiles = videosDeferred.await()
            val audioFile = audioDeferred.await()

            // Update UI or process data
            imageFilesCallback?.invoke(imageFiles)
            videoFilesCallback?.invoke(videoFiles)
            audioFilesCallback?.invoke(audioFile)

            // Runs only after all three listeners have returned.
            onComplete()
        }
    }

    /**
     * Only unregisters the observer; by this point lifecycleScope has already cancelled any
     * running fetch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity.lifecycle.removeObserver(this)
    }
}
