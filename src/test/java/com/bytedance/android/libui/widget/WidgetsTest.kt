/*
 * Robolectric tests that draw custom widgets in native graphics mode and check what they render by
 * pixel colour and by geometry. sized() fixes a view's size and places it at the origin,
 * snapshot() turns its drawing into a row-major pixel array, and lineRow/hasWhite read that array
 * with a row width of 400. touch() feeds a down, move and up gesture. The tests cover the two
 * scanner views, the image cropper and its crop rectangle, the expandable list with its pinned
 * header, and text scaling. The main looper is paused, so each test calls idle() when it needs
 * queued work and animations to run. The text size level lives in TextSizeManager and SPUtils
 * beyond one test.
 */
package com.bytedance.android.libui.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bytedance.android.R
import com.bytedance.android.StandIns
import com.bytedance.android.libui.utils.AdaptiveTextView
import com.bytedance.android.libui.utils.BarcodeScannerView
import com.bytedance.android.libui.utils.CropRectangleView
import com.bytedance.android.libui.utils.CustomExpandListview
import com.bytedance.android.libui.utils.ImageCropper
import com.bytedance.android.libui.utils.QrScannerView
import com.bytedance.android.libui.utils.TextSizeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The pixel assertions depend on NATIVE graphics mode, because only that mode paints real pixels
 * into the bitmaps that snapshot() reads.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * Sends three events: DOWN at (x0, y0), then MOVE and UP both at (x1, y1). Every event has
         * downTime and eventTime 0, so a drag is a single move step, and a tap at one point sends
         * the same coordinates to all three events.
         */
        fun touch(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
            listOf(MotionEvent.ACTION_DOWN to (x0 to y0), MotionEvent.ACTION_MOVE to (x1 to y1), MotionEvent.ACTION_UP to (x1 to y1))
                .forEach { (action, p) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.first, p.second, 0)) }
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, built and
     * moved through setup() to the resumed state.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task that falls
     * due. With the default of 0, it runs only the work that is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * EXACTLY specs force the size to w × h whatever the layout params say. Laying the view out at
     * (0, 0) makes view coordinates equal pixel indices in snapshot(), so pixel (x, y) is at y * w
     * + x.
     */
    private fun <V : View> sized(view: V, w: Int, h: Int): V = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        layout(0, 0, w, h)
    }

    /**
     * The bitmap has the view's own size, and getPixels uses the width as its stride, so the array
     * is row-major.
     */
    private fun View.snapshot() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).let {
        draw(Canvas(it))
        IntArray(width * height).also { px -> it.getPixels(px, 0, width, 0, 0, width, height) }
    }

    /** The middle of the opaque scan line rows in column 200 between y0 and y1. */
    private fun IntArray.lineRow(y0: Int, y1: Int) = (y0 until y1).filter { Color.alpha(this[it * 400 + 200]) > 200 }.average()

    /**
     * The index range assumes a 400-pixel row: rows y0 until y1 cover indices y0*400 until y1*400.
     * Only fully opaque white matches.
     */
    private fun IntArray.hasWhite(y0: Int, y1: Int) = (y0 * 400 until y1 * 400).any { this[it] == Color.WHITE }

    @Test
    fun scannersDrawTheirAttributesAndAnimateTheScanLine() {
        // The colours are given as attributes so that each part the checks look for can be told
        // apart by its RGB value.
        val qrAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cornerColor, "#FF0000").addAttribute(R.attr.scanLineColor, "#0000FF").build()
        // Both scanners are 400 × 800. The trailing comments give the frame bounds that the pixel
        // indices below fall inside.
        val qr = sized(QrScannerView(activity, qrAttrs), 400, 800) // frame 70..330 x 270..530
        val barcodeAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.frameColor, "#00FF00").build()
        val barcode = sized(BarcodeScannerView(activity, barcodeAttrs), 400, 800) // frame 50..350 x 300..500

        var qrShot = qr.snapshot()
        var barShot = barcode.snapshot()
        // Index 272*400+72 is pixel (72, 272), 2 px inside the top-left corner (70, 270) of the QR
        // frame. Masking with 0xFFFFFF drops the alpha, so only the colour is compared.
        assertEquals(0xFF0000, qrShot[272 * 400 + 72] and 0xFFFFFF) // corner alpha pulses while scanning
        // Pixel (52, 302) lies 2 px inside the barcode frame's corner at (50, 300).
        assertEquals(0x00FF00, barShot[302 * 400 + 52] and 0xFFFFFF)
        // Rows 570–615 lie 40–85 px below the QR frame bottom at 530, and rows 540–585 lie 40–85
        // px below the barcode frame bottom at 500.
        assertTrue("hint under the frame", qrShot.hasWhite(570, 615) && barShot.hasWhite(540, 585))
        // Before the animator runs, the opaque rows of column 200 average near the frame tops:
        // below 300 for a top at 270, and below 330 for a top at 300.
        assertTrue(qrShot.lineRow(250, 525) < 300 && barShot.lineRow(280, 495) < 330) // the beam fades above and below the line

        idle() // Robolectric plays an endless animator twice, to its end: the line sweeps down to the frame bottom
        qrShot = qr.snapshot()
        barShot = barcode.snapshot()
        // The search window runs past the frame bottom, up to 560, so a line that overshot 530
        // would still be found. It must land within 5 px of 530.
        assertEquals(530.0, qrShot.lineRow(275, 560), 5.0)
        assertEquals(500.0, barShot.lineRow(305, 530), 5.0)
    }

    @Test
    fun imageCropperShowsItsCropViewAndCropsTheDraggedRect() {
        // clipRect limits the second drawColor to x < 200, so the left half is red and the right
        // half blue.
        val image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(Color.BLUE); clipRect(0, 0, 200, 400); drawColor(Color.RED) }
        }
        var cropped: Bitmap? = null
        // The listener is set before the image, so every crop result is caught in `cropped`.
        val cropper = ImageCropper(activity).apply {
            setOnCropListener { cropped = it }
            setImageBitmap(image)
        }
        sized(cropper, 400, 400)
        // The cast assumes the crop rectangle is child 1. A change in child order makes it throw.
        val cropView = cropper.getChildAt(1) as CropRectangleView
        assertEquals(View.VISIBLE, cropView.visibility)

        // Only the right edge moves: 360 → 190. The other sides keep the initial 40 px inset of
        // the 400 px view.
        touch(cropper, 360f, 200f, 190f, 200f) // right edge handle of the initial 40..360 rect
        assertEquals(RectF(40f, 40f, 190f, 360f), cropView.getCropRect())

        // The bitmap and the view are both 400 px, so the crop is 190 − 40 = 150 wide and 360 − 40
        // = 320 high. Crop pixel (140, 300) is image pixel (180, 340), which falls in the red half
        // because 180 < 200.
        cropper.crop()
        assertEquals(150, cropped!!.width)
        assertEquals(320, cropped!!.height)
        assertEquals(Color.RED, cropped!!.getPixel(140, 300))
    }

    @Test
    fun cropRectStaysInsideTheViewAndAboveMinimumSize() {
        // A bare CropRectangleView starts from the same 40..360 rect.
        val view = sized(CropRectangleView(activity), 400, 400)
        // The corner is clamped to the view bounds, so (−100, −100) becomes (0, 0).
        touch(view, 40f, 40f, -100f, -100f) // top-left corner past the view
        assertEquals(RectF(0f, 0f, 360f, 360f), view.getCropRect())
        // The left edge grabbed at x = 10 is dragged to 390, but it stops at 260. That keeps the
        // width at the 100 px minimum (360 − 100).
        touch(view, 10f, 200f, 390f, 200f) // left edge past the right one
        assertEquals(RectF(260f, 0f, 360f, 360f), view.getCropRect())
        // (310, 200) lies inside the rect and not on an edge, so the whole rect moves. A right
        // shift of 100 would reach 460, so x stays at 260..360 and is not pulled to 300..400. The
        // y shift of 30 fits, so y becomes 30..390.
        touch(view, 310f, 200f, 410f, 230f) // moving right is blocked by the edge, down is not
        assertEquals(RectF(260f, 30f, 360f, 390f), view.getCropRect())
    }

    /**
     * 20 groups of 30 children, each row a 40 px full-width TextView. getHeaderState returns 2 for
     * a group's last child, for example (0, 29). It returns 0 for childPosition −1 when the group
     * is collapsed, and 1 otherwise.
     */
    private class Groups(val list: CustomExpandListview) : BaseExpandableListAdapter(), CustomExpandListview.HeaderAdapter {
        private fun row(text: String) = TextView(list.context).apply { this.text = text; layoutParams = ViewGroup.LayoutParams(-1, 40) }
        override fun getGroupCount() = 20
        override fun getChildrenCount(g: Int) = 30
        override fun getGroup(g: Int) = "G$g"
        override fun getChild(g: Int, c: Int) = "G$g-$c"
        override fun getGroupId(g: Int) = g.toLong()
        override fun getChildId(g: Int, c: Int) = c.toLong()
        override fun hasStableIds() = true
        override fun getGroupView(g: Int, expanded: Boolean, v: View?, p: ViewGroup?) = row(getGroup(g))
        override fun getChildView(g: Int, c: Int, last: Boolean, v: View?, p: ViewGroup?) = row(getChild(g, c))
        override fun isChildSelectable(g: Int, c: Int) = true
        override fun getHeaderState(groupPosition: Int, childPosition: Int) = when {
            childPosition == getChildrenCount(groupPosition) - 1 -> 2
            childPosition == -1 && !list.isGroupExpanded(groupPosition) -> 0
            else -> 1
        }
        /**
         * Only the text is set, so header.text shows which group the header is currently showing.
         * The alpha is ignored.
         */
        override fun configureHeader(header: View?, groupPosition: Int, childPosition: Int, alpha: Int) {
            (header as TextView).text = getGroup(groupPosition)
        }
    }

    /**
     * The adapter is set before the header view. idle() lets the first layout run before the rows
     * are clicked.
     */
    private fun expandList(): Pair<CustomExpandListview, TextView> {
        val list = CustomExpandListview(activity)
        val header = TextView(activity).apply { layoutParams = ViewGroup.LayoutParams(-1, 40) }
        list.setAdapter(Groups(list))
        list.setHeaderView(header)
        activity.setContentView(list)
        idle()
        return list to header
    }

    @Test
    fun expandListTogglesGroupsAndItsHeaderFollowsTheFirstGroup() {
        val (list, header) = expandList()
        // With all groups collapsed, flat position 1 is G1. G1 is expanded first so that its row
        // stays easy to find after G0 expands.
        list.performItemClick(list.getChildAt(1), 1, 1) // group G1
        assertTrue(list.isGroupExpanded(1))
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertTrue(list.isGroupExpanded(0))

        // Once G0 is expanded, G0 is at 0 and its children fill positions 1..30, so position 4 is
        // G0-3.
        list.setSelectionFromTop(4, 0) // G0-3 at the top
        idle()
        assertEquals("G0", header.text)
        assertEquals(0, header.top)

        // (5, 5) lies inside the 40 px header pinned at top 0.
        touch(list, 5f, 5f, 5f, 5f) // a tap on the header collapses its group
        idle()
        assertFalse(list.isGroupExpanded(0))
        assertTrue(list.isGroupExpanded(1))
        // With G0 collapsed again, flat position 1 is the G1 row once more.
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertFalse(list.isGroupExpanded(1))
    }

    @Test
    fun headerIsPushedUpByTheNextGroup() {
        val (list, header) = expandList()
        list.performItemClick(list.getChildAt(0), 0, 0)
        // With only G0 expanded, position 30 is G0-29, the child for which getHeaderState returns
        // 2. The header then moves up with the row, to top −15.
        list.setSelectionFromTop(30, -15) // G0-29, the last child, 15 px above the top
        idle()
        assertEquals("G0", header.text)
        assertEquals(-15, header.top)
        // Position 31 is G1, which getHeaderState reports as 0 while it is collapsed.
        list.setSelectionFromTop(31, 0) // G1 (collapsed) at the top: no header
        idle()
        touch(list, 5f, 5f, 5f, 5f)
        // The 500 ms idle lets the tap's posted click run.
        idle(500)
        assertTrue("the tap reaches the row, not the header", list.isGroupExpanded(1))
    }

    @Test
    fun adaptiveTextScalesByTheStoredLevelAndFollowsChanges() {
        SPUtils.getInstance().put("text_size_level", 3) // 1.25
        // The size is set in pixels so that each scale factor gives an exact px value: 40 × 1.25 =
        // 50.
        val text = AdaptiveTextView(activity).apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f) }
        activity.setContentView(text)
        idle()
        assertEquals(50f, text.textSize, 0.01f)

        // Setting the level rescales an attached view at once: 40 × 0.6 = 24.
        TextSizeManager.textSizeLevel = 0 // 0.6
        assertEquals(24f, text.textSize, 0.01f)

        // Replacing the content view detaches the text view.
        activity.setContentView(View(activity))
        TextSizeManager.textSizeLevel = 4
        assertEquals("a detached view no longer listens", 24f, text.textSize, 0.01f)
        activity.setContentView(text) // attached again, as a recycled row is: scaled from 40 px, not from 24
        // The level-4 factor works out as 54 / 40 = 1.35.
        assertEquals(54f, text.textSize, 0.01f)
        // The level outlives the test in TextSizeManager, so it is set to 2 at the end.
        TextSizeManager.textSizeLevel = 2
    }
}
