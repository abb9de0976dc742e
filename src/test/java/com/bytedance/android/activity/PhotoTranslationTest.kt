package com.bytedance.android.activity

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.R
import com.bytedance.android.StandIns
import com.bytedance.android.bean.PhotoImageBean
import com.bytedance.android.dialog.GroupDateComparator
import com.bytedance.android.dialog.ImageSelectDialog
import com.bytedance.android.fragment.AuditFragmentTool
import com.bytedance.android.libui.ui.activity.AuditMainActivity
import com.bytedance.android.libui.widget.dialog.CleanConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stubs.media.MediaStoreStandIn
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Photo and camera translation (issue 5). Native graphics: ImageView decodes content URIs from their file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTranslationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * Milliseconds in a day, 86,400,000, as a Long, so daysAgo * DAY is a Long product; 400
         * days gives 34,560,000,000, which would overflow Int.
         */
        const val DAY = 24 * 60 * 60 * 1000L
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created fresh in phone() for every test, and photo() adds files to it.
     */
    private lateinit var media: MediaStoreStandIn

    @Before
    fun phone() {
        // With checking on, starting an activity that no component resolves throws, so every
        // intent the app launches must be resolvable; this is why the permission-controller and
        // Settings resolve infos are registered.
        shadowOf(app).checkActivities(true)
        // Clears shared preferences so each test starts with nothing saved.
        SPUtils.getInstance().clear()
        // a phone has its primary volume and its permission controller
        ShadowEnvironment.addExternalDir("emulated/0")
        // Permission requests go out as ACTION_REQUEST_PERMISSIONS to the controller package, and
        // without this resolve info the activity check would reject them.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(PackageManager.ACTION_REQUEST_PERMISSIONS).setPackage(app.packageManager.permissionControllerPackageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageManager.permissionControllerPackageName; name = "GrantPermissionsActivity" } })
        media = Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY).get()
    }

    /** A red JPEG in DCIM/Camera taken [daysAgo] days ago, in the media store. */
    private fun photo(name: String, daysAgo: Int): Uri {
        // The path sits under the primary external volume added in phone(), and mkdirs creates
        // DCIM/Camera on first use.
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name.jpg").apply { parentFile!!.mkdirs() }
        // A solid red 40×30 image, so a colour check can tell the original from the inverted
        // reply.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Back-dates the file; daysAgo = 3 moves it 259,200,000 ms before now, and the
        // day-grouping test depends on that date.
        file.setLastModified(System.currentTimeMillis() - daysAgo * DAY)
        return media.add(file, "image/jpeg")
    }

    /** The user's switch in Settings: "allow access to manage all files". */
    private fun allFilesAccess(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
    )

    /**
     * Runs only the tasks already queued on the main looper and does not wait for other threads;
     * StandIns.idleUntil covers that case.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, resume and visible, so its fragments and
     * views are laid out.
     */
    private fun main() = Robolectric.buildActivity(AuditMainActivity::class.java).setup().get()

    /**
     * single throws unless exactly one fragment is visible, which also checks that a tab switch
     * hid the previous fragment.
     */
    private fun shown(main: AuditMainActivity): Fragment = main.supportFragmentManager.fragments.single { it.isVisible }

    private fun click(main: AuditMainActivity, tab: Int) {
        main.findViewById<View>(tab).performClick()
        // Idles so the tab's fragment transaction, and any dialog or launch it triggers, has run
        // before the caller checks.
        idle()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent?): T {
        // A null intent yields a null class name and fails here, so a missing launch is reported
        // before anything is built.
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Non-null only for positions the RecyclerView has laid out; for a row off screen the !! fails
     * the test.
     */
    private fun cell(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Picture [item] of day group [group] in the image dialog. */
    private fun dialogCell(dialog: ImageSelectDialog, group: Int, item: Int): View =
        cell(cell(dialog.findViewById(R.id.recyclerView), group).findViewById(R.id.rv_group_items), item)

    private fun checked(cell: View) = cell.findViewById<CheckBox>(R.id.checkedStatus).isChecked

    /** The photo screen shows its picture; translate replaces it with the picture the server sends back. */
    private fun translate(screen: PhotoTranslationActivity): Bitmap {
        val image = screen.findViewById<ImageView>(R.id.photoImage)
        // The cast assumes the photo is already showing as a BitmapDrawable once the screen is set
        // up.
        val photo = image.drawable as BitmapDrawable
        screen.findViewById<View>(R.id.btn_translate).performClick()
        // Compares identity, so the wait ends as soon as any new drawable is set, even one with
        // equal pixels.
        StandIns.idleUntil { image.drawable !== photo }
        return (image.drawable as BitmapDrawable).bitmap
    }

    /** The user answers the permission request of [main] that is showing. */
    private fun answerPermissions(main: AuditMainActivity, granted: Boolean): List<String> {
        // The request must have gone out as the platform permission intent; the shadow then keeps
        // the permissions that were asked for.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        val request = shadowOf(main).lastRequestedPermission
        // Only a grant changes the app's permission state; a denial leaves it as it was and just
        // reports DENIED.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The shadow does not call back on its own, so the result is delivered by hand, with one
        // identical result per requested permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle()
        return request.requestedPermissions.toList()
    }

    @Test
    fun albumImageFromHomeComesBackTranslated() {
        // With all-files access on, no prompt comes first and the album dialog opens directly.
        allFilesAccess(true)
        // menu is dated today and street three days back, so menu lands at group 0, item 0 in the
        // newest-first dialog.
        val picked = photo("menu", 0)
        photo("street", 3)
        val main = main()
        shown(main).requireView().findViewById<View>(R.id.go_pic_translate).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ImageSelectDialog
        dialogCell(dialog, 0, 0).performClick()
        dialog.findViewById<View>(R.id.btn_select).performClick()
        // Selecting closes the dialog, and the photo screen is started from the main screen.
        assertFalse(dialog.isShowing)

        val screen = open(PhotoTranslationActivity::class.java, shadowOf(main).nextStartedActivity)
        assertEquals(picked.toString(), screen.intent.getStringExtra(PhotoTranslationActivity.PHOTO_URI))
        val translated = translate(screen)
        // the stand-in inverts the picture it is sent: the red photo comes back cyan
        val centre = translated.getPixel(translated.width / 2, translated.height / 2)
        // Red (255,0,0) inverted is (0,255,255); the 64 and 192 bounds leave room for JPEG loss in
        // both directions.
        assertTrue(Integer.toHexString(centre), Color.red(centre) < 64 && Color.green(centre) > 192 && Color.blue(centre) > 192)

        val redo = screen.findViewById<TextView>(R.id.btn_re_do)
        // On the album route the redo button reads 重选 and leads back to the album grid.
        assertEquals("重选", redo.text.toString())
        redo.performClick()
        assertEquals(PhotoAlbumActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun cameraCaptureFromAssistantComesBackTranslated() {
        // Neither camera permission nor file access is set here, so the assistant tab explains
        // first.
        val main = main()
        click(main, R.id.rb_assistant)
        val ask = ShadowDialog.getLatestDialog() as CleanConfirmDialog
        assertEquals("开启相机权限，使用拍照翻译功能", ask.findViewById<TextView>(R.id.description).text.toString())
        // Confirming the app's own dialog is what starts the system request, and that request asks
        // for the camera alone.
        ask.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermissions(main, granted = true))

        val camera = open(CameraActivity::class.java, shadowOf(main).nextStartedActivity)
        // Idles so the camera screen finishes starting before the shutter is pressed.
        idle()
        camera.findViewById<View>(R.id.take_pic).performClick()
        idle()
        // Taking the picture finishes the camera and starts the photo screen with the saved
        // image's content URI.
        assertTrue(camera.isFinishing)
        val shot = shadowOf(camera).nextStartedActivity
        val saved = Uri.parse(shot.getStringExtra(PhotoTranslationActivity.PHOTO_URI))
        // The capture is saved through the media store under a name beginning with photo_, and the
        // cursor must have that row.
        app.contentResolver.query(saved, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use {
            assertTrue(it.moveToFirst() && it.getString(0).startsWith("photo_"))
        }

        val screen = open(PhotoTranslationActivity::class.java, shot)
        val width = screen.findViewById<View>(R.id.photoImage).width
        // The returned picture is exactly as wide as the view that showed the capture.
        assertEquals(width, translate(screen).width)
        val redo = screen.findViewById<TextView>(R.id.btn_re_do)
        // On the camera route the label reads 重拍 and the button reopens the camera.
        assertEquals("重拍", redo.text.toString())
        redo.performClick()
        assertEquals(CameraActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun cameraPicksFromTheAlbumGridAndBackGoesToTheToolTab() {
        allFilesAccess(true)
        // The camera is granted in advance, so the tab skips its explanation dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // newer becomes grid row 0 and older becomes row 1.
        photo("newer", 0)
        val older = photo("older", 1)
        // The controller is kept so the main screen can be paused and resumed later.
        val screen = Robolectric.buildActivity(AuditMainActivity::class.java).setup()
        val main = screen.get()
        click(main, R.id.rb_assistant)
        // camera allowed before: no dialog, straight to the camera
        assertNull(ShadowDialog.getLatestDialog())
        val camera = open(CameraActivity::class.java, shadowOf(main).nextStartedActivity)
        // Coming back through resume must not launch the camera again; only a tab click does.
        screen.pause().resume()
        assertNull("coming back to the tab does not reopen the camera", shadowOf(main).nextStartedActivity)

        camera.findViewById<View>(R.id.pick_image).performClick()
        val album = open(PhotoAlbumActivity::class.java, shadowOf(camera).nextStartedActivity)
        val grid = album.findViewById<RecyclerView>(R.id.photoRecyclerView)
        val count = album.findViewById<TextView>(R.id.checkedText)
        // Tapping row 0 and then row 1 leaves only row 1 checked, because the grid keeps a single
        // choice and the counter reads 1.
        cell(grid, 0).performClick()
        cell(grid, 1).performClick()
        idle()
        assertEquals(listOf(false, true), listOf(checked(cell(grid, 0)), checked(cell(grid, 1))))
        assertEquals("1", count.text.toString())
        // Tapping the checked row again clears it, and the counter drops to 0.
        cell(grid, 1).performClick()
        assertEquals("0", count.text.toString())
        // With nothing chosen, the go button starts nothing.
        album.findViewById<View>(R.id.gotoPhotoTranslation).performClick()
        assertNull("nothing chosen", shadowOf(album).nextStartedActivity)
        cell(grid, 1).performClick()
        album.findViewById<View>(R.id.gotoPhotoTranslation).performClick()
        val translation = open(PhotoTranslationActivity::class.java, shadowOf(album).nextStartedActivity)
        assertEquals(older.toString(), translation.intent.getStringExtra(PhotoTranslationActivity.PHOTO_URI))

        // The camera's back button finishes it and moves main to the tool tab, so the assistant
        // tab is no longer selected.
        camera.findViewById<View>(R.id.backBtn).performClick()
        idle()
        assertTrue(camera.isFinishing)
        assertTrue(shown(main) is AuditFragmentTool)
        assertTrue(main.findViewById<RadioButton>(R.id.rb_tool).isChecked)
        // A fresh tab click opens the camera again, unlike the resume above.
        click(main, R.id.rb_assistant)
        assertEquals("the tab opens it again", CameraActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun imageDialogGroupsByDayNewestFirstAndKeepsOneChoice() {
        // "g": the same day as "d", a year before
        val yearBefore = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -5); add(Calendar.YEAR, -1) }.timeInMillis
        // Whole days from that date to now, rounded so a daylight-saving hour cannot shift the
        // count; a span without a leap day gives 365 + 5 = 370.
        val g = Math.round((System.currentTimeMillis() - yearBefore).toDouble() / DAY).toInt()
        // b and f are today, e is yesterday and c is two days back; d, a and g become dated
        // groups.
        for ((name, days) in listOf("a" to 9, "b" to 0, "c" to 2, "d" to 5, "e" to 1, "f" to 0, "g" to g)) photo(name, days)
        var chosen: Uri? = null
        // The lambda receives the URI that is chosen when select is pressed.
        val dialog = ImageSelectDialog(main()) { chosen = it }.apply { show() }
        idle()
        @Suppress("UNCHECKED_CAST")
        val groups = (dialog.findViewById<RecyclerView>(R.id.recyclerView).adapter as ListAdapter<ImageSelectDialog.ImageGroup, *>).currentList
        val day = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        val thisYear = SimpleDateFormat("yyyy年", Locale.CHINA).format(Date())
        // Expected labels use the same formatting and drop only the current year's prefix, so g
        // keeps its year while days in this year show month and day.
        val dated = listOf(5, 9, g).map { day.format(Date(System.currentTimeMillis() - it * DAY)).removePrefix(thisYear) }
        // Newest first: today, yesterday and the day before get word labels, then the dated days
        // follow in the order 5, 9, g.
        assertEquals(listOf("今天", "昨天", "前天") + dated, groups.map { it.name })
        // Today holds b and f, and every other day holds one picture.
        assertEquals(listOf(2, 1, 1, 1, 1, 1), groups.map { it.images.size })
        // other days: the day with the newest picture first, whatever order they come in
        val byDay = mapOf("x" to listOf(PhotoImageBean(1, "x", Uri.EMPTY, 10)), "y" to listOf(PhotoImageBean(2, "y", Uri.EMPTY, 20)))
        // y's picture carries 20 against x's 10, so y sorts first even though the map lists x
        // first.
        assertEquals(listOf("y", "x"), byDay.keys.sortedWith(GroupDateComparator(byDay)))

        val select = dialog.findViewById<View>(R.id.btn_select)
        // Nothing is chosen yet, so select is off.
        assertFalse(select.isEnabled)
        // A tap in another group moves the single choice there, leaving only group 1, item 0
        // checked.
        dialogCell(dialog, 0, 1).performClick()
        dialogCell(dialog, 1, 0).performClick()
        idle()
        assertEquals(listOf(false, false, true), listOf(dialogCell(dialog, 0, 0), dialogCell(dialog, 0, 1), dialogCell(dialog, 1, 0)).map(::checked))
        // Tapping the checked picture clears the choice.
        dialogCell(dialog, 1, 0).performClick()
        idle()
        assertFalse("unchecking leaves nothing to select", select.isEnabled)
        dialogCell(dialog, 0, 1).performClick()
        select.performClick()
        // Group 0, item 1 is one of today's two pictures, and select passes its URI to the
        // callback.
        assertEquals(groups[0].images[1].uri, chosen)
    }

    @Test
    fun withoutAccessTheyAskFirst() {
        // Home album without all-files access: the dialog leads to that switch in Settings
        allFilesAccess(false)
        // The Settings page for this app's all-files switch, addressed by a package: URI; it is
        // registered so the activity check lets it start.
        val settings = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.fromParts("package", app.packageName, null))
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "ManageAppExternalStorage" }
        })
        val main = main()
        shown(main).requireView().findViewById<View>(R.id.go_pic_translate).performClick()
        val ask = ShadowDialog.getLatestDialog() as CleanConfirmDialog
        assertEquals("需要授予相册权限，才能从相册中选择图片进行翻译", ask.findViewById<TextView>(R.id.description).text.toString())
        ask.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming sends the user to that Settings page, with this app's package as the data.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(settings.action, next.action)
        assertEquals(settings.data, next.data)

        // camera refused: no camera screen
        click(main, R.id.rb_assistant)
        (ShadowDialog.getLatestDialog() as CleanConfirmDialog).findViewById<View>(R.id.confirm_button).performClick()
        // After a denial the camera stays off, and the tab starts nothing once the answer arrives.
        answerPermissions(main, granted = false)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
