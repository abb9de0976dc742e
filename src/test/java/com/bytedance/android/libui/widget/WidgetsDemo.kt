/*
 * Builds one screen from the library's widgets, drives them with synthetic touches, prints their
 * state and writes the rendered window to a PNG. Native graphics mode and a fixed 360×640 dp xhdpi
 * configuration give real drawing at a repeatable size. The activity is only created at first, so
 * the content can be assembled before start, resume and visible lay it out. Touches then go
 * straight to the views, and idle advances the looper clock so clicks and layouts settle. Results
 * go to stdout and the screens.dir folder; nothing is asserted.
 */
package com.bytedance.android.libui.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.R
import com.bytedance.android.StandIns
import com.bytedance.android.databinding.LibLanguageGroupItemLayoutBinding
import com.bytedance.android.libui.utils.AdaptiveTextView
import com.bytedance.android.libui.utils.BarcodeScannerView
import com.bytedance.android.libui.utils.CropRectangleView
import com.bytedance.android.libui.utils.CustomExpandListview
import com.bytedance.android.libui.utils.GenericAdapter
import com.bytedance.android.libui.utils.GridSpacingItemDecoration
import com.bytedance.android.libui.utils.ImageCropper
import com.bytedance.android.libui.utils.QrScannerView
import com.bytedance.android.libui.utils.SizeFormatter
import com.bytedance.android.libui.utils.query
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Example: the libui widgets in one screen, touched, drawn to target/screens/widgets.png. Not a *Test. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsDemo {
    /**
     * Advances the main looper's clock by millis and runs every task that falls due within that
     * time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The first point is DOWN, the last UP, any between MOVE, each 20 ms after the previous. Two
     * equal points make a tap in place, and a single point sends only DOWN.
     */
    private fun touch(view: View, vararg points: Pair<Float, Float>) = points.forEachIndexed { i, (x, y) ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x, y, 0))
    }

    /** Files in groups; the header shows the group at the top. */
    private class Files(val list: CustomExpandListview) : BaseExpandableListAdapter(), CustomExpandListview.HeaderAdapter {
        val groups = listOf("Images", "Videos", "Documents")
        fun row(text: String, group: Boolean) = TextView(list.context).apply {
            this.text = text
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(if (group) 0xFFE3E8F5.toInt() else Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(-1, 64)
        }
        override fun getGroupCount() = groups.size
        override fun getChildrenCount(g: Int) = 8
        override fun getGroup(g: Int) = groups[g]
        /**
         * Sizes grow with the child index and double per group. Child 0 of group 1 is (1 × 734003)
         * shl 1 = 1468006 bytes.
         */
        override fun getChild(g: Int, c: Int) = "${groups[g].lowercase()}_$c  " + SizeFormatter.formatSize((c + 1) * 734_003L shl g)
        override fun getGroupId(g: Int) = g.toLong()
        override fun getChildId(g: Int, c: Int) = c.toLong()
        override fun hasStableIds() = true
        override fun getGroupView(g: Int, expanded: Boolean, v: View?, p: ViewGroup?) = row((if (expanded) "- " else "+ ") + getGroup(g), true)
        override fun getChildView(g: Int, c: Int, last: Boolean, v: View?, p: ViewGroup?) = row(getChild(g, c), false)
        override fun isChildSelectable(g: Int, c: Int) = true
        /**
         * Returns 2 on a group's last child and 0 when the position is a collapsed group row
         * (childPosition -1). Otherwise it returns 1.
         */
        override fun getHeaderState(groupPosition: Int, childPosition: Int) = when {
            childPosition == getChildrenCount(groupPosition) - 1 -> 2
            childPosition == -1 && !list.isGroupExpanded(groupPosition) -> 0
            else -> 1
        }
        /**
         * childPosition and alpha are ignored. The header always shows the group name marked
         * sticky.
         */
        override fun configureHeader(header: View?, groupPosition: Int, childPosition: Int, alpha: Int) {
            (header as TextView).text = "- " + getGroup(groupPosition) + " (sticky)"
        }
    }

    @Test
    fun widgetsScreen() {
        StandIns.start()
        SPUtils.getInstance().put("text_size_level", 3) // AdaptiveTextView: x1.25
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        // Window features must be requested before any content is set, which is why only create()
        // has run so far.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Used to turn dp sizes into pixels for layout params and spacing.
        val dp = activity.resources.displayMetrics.density
        val preview = { GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0xFF3F6B8F.toInt(), 0xFFB5C99A.toInt())) }
        // h is in dp and converted to pixels. w is passed through as is, so -1 is MATCH_PARENT,
        // and 0 with a weight shares the row's width.
        fun lp(h: Int, w: Int = -1, weight: Float = 0f) = LinearLayout.LayoutParams(w, (h * dp).toInt(), weight)

        // 1. Scanner overlays, colours from XML attributes, over a stand-in camera preview.
        val qr = QrScannerView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cornerColor, "#FFC107").addAttribute(R.attr.scanLineColor, "#00E5FF").build())
            .apply { background = preview() }
        // Built the same way as the QR view, from a built attribute set, with a frame colour
        // instead of a corner colour.
        val barcode = BarcodeScannerView(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.frameColor, "#FF4081").addAttribute(R.attr.scanLineColor, "#FFFFFF").build())
            .apply { background = preview() }

        // 2. Image cropper beside the sticky-header list.
        val picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            // Draws simple shapes so the cropped bitmap has visible content.
            Canvas(this).apply {
                drawColor(0xFF90CAF9.toInt())
                drawCircle(200f, 220f, 120f, Paint().apply { color = 0xFFFF7043.toInt() })
                drawRect(0f, 330f, 400f, 400f, Paint().apply { color = 0xFF66BB6A.toInt() })
            }
        }
        val cropper = ImageCropper(activity).apply { setImageBitmap(picture) }
        var cropped: Bitmap? = null
        // The listener keeps the bitmap crop() produces; its size is printed below, or null if
        // none arrived.
        cropper.setOnCropListener { cropped = it }
        val list = CustomExpandListview(activity)
        val header = TextView(activity).apply {
            setBackgroundColor(0xFF8B5CFF.toInt()); setTextColor(Color.WHITE); gravity = Gravity.CENTER_VERTICAL
            layoutParams = ViewGroup.LayoutParams(-1, 64)
        }
        list.setAdapter(Files(list))
        // The list fills this view through configureHeader.
        list.setHeaderView(header)
        // null removes the default group indicator; the rows show + and - themselves.
        list.setGroupIndicator(null)
        val row = LinearLayout(activity).apply {
            // Width 0 with weight 1 splits the row equally between cropper and list.
            addView(cropper, lp(160, 0, 1f))
            addView(list, lp(160, 0, 1f))
        }

        // 3. Adaptive text (14 sp scaled by the stored level) showing a built query.
        val q = query { addProjection("_id"); "media_type".whereEq(1); or { "media_type".whereEq(3) }; orderBy("date_modified", "DESC") }
        // The !! on selectionArgs relies on the query having conditions. An empty query would give
        // null args.
        val text = AdaptiveTextView(activity).apply {
            textSize = 14f
            this.text = "${q.selection} ${q.selectionArgs!!.toList()}"
            setTextColor(Color.DKGRAY)
        }

        // 4. Grid of sizes through GenericAdapter and GridSpacingItemDecoration.
        val grid = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 3)
            // 12 dp horizontal and 8 dp vertical spacing, that is 24 and 16 px at xhdpi's density
            // of 2.
            addItemDecoration(GridSpacingItemDecoration((12 * dp).toInt(), (8 * dp).toInt()))
            // Six sizes from bytes to gigabytes, each shown with its position through the
            // three-argument binder.
            adapter = GenericAdapter<Long, LibLanguageGroupItemLayoutBinding>(
                { b, size, pos -> b.groupText.text = "#$pos  ${SizeFormatter.formatSize(size)}" },
                LibLanguageGroupItemLayoutBinding::class
            ).apply { submitList(listOf(512L, 1536L, 5L shl 20, 2359296L, 1342177280L, 3L shl 30)) }
        }

        // The content is set while the activity is only created; the lifecycle calls below attach
        // it and lay it out.
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(qr, lp(230))
            addView(barcode, lp(120))
            addView(row)
            addView(text)
            addView(grid, lp(90))
        })
        // visible() attaches the window, so views get real sizes. cropper.width below would be 0
        // before this.
        controller.start().resume().visible()
        idle(100)

        // Touch: drag the crop rectangle's top-left handle inwards; tap the "Images" group; drag the list up.
        val m = cropper.width * 0.1f
        // m is 10% of the cropper's width, the start point used for the top-left handle. The drag
        // moves it 30 dp right and 25 dp down, and the repeated last point puts the UP where the
        // MOVE ended.
        touch(cropper, m to m, m + 30 * dp to m + 25 * dp, m + 30 * dp to m + 25 * dp)
        // A DOWN and UP at (50, 20) px taps the first row, the Images group.
        touch(list, 50f to 20f, 50f to 20f)
        idle(1000) // the click, then the layout of the opened group
        // Dragging from y 300 to 20 px scrolls the opened list up, so the sticky header has a
        // group to show.
        touch(list, 50f to 300f, 50f to 200f, 50f to 100f, 50f to 20f)
        idle(300)
        // The crop result reaches the listener set earlier, and the print reports its size.
        cropper.crop()

        // getChildAt(1) casts the cropper's second child to CropRectangleView, and the cast fails
        // if it is not one. textSize is in pixels, so dividing by density prints it in dp.
        println("crop rect ${(cropper.getChildAt(1) as CropRectangleView).getCropRect()}, cropped ${cropped?.width}x${cropped?.height}; Images expanded: ${list.isGroupExpanded(0)}; sticky header: ${header.text}; " +
            "text ${text.textSize / dp} dp; query ${q.selection}")
        val root = activity.window.decorView
        // The folder comes from the screens.dir property, defaulting to target/screens, and is
        // created if missing.
        val png = File(System.getProperty("screens.dir", "target/screens"), "widgets.png").apply { parentFile.mkdirs() }
        // Draws the whole decor view, at its laid-out size, into an ARGB bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Writes the bitmap as PNG at quality 100; use closes the stream afterwards.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $png")
    }
}
