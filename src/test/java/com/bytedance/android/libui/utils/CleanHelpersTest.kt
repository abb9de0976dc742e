/*
 * Tests DeepCleanHelper and WeiXinCleanHelper against a device built fresh for every test: a
 * temporary external storage root, a MediaStoreStandIn provider, twelve real files with set sizes,
 * ages and MIME types, and durations for three of them. Lists are read inside runBlocking or
 * through listeners polled with idleUntil. Media deletes end with allowDelete() for the system
 * request on API 30 and above, or with confirmDialog() for the library's dialog below that.
 * Further tests check the toasts for deletes that find no row and a permission flow that stops
 * asking after two denials.
 */
package com.bytedance.android.libui.utils

import android.Manifest
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.StandIns
import com.bytedance.android.libui.R
import com.bytedance.android.libui.dialog.CleanConfirmDialog
import com.bytedance.android.libui.dialog.PermissionDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubs.media.MediaStoreStandIn
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleanHelpersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * Milliseconds in one day; for example 0.1 day is 8_640_000 ms.
         */
        const val DAY = 86_400_000L
        /**
         * Both permissions are requested together in this order, and deny() checks for exactly
         * this list.
         */
        val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private lateinit var media: MediaStoreStandIn
    private lateinit var controller: ActivityController<FragmentActivity>
    /**
     * Read through the controller each time, so it always gives the activity of the current test's
     * controller.
     */
    private val activity get() = controller.get()
    /**
     * Keyed by file name alone, so names must differ across folders; a repeated name would
     * overwrite the earlier entry.
     */
    private val files = HashMap<String, File>()
    private val uris = HashMap<String, Uri>()
    /**
     * One instant for the whole test, so file ages and install times are all measured from the
     * same point.
     */
    private val now = System.currentTimeMillis()

    /** A real file of [bytes] bytes under external storage, [days] old, with its media row. */
    private fun put(path: String, bytes: Int, days: Double, mime: String) {
        val f = File(Environment.getExternalStorageDirectory(), path)
        f.parentFile!!.mkdirs()
        f.writeBytes(ByteArray(bytes))
        // An age of 3.0 days sets the time to now minus 259_200_000 ms.
        f.setLastModified(now - (days * DAY).toLong())
        files[f.name] = f
        // add returns the row's Uri, kept for content-uri asserts and for the duration metadata.
        uris[f.name] = media.add(f, mime)
    }

    /**
     * The metadata is keyed by a data source made from the context and the row's Uri, so a
     * retriever opened on that Uri reads this duration, as text in milliseconds.
     */
    private fun duration(name: String, millis: Long) = ShadowMediaMetadataRetriever.addMetadata(
        DataSource.toDataSource(activity, uris[name]), MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")

    @Before
    fun device() {
        // Clearing preferences resets "read_permissions_frequency" to zero for the permission
        // test.
        SPUtils.getInstance().clear()
        // one storage root, as on a phone (Robolectric's public folders lie elsewhere)
        Files.createTempDirectory("sdcard").let {
            ShadowEnvironment.setExternalStorageDirectory(it)
            ShadowEnvironment.setExternalStoragePublicDirectory(it)
        }
        media = Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY).get()
        // The activity is only created; each test builds its helpers before calling start(), as a
        // caller's onCreate would.
        controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        put("DCIM/Camera/new.jpg", 1500, 0.1, "image/jpeg")
        put("DCIM/Camera/old.jpg", 2048, 3.0, "image/jpeg")
        put("DCIM/ancient.jpg", 3000, 30.0, "image/jpeg")
        put("Movies/clip.mp4", 5000, 1.0, "video/mp4")
        put("Music/song.mp3", 3000, 2.0, "audio/mpeg")
        put("Download/app.apk", 4096, 5.0, "application/vnd.android.package-archive")
        put("Download/data.zip", 2048, 4.0, "application/zip")
        put("Download/readme.pdf", 1024, 2.5, "application/pdf")
        put("Download/WeiXin/wx.jpg", 1000, 0.5, "image/jpeg")
        put("Download/WeiXin/wx.mp4", 6000, 0.6, "video/mp4")
        put("Download/WeiXin/report.docx", 2500, 1.2, "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        put("Download/WeiXin/notes.txt", 700, 1.5, "text/plain")
        duration("clip.mp4", 4000)
        duration("wx.mp4", 9000)
        duration("song.mp3", 61_000)
    }

    private fun idleUntil(done: () -> Boolean) {
        // The limit is 10 s of real time, not of looper time.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            check(System.currentTimeMillis() < end) { "not reached" }
            // The short sleep gives background threads time to deliver their results between
            // passes.
            Thread.sleep(5)
        }
    }

    /** The user allows MediaStore's delete request (API 30+). */
    private fun allowDelete() {
        val request = shadowOf(activity).lastIntentSenderRequest
        // The provider must actually delete at least one row before the approval is sent.
        assertTrue(media.confirmDeleteRequest() > 0)
        // RESULT_OK is dispatched under the request code of the last IntentSender request, which
        // resumes the helper's delete.
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user confirms the library's own dialog (below API 30). */
    private fun confirmDialog() {
        // The cast fails unless the latest dialog is the library's CleanConfirmDialog.
        val dialog = ShadowDialog.getLatestDialog() as CleanConfirmDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An installed app whose package holds 4096 bytes and whose data folder 3300 bytes in three sub-folders. */
    private fun installApp() {
        val data = Files.createTempDirectory("data").toFile()
        // The data folder holds 1000 + 300 + 2000 = 3300 bytes, so an app's size is expected to be
        // 4096 + 3300 = 7396.
        mapOf("files/a.bin" to 1000, "shared_prefs/p.xml" to 300, "databases/d.db" to 2000).forEach { (p, n) ->
            File(data, p).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(n)) }
        }
        val app = ApplicationInfo().apply {
            // The package file is the 4096-byte app.apk from device(), so installApp must run
            // after device().
            packageName = "com.example.game"; sourceDir = files["app.apk"]!!.path; dataDir = data.path; nonLocalizedLabel = "Game"
        }
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = app.packageName; versionName = "2.1"; applicationInfo = app; firstInstallTime = now - 3 * DAY
        })
    }

    /**
     * Any element of an unexpected type fails the test through error().
     */
    private fun names(list: List<Any>) = list.map {
        when (it) {
            is DeepCleanHelper.MediaFile -> it.name
            is DeepCleanHelper.AudioFile -> it.name
            is WeiXinCleanHelper.DocumentFile -> it.name
            is GarbageApk -> it.name
            else -> error(it)
        }
    }

    @Test
    fun deepCleanListsTheDeviceFilesThenDeletesThem() {
        val helper = DeepCleanHelper(activity)
        controller.start().resume()
        // Storage is granted up front, so requestReadWritePermission goes straight on to fetching.
        shadowOf(activity.application).grantPermissions(*STORAGE)
        installApp()

        var listed: List<DeepCleanHelper.MediaFile>? = null
        helper.setOnFetchMediaFilesListener { listed = it }
        helper.requestReadWritePermission()
        idleUntil { listed != null }
        // images and videos, newest first, dates in milliseconds, sizes formatted, video durations
        assertEquals(listOf("new.jpg", "wx.jpg", "wx.mp4", "clip.mp4", "old.jpg", "ancient.jpg"), names(listed!!))
        val newest = listed!![0]
        // Dates hold whole seconds turned back into milliseconds: a file time of 12_345_678 gives
        // 12_345_000.
        assertEquals(files["new.jpg"]!!.lastModified() / 1000 * 1000, newest.dateModified)
        assertEquals(DeepCleanHelper.formatDate(files["new.jpg"]!!.lastModified()), DeepCleanHelper.formatDate(newest.dateModified))
        // 1500 / 1024 = 1.4648, shown as "1.46KB".
        assertEquals(1500L to "1.46KB", newest.size to newest.fileSize)
        assertEquals(uris["new.jpg"], newest.contentUri)
        // The duration comes from the retriever metadata set in device().
        assertEquals(4000L, listed!!.first { it.name == "clip.mp4" }.duration)

        runBlocking {
            // withVideo = false drops the videos and keeps newest-first order.
            assertEquals(listOf("new.jpg", "wx.jpg", "old.jpg", "ancient.jpg"), names(helper.getMediaFiles(withVideo = false)))
            assertEquals(listed, helper.getMediaFilesDsl())
            val videos = helper.getMediaFilesV2(DeepCleanHelper.MediaTypeFilter.VIDEOS_ONLY)
            // Videos only, newest first: wx.mp4 (0.6 day) before clip.mp4 (1.0 day).
            assertEquals(listOf("wx.mp4" to 9000L, "clip.mp4" to 4000L), videos.map { it.name to it.duration })
            // media and documents of the last days only
            assertEquals(listOf("new.jpg", "wx.jpg", "wx.mp4", "clip.mp4", "report.docx", "notes.txt"),
                names(helper.getMediaFilesFromTimeRange(2)))
            // The default range is wide enough to include the 3-day-old photo.
            assertTrue("old.jpg" in names(helper.getMediaFilesFromTimeRange()))

            val audio = helper.getAudioFiles().single()
            // For audio, fileSize is the byte count, not formatted text.
            assertEquals(listOf("song.mp3", 3000L, 61_000L), listOf(audio.name, audio.fileSize, audio.duration))
            assertEquals(setOf("app.apk", "data.zip", "readme.pdf", "wx.jpg", "wx.mp4", "report.docx", "notes.txt"),
                names(helper.getDownloads()).toSet())
            val apk = helper.getAllApkFiles().single()
            // 4096 bytes is exactly 4 KiB and is shown as "4KB", with no decimals.
            assertEquals(listOf("app.apk", "4KB", true), listOf(apk.name, apk.fileSize, apk.isApk))
            assertEquals(listOf("data.zip"), names(helper.getAllZipFiles()))
            val documents = helper.getAllDocuments()
            // Documents newest first: report (1.2 days), notes (1.5), readme (2.5); a MIME list
            // narrows them.
            assertEquals(listOf("report.docx", "notes.txt", "readme.pdf"), names(documents))
            assertEquals(listOf("readme.pdf"), names(helper.getAllDocuments(listOf("application/pdf"))))

            val game = helper.getAppDetails().single { it.packageName == "com.example.game" }
            // The size is 4096 + 3300 = 7396 and the date is the install time three days ago.
            assertEquals(listOf("Game", 4096L + 3300L, DeepCleanHelper.formatDate(now - 3 * DAY)),
                listOf(game.name, game.size, game.installedDate))

            // deletes remove the rows and the files, then call back
            var done = 0
            helper.deleteFiles(listOf(files["data.zip"]!!.path)) { done++ }
            helper.deleteFilesByContentUri(listOf(documents.first { it.name == "readme.pdf" }.contentUri!!)) { done++ }
            // Both callbacks run on the main looper, so done is counted only after idling.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, done)
            assertEquals(emptyList<Any>(), helper.getAllZipFiles())
            assertFalse(files["data.zip"]!!.exists() || files["readme.pdf"]!!.exists())
        }

        // images and videos: two system requests in turn, then the callback and a new list
        var deleted = false
        helper.deleteMediaFiles(ArrayList(listed!!.filter { it.name == "new.jpg" || it.name == "clip.mp4" })) { deleted = true }
        allowDelete()
        // Two items, an image and a video, raise two requests in turn; the callback waits for the
        // second approval.
        assertFalse(deleted)
        allowDelete()
        assertTrue(deleted)
        // The listener gets a fresh list: six items minus the two deleted leaves four.
        idleUntil { listed!!.size == 4 }
        assertFalse(files["new.jpg"]!!.exists() || files["clip.mp4"]!!.exists())

        var audio: List<DeepCleanHelper.AudioFile>? = null
        // With the fetch type set to AUDIO, the refetch after the delete goes to the audio
        // listener.
        helper.setFetchType(DeepCleanHelper.FetchType.AUDIO)
        helper.setOnFetchAudioFilesListener { audio = it }
        helper.deleteAudiosList(arrayListOf(files["song.mp3"]!!.path))
        allowDelete()
        idleUntil { audio != null }
        assertEquals(emptyList<Any>(), audio)
    }

    @Test
    fun weiXinCleanListsWeChatFilesAndTotalsThenDeletesThem() {
        val helper = WeiXinCleanHelper(activity)
        // This test grants no storage permission before listing.
        controller.start().resume()
        installApp()
        runBlocking {
            // WeChat's own images; all videos when not WeChat only
            assertEquals(listOf("wx.jpg"), names(helper.getWeiXinMedia()))
            val videos = helper.getWeiXinMedia(true, false)
            // (true, false) returns videos from every folder, newest first, with their durations.
            assertEquals(listOf("wx.mp4" to 9000L, "clip.mp4" to 4000L), videos.map { it.name to it.duration })
            assertEquals(files["wx.mp4"]!!.lastModified() / 1000 * 1000, videos[0].dateModified)
            val documents = helper.getWeiXinFiles(true)
            assertEquals(listOf("report.docx", "notes.txt"), names(documents))
            // DocumentFile dates are in seconds (file time / 1000), unlike the millisecond dates
            // of media items.
            assertEquals(files["report.docx"]!!.lastModified() / 1000, documents[0].dateModified)
            // 2500 bytes shows as "2.5 kB", 1000-based, whereas the apk's 4096 bytes shows as
            // "4KB".
            assertEquals(listOf(2500L, "2.5 kB"), listOf(documents[0].size, documents[0].sizeString))
        }

        val lists = HashMap<String, List<Any>>()
        helper.setOnFetchImagesListener { lists["images"] = it }
        helper.setOnFetchVideosListener { lists["videos"] = it }
        helper.setOnFetchDocumentsListener { lists["documents"] = it }
        helper.setOnFetchOtherFilesListener { lists["files"] = it }
        var total = -1L
        helper.fetchWeiXinData { total = it }
        idleUntil { total >= 0 }
        assertEquals(listOf("wx.jpg"), names(lists["images"]!!))
        assertEquals(listOf("wx.mp4"), names(lists["videos"]!!))
        assertEquals(listOf("report.docx", "notes.txt"), names(lists["documents"]!!))
        assertEquals(listOf("report.docx", "notes.txt"), names(lists["files"]!!))
        // the documents are among the files: each WeChat file counts once
        assertEquals(1000L + 6000 + 2500 + 700, total)

        lists.clear()
        helper.setOnAudioListener { lists["audio"] = it }
        var complete = false
        helper.fetchWithAudio { complete = true }
        idleUntil { complete }
        assertEquals(listOf(listOf("wx.jpg"), listOf("wx.mp4", "clip.mp4"), listOf("song.mp3")),
            listOf("images", "videos", "audio").map { names(lists[it]!!) })

        runBlocking {
            // the MediaStore list and the folder walk agree, dates in milliseconds
            val apk = helper.getAllApkFiles().single()
            val walked = helper.getAllApkFilesV2().single()
            // The two sources give equal entries except for the date, which the MediaStore list
            // holds only to the second.
            assertEquals(apk.copy(dateModified = 0), walked.copy(dateModified = 0))
            assertEquals(walked.dateModified / 1000 * 1000, apk.dateModified)
            assertEquals(listOf("app.apk", 4096L, "4KB"), listOf(apk.name, apk.size, apk.sizeStr))

            val apps = helper.getAppDetails()
            val game = apps.single { it.packageName == "com.example.game" }
            // totalSize is 7396, with the version and the package's source path from installApp.
            assertEquals(listOf(4096L + 3300L, "2.1", files["app.apk"]!!.path), listOf(game.totalSize, game.versionName, game.path))

            var done = 0
            helper.deleteFiles(helper.getWeiXinFiles(true).take(1)) { done++ }
            helper.generalDeleteFile(listOf(files["notes.txt"]!!.path)) { done++ }
            helper.deleteApkFiles(listOf(apk)) { done++ }
            shadowOf(Looper.getMainLooper()).idle()
            // Each of the three delete methods calls back exactly once after the main looper
            // idles.
            assertEquals(3, done)
            assertEquals(emptyList<Any>(), helper.getWeiXinFiles(true) + helper.getAllApkFiles())
            assertFalse(files["report.docx"]!!.exists() || files["notes.txt"]!!.exists() || files["app.apk"]!!.exists())
        }

        var done = 0
        runBlocking { helper.getWeiXinMedia() }.let { helper.deleteMediaFiles(it) { done++ } }
        allowDelete()
        runBlocking { helper.getWeiXinMedia(true) }.let { helper.deleteMediaFiles(it, isVideo = true) { done++ } }
        allowDelete()
        runBlocking { helper.getAudioFiles() }.let { helper.deleteAudiosList(it) { done++ } }
        allowDelete()
        // Images, videos and audio each need their own approval before their callback runs.
        assertEquals(3, done)
        assertFalse(files["wx.jpg"]!!.exists() || files["wx.mp4"]!!.exists() || files["song.mp3"]!!.exists())
    }

    @Test
    fun deletesThatRemoveNoRowSaySoInsteadOfSuccess() {
        val deep = DeepCleanHelper(activity)
        val weiXin = WeiXinCleanHelper(activity)
        controller.start().resume()
        val gone = File(Environment.getExternalStorageDirectory(), "Download/gone.pdf").path
        val toasts = ArrayList<String>()
        // Idles the main looper, then records the latest toast, so each delete's toast is captured
        // in turn.
        fun toast() = shadowOf(Looper.getMainLooper()).idle().also { toasts += ShadowToast.getTextOfLatestToast().toString() }
        runBlocking {
            deep.deleteFiles(listOf(files["data.zip"]!!.path, gone)) {}.also { toast() }
            weiXin.generalDeleteFile(listOf(gone)) {}.also { toast() }
            weiXin.deleteFiles(listOf(WeiXinCleanHelper.DocumentFile("gone.pdf", gone, 0, "1 kB", 1024))) {}.also { toast() }
            weiXin.deleteApkFiles(listOf(GarbageApk("gone.apk", 1024, "1KB", gone, 0))) {}.also { toast() }
        }
        // The toast shows files deleted over files asked: one existing path and one missing path
        // give (1/2); a missing path alone gives (0/1).
        assertEquals(listOf("删除完成 (1/2)", "删除完成 (0/1)", "删除完成 (0/1)", "删除完成 (0/1)"), toasts)
    }

    @Test
    fun belowApi30DeletesAskInTheLibraryDialogThenCallBack() {
        val deep = DeepCleanHelper(activity)
        val weiXin = WeiXinCleanHelper(activity)
        controller.start().resume()
        shadowOf(activity.application).grantPermissions(*STORAGE)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to Q through reflection so the helpers take their pre-API-30 path,
        // which asks in CleanConfirmDialog.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
        try {
            val all = runBlocking { deep.getMediaFiles() }
            var done = 0
            // Unlike the API 30 path, two items need only one dialog confirmation here.
            deep.deleteMediaFiles(ArrayList(all.filter { it.name == "new.jpg" || it.name == "clip.mp4" })) { done++ }
            confirmDialog()
            weiXin.deleteMediaFiles(all.filter { it.name == "wx.jpg" }) { done++ }
            confirmDialog()
            weiXin.deleteMediaFiles(all.filter { it.name == "wx.mp4" }, isVideo = true) { done++ }
            confirmDialog()
            weiXin.deleteAudiosList(runBlocking { weiXin.getAudioFiles() }) { done++ }
            confirmDialog()
            assertEquals(4, done)
            // Only the old and ancient photos remain; wx.jpg and wx.mp4 were also removed by the
            // WeiXin helper.
            assertEquals(listOf("old.jpg", "ancient.jpg"), names(runBlocking { deep.getMediaFiles() }))
            assertFalse(listOf("new.jpg", "clip.mp4", "wx.jpg", "wx.mp4", "song.mp3").any { files[it]!!.exists() })
        } finally {
            // The static field keeps its value after the test, so it is restored even when an
            // assert fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun storagePermissionIsAskedTwiceThenTheCallerIsToldToOpenItInSettings() {
        val helper = DeepCleanHelper(activity)
        controller.start().resume()
        var rejected = 0
        helper.setOnRequestRejectedListener { rejected++ }
        val packageManager = shadowOf(activity.packageManager)

        fun deny() {
            // The request must hold both storage permissions in order while PermissionDialog is
            // showing.
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(STORAGE.toList(), request.requestedPermissions.toList())
            assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog && ShadowDialog.getLatestDialog().isShowing)
            activity.onRequestPermissionsResult(request.requestCode, STORAGE, IntArray(2) { PackageManager.PERMISSION_DENIED })
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            // After a denial the system reports that a rationale should be shown, so it is set
            // here for the next round.
            STORAGE.forEach { packageManager.setShouldShowRequestPermissionRationale(it, true) }
        }

        helper.requestReadWritePermission()
        deny()
        helper.requestReadWritePermission()
        deny()
        assertEquals(2, rejected)
        // Each denial counts once, both as a rejection and in the stored request count.
        assertEquals(2, SPUtils.getInstance().getInt("read_permissions_frequency"))

        // after two denials the helper no longer asks
        val last = shadowOf(activity).lastRequestedPermission
        helper.requestReadWritePermission()
        // The third call starts no new request, since the last request is still the same object.
        assertTrue(last === shadowOf(activity).lastRequestedPermission)
        assertEquals(3, rejected)
        // Instead, the third call counts a rejection and shows the toast asking the user to enable
        // storage permission manually.
        assertEquals("无法读取文件信息，\n请手动开启外部存储权限", ShadowToast.getTextOfLatestToast())

        // a new helper whose request the system no longer shows ("don't ask again") says so instead of asking
        val again = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val second = DeepCleanHelper(again.get())
        again.start().resume()
        // The stored count is reset to zero, so only the missing rationale can stop the request.
        SPUtils.getInstance().put("read_permissions_frequency", 0)
        STORAGE.forEach { packageManager.setShouldShowRequestPermissionRationale(it, false) }
        // Resetting toasts ensures the toast checked below comes from this call.
        ShadowToast.reset()
        second.requestReadWritePermission()
        // No permission request is recorded for the new activity; only the toast is shown.
        assertEquals(null, shadowOf(again.get()).lastRequestedPermission)
        assertEquals("无法读取文件信息，\n请手动开启外部存储权限", ShadowToast.getTextOfLatestToast())
    }
}
