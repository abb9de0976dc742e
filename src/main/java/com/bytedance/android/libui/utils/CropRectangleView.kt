/*
 * Shows a crop frame over whatever lies beneath it. The whole view is dimmed except for a rounded
 * hole at the crop rectangle, which is outlined and given four round corner handles and four
 * pill-shaped edge handles. The rectangle is held as four float edges in view coordinates; onDraw,
 * hitTest and onTouchEvent read them, and onSizeChanged, onTouchEvent and setCropRect write them.
 * A gesture starts on ACTION_DOWN, where hitTest picks the handle under the finger. Each
 * ACTION_MOVE past the touch slop then shifts the matching edges by the finger's delta, clamps
 * them and calls invalidate to redraw, until ACTION_UP or ACTION_CANCEL ends the gesture.
 */
package com.bytedance.android.libui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class CropRectangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Crop rectangle
    private var cropLeft = 0f
    /**
     * When a touch move ends, width and height are each at least minCropSize; setCropRect stores
     * its argument as given.
     */
    private var cropTop = 0f
    private var cropRight = 0f
    private var cropBottom = 0f

    // Touch
    private enum class CropHandle {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT, MOVE, NONE
    }
    /**
     * Picked on ACTION_DOWN and fixed for the whole gesture, then reset to NONE on up or cancel,
     * so ACTION_MOVE ignores gestures that began outside the frame.
     */
    private var touchHandle = CropHandle.NONE
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Stays false until the finger has moved more than touchSlop from lastTouchX/Y, so small
     * jitter after a press does not move the frame.
     */
    private var dragging = false

    // Paints for border and handles
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Drawn radius of the corner handles; hitTest accepts touches within twice this, 32 px, so the
     * touch targets are larger than what is drawn.
     */
    private val handleRadius = 16f
    private val borderWidth = 2f
    private val touchSlop: Int
    /**
     * Smallest width and height, in pixels, that ACTION_MOVE lets the frame shrink to.
     */
    private val minCropSize = 100f

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80000000.toInt() // Semi-transparent black
        style = Paint.Style.FILL
    }
    /**
     * With CLEAR, whatever this paint draws erases pixels to transparent instead of painting them;
     * onDraw relies on this to punch the hole.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x00000000
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Reused on every frame instead of being allocated inside onDraw.
     */
    private val cropPath = Path()
    private val cropRectF = RectF()

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        initPaints()
    }

    private fun initPaints() {
        borderPaint.color = Color.CYAN
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth

        handlePaint.color = Color.CYAN
        handlePaint.style = Paint.Style.FILL

        dotPaint.color = Color.WHITE
        dotPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The overlay goes into an offscreen layer so that the CLEAR path erases only the overlay
        // and not the content already drawn under this view; restoreToCount then composites the
        // layer back.
        val layerCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        cropPath.reset()
        cropRectF.set(cropLeft, cropTop, cropRight, cropBottom)
        // The hole has 16 px rounded corners, while the border drawn afterwards is a
        // square-cornered rectangle.
        cropPath.addRoundRect(cropRectF, 16f, 16f, Path.Direction.CW)
        canvas.drawPath(cropPath, clearPaint)
        canvas.restoreToCount(layerCount)

        canvas.drawRect(cropLeft, cropTop, cropRight, cropBottom, borderPaint)

        // corner handles with inner white dots
        drawHandle(canvas, cropLeft, cropTop)
        drawHandle(canvas, cropRight, cropTop)
        drawHandle(canvas, cropLeft, cropBottom)
        drawHandle(canvas, cropRight, cropBottom)

        // edge center handles
        drawEdgeHandle(canvas, cropLeft + (cropRight - cropLeft) / 2, cropTop, true)
        drawEdgeHandle(canvas, cropLeft + (cropRight - cropLeft) / 2, cropBottom, true)
        drawEdgeHandle(canvas, cropLeft, cropTop + (cropBottom - cropTop) / 2, false)
        drawEdgeHandle(canvas, cropRight, cropTop + (cropBottom - cropTop) / 2, false)
    }

    private fun drawHandle(canvas: Canvas, x: Float, y: Float) {
        canvas.drawCircle(x, y, handleRadius, handlePaint)
        canvas.drawCircle(x, y, handleRadius / 2, dotPaint)
    }

    private fun drawEdgeHandle(canvas: Canvas, x: Float, y: Float, horizontal: Boolean) {
        // With the 16 px radius, a pill is 2 × 24 = 48 px along its edge and 2 × 8 = 16 px across
        // it.
        val pillLength = handleRadius * 1.5f
        val pillWidth = handleRadius / 2f
        if (horizontal) {
            canvas.drawRect(x - pillLength, y - pillWidth, x + pillLength, y + pillWidth, handlePaint)
        } else {
            canvas.drawRect(x - pillWidth, y - pillLength, x + pillWidth, y + pillLength, handlePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Initialize crop rectangle inset by 10% of the width
        val margin = w * 0.1f
        cropLeft = margin
        cropTop = margin
        cropRight = w - margin
        cropBottom = h - margin
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false for NONE lets the touch go elsewhere, and this view then
                // receives no further events of that gesture.
                touchHandle = hitTest(touchX, touchY)
                if (touchHandle != CropHandle.NONE) {
                    lastTouchX = touchX
                    lastTouchY = touchY
                    dragging = false
                    // 通知父容器禁止拦截触摸事件
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchHandle == CropHandle.NONE) return false

                // Delta since the last applied move, not since ACTION_DOWN.
                val dx = touchX - lastTouchX
                val dy = touchY - lastTouchY

                // movement threshold before starting drag
                if (!dragging) {
                    // lastTouchX/Y are not updated while waiting, so the first applied delta
                    // includes the slop distance: with a slop of 8, a finger 10 px right of the
                    // press moves the edges 10 px at once.
                    if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        dragging = true
                    } else {
                        return true
                    }
                }

                when (touchHandle) {
                    // Corners clamp only to the view bounds here; the minimum size is enforced
                    // after the when.
                    CropHandle.TOP_LEFT -> {
                        cropLeft = (cropLeft + dx).coerceAtLeast(0f)
                        cropTop = (cropTop + dy).coerceAtLeast(0f)
                    }
                    CropHandle.TOP_RIGHT -> {
                        cropRight = (cropRight + dx).coerceAtMost(width.toFloat())
                        cropTop = (cropTop + dy).coerceAtLeast(0f)
                    }
                    CropHandle.BOTTOM_LEFT -> {
                        cropLeft = (cropLeft + dx).coerceAtLeast(0f)
                        cropBottom = (cropBottom + dy).coerceAtMost(height.toFloat())
                    }
                    CropHandle.BOTTOM_RIGHT -> {
                        cropRight = (cropRight + dx).coerceAtMost(width.toFloat())
                        cropBottom = (cropBottom + dy).coerceAtMost(height.toFloat())
                    }
                    CropHandle.TOP -> {
                        // A single edge clamps against both the view bound and the opposite edge
                        // minus minCropSize.
                        cropTop = (cropTop + dy).coerceIn(0f, cropBottom - minCropSize)
                    }
                    CropHandle.BOTTOM -> {
                        cropBottom = (cropBottom + dy).coerceIn(cropTop + minCropSize, height.toFloat())
                    }
                    CropHandle.LEFT -> {
                        cropLeft = (cropLeft + dx).coerceIn(0f, cropRight - minCropSize)
                    }
                    CropHandle.RIGHT -> {
                        cropRight = (cropRight + dx).coerceIn(cropLeft + minCropSize, width.toFloat())
                    }
                    CropHandle.MOVE -> {
                        val newLeft = cropLeft + dx
                        val newRight = cropRight + dx
                        val newTop = cropTop + dy
                        val newBottom = cropBottom + dy

                        // Non-elastic: keep size when hitting boundary
                        if (newLeft >= 0 && newRight <= width) {
                            cropLeft = newLeft
                            cropRight = newRight
                        }
                        if (newTop >= 0 && newBottom <= height) {
                            cropTop = newTop
                            cropBottom = newBottom
                        }
                    }
                    else -> return false
                }
                // ensure minimum crop size after transformations
                if (cropRight - cropLeft < minCropSize) {
                    if (touchHandle == CropHandle.LEFT || touchHandle == CropHandle.TOP_LEFT || touchHandle == CropHandle.BOTTOM_LEFT) {
                        cropLeft = cropRight - minCropSize
                    } else {
                        cropRight = cropLeft + minCropSize
                    }
                }
                // The same rule applies vertically: top-side handles move the top edge back, and
                // all others move the bottom edge.
                if (cropBottom - cropTop < minCropSize) {
                    if (touchHandle == CropHandle.TOP || touchHandle == CropHandle.TOP_LEFT || touchHandle == CropHandle.TOP_RIGHT) {
                        cropTop = cropBottom - minCropSize
                    } else {
                        cropBottom = cropTop + minCropSize
                    }
                }

                // Updated only after a delta has been applied, so the next move measures from
                // here.
                lastTouchX = touchX
                lastTouchY = touchY
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ends the gesture; the next ACTION_DOWN must hit-test again.
                dragging = false
                touchHandle = CropHandle.NONE
                // 释放父容器的触摸拦截限制
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return false
    }

    private fun hitTest(x: Float, y: Float): CropHandle {
        // Corners are tested before edges, because a point near a corner also lies in two edge
        // bands. Edges are bands of ±32 px around the line, limited to that side's span; any other
        // point inside the rect means MOVE.
        val threshold = handleRadius * 2

        // check corners first
        if (isInCircle(x, y, cropLeft, cropTop, threshold)) return CropHandle.TOP_LEFT
        if (isInCircle(x, y, cropRight, cropTop, threshold)) return CropHandle.TOP_RIGHT
        if (isInCircle(x, y, cropLeft, cropBottom, threshold)) return CropHandle.BOTTOM_LEFT
        if (isInCircle(x, y, cropRight, cropBottom, threshold)) return CropHandle.BOTTOM_RIGHT

        // check edges
        if (y >= cropTop - threshold && y <= cropTop + threshold &&
            x >= cropLeft && x <= cropRight) return CropHandle.TOP
        if (y >= cropBottom - threshold && y <= cropBottom + threshold &&
            x >= cropLeft && x <= cropRight) return CropHandle.BOTTOM
        if (x >= cropLeft - threshold && x <= cropLeft + threshold &&
            y >= cropTop && y <= cropBottom) return CropHandle.LEFT
        if (x >= cropRight - threshold && x <= cropRight + threshold &&
            y >= cropTop && y <= cropBottom) return CropHandle.RIGHT

        // check inside for move
        if (x >= cropLeft && x <= cropRight && y >= cropTop && y <= cropBottom) {
            return CropHandle.MOVE
        }

        return CropHandle.NONE
    }

    /**
     * Compares squared distances to avoid a square root; a point exactly on the circle counts as
     * inside.
     */
    private fun isInCircle(x: Float, y: Float, cx: Float, cy: Float, radius: Float): Boolean {
        val dx = x - cx
        val dy = y - cy
        return dx * dx + dy * dy <= radius * radius
    }

    /**
     * Returns the crop rectangle in view coordinates
     */
    fun getCropRect(): RectF {
        // Builds a new RectF on each call, so changing the result does not move the frame.
        return RectF(cropLeft, cropTop, cropRight, cropBottom)
    }

    /**
     * Sets the crop rectangle
     */
    fun setCropRect(rect: RectF) {
        // Values are stored unchecked and the frame redraws at once; the next size change replaces
        // them with the 10% inset.
        cropLeft = rect.left
        cropTop = rect.top
        cropRight = rect.right
        cropBottom = rect.bottom
        invalidate()
    }
}
