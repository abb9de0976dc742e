/*
 * Runs both cleaning helpers the way a caller would and prints what they find. It builds one
 * temporary storage root holding five real files, each registered with its MIME type in
 * MediaStoreStandIn, then creates DeepCleanHelper and WeiXinCleanHelper after the activity is
 * created and before it starts. Suspend scans run inside runBlocking, while fetchWeiXinData and
 * the deletes report through callbacks, so the main looper is idled after them. Images are deleted
 * through the system delete request, which is answered by confirming it in the provider and then
 * dispatching RESULT_OK to the activity.
 */
package com.bytedance.android.libui.utils

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.StandIns
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import stubs.media.MediaStoreStandIn
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** README example: a caller scans with both cleaning helpers, then deletes. Run it with JUnitCore. */
@RunWith(RobolectricTestRunner::class)
class CleanExample {
    @Test
    fun scanThenDelete() {
        // There is no @BeforeClass here, so the test starts StandIns itself.
        StandIns.start()
        // the device: one storage root with real files, and a media store that lists them
        val sdcard = Files.createTempDirectory("sdcard").also {
            // Both calls take the same folder, so DCIM and Download under the public folder are
            // also under the external storage root.
            ShadowEnvironment.setExternalStorageDirectory(it)
            ShadowEnvironment.setExternalStoragePublicDirectory(it)
        }.toFile()
        // Registering under MediaStore.AUTHORITY makes the helpers' resolver queries reach this
        // provider.
        val media = Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY).get()
        mapOf("DCIM/Camera/a.jpg" to "image/jpeg", "Download/old.zip" to "application/zip",
            "Download/game.apk" to "application/vnd.android.package-archive",
            "Download/WeiXin/photo.jpg" to "image/jpeg", "Download/WeiXin/plan.pdf" to "application/pdf"
        ).forEach { (path, mime) ->
            val file = File(sdcard, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
            // Each file gets 3000 bytes on disk and a media row, so the row and the file on disk
            // agree.
            media.add(file, mime)
        }

        // the caller's screen creates the helpers in onCreate
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = screen.get()
        // The helpers are created after create() and before start(), the point a caller's onCreate
        // would reach.
        val deep = DeepCleanHelper(activity)
        val weiXin = WeiXinCleanHelper(activity)
        screen.start().resume()
        // Storage permissions are granted only after resume, before any scan runs.
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = shadowOf(Looper.getMainLooper())

        runBlocking {
            deep.getMediaFiles().forEach { println("photo ${it.name} ${it.fileSize} ${DeepCleanHelper.formatDate(it.dateModified)}") }
            val zips = deep.getAllZipFiles()
            zips.forEach { println("zip ${it.name} ${it.fileSize}") }
            weiXin.getAllApkFilesV2().forEach { println("apk ${it.name} ${it.sizeStr}") }
            deep.deleteFiles(zips.map { it.path }) { println("zips deleted") }
        }
        // Idling lets work posted by deleteFiles, including its callback, run before the zips are
        // counted again.
        main.idle()
        println("zips left: ${runBlocking { deep.getAllZipFiles() }.size}")

        weiXin.setOnFetchImagesListener { list -> println("WeChat images ${list.map { it.name }}") }
        weiXin.setOnFetchDocumentsListener { list -> println("WeChat documents ${list.map { it.name }}") }
        // -1 marks "no callback yet", since 0 bytes is a possible total.
        var total = -1L
        weiXin.fetchWeiXinData { total = it; println("WeChat total $it bytes") }
        // Each pass moves the looper 100 ms on; there is no time limit, so the loop runs until the
        // callback fires.
        while (total < 0) main.idleFor(Duration.ofMillis(100))

        // images go through the system's delete request (API 30+): the user allows it
        val photos = runBlocking { weiXin.getWeiXinMedia() }
        weiXin.deleteMediaFiles(photos) { println("WeChat images deleted") }
        // Confirming in the provider deletes the requested rows, standing in for the user's
        // approval.
        media.confirmDeleteRequest()
        activity.activityResultRegistry.dispatchResult(
            shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        // Idling lets the delete callback run before the remaining images are counted.
        main.idle()
        println("WeChat images left: ${runBlocking { weiXin.getWeiXinMedia() }.size}")
    }
}
