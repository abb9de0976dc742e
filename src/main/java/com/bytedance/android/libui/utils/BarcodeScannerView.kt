/*
 * Draws a barcode scanning overlay: the area outside a centered frame is dimmed, the frame's
 * corners are marked, a glowing line sweeps down through the frame and a prompt text sits below
 * it. Frame and line colors come from XML attributes, each with the same default. onSizeChanged
 * sizes the frame and starts an endless animator whose updates write scanLineY and scanAlpha and
 * request a redraw; onDraw only reads those values. Before the first size change frameRect is
 * empty and scanning is false, so no beam is drawn.
 */
package com.bytedance.android.libui.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import com.bytedance.android.libui.R

@SuppressLint("CustomViewStyleable")
class BarcodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 外框的颜色（可通过自定义属性设置）
    private var frameColor: Int
    // 扫描线颜色（可与frameColor相同或独立设置）
    private var scanLineColor: Int
    // 外框的四个角长度
    private val cornerLength = 40f
    // 绘画画笔
    private val cornerPaint = Paint().apply {
        style = Paint.Style.STROKE
        // Corner strokes are 8 px wide and centered on the frame edge, so half of each stroke
        // falls outside the frame.
        strokeWidth = 8f
        isAntiAlias = true
    }

    // 扫描线的画笔
    private val scanLinePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    // 添加渐变和字体相关的画笔
    private val gradientPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Text is drawn 48 px tall and white, centered on the x passed to drawText.
     */
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 48f
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.ding_talk_regular)
    }

    // 外框矩形（由四个角定义）
    private val frameRect = RectF()

    // 扫描线的位置（Y坐标）
    private var scanLineY = 0f

    // 动画用的透明度（0-255）
    private var scanAlpha = 255

    // 是否正在扫描
    private var scanning = false

    /**
     * Both attributes are read before recycle releases the TypedArray, and the paints take their
     * colors only after the lookups.
     */
    init {
        // 从XML属性中获取颜色（如果有）
        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.bytedance.android.R.styleable.BarcodeScannerView
        )
        frameColor = typedArray.getColor(
            com.bytedance.android.R.styleable.BarcodeScannerView_frameColor,
            Color.parseColor("#5599FF")
        )
        scanLineColor = typedArray.getColor(
            com.bytedance.android.R.styleable.BarcodeScannerView_scanLineColor,
            Color.parseColor("#5599FF")
        )
        typedArray.recycle()

        // 设置区域画笔颜色
        cornerPaint.color = frameColor
        // 扫描线颜色的画笔
        scanLinePaint.color = scanLineColor
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 视图大小变化时，重新计算外框位置（居中）
        // 计算外框大小（例如屏幕宽度的75%，高度25%）
        val frameWidth = w * 0.75f
        // Example: w = 1080 and h = 1920 give an 810 by 480 frame with left 135, top 720, right
        // 945 and bottom 1200.
        val frameHeight = h * 0.25f
        // 计算外框位置（居中）
        val left = (w - frameWidth) / 2
        val top = (h - frameHeight) / 2
        val right = left + frameWidth
        val bottom = top + frameHeight
        frameRect.set(left, top, right, bottom)

        // 扫描线动画（从外框顶部到底部循环）
        scanLineY = frameRect.top
        // The line moves linearly from the frame top to the frame bottom in 2000 ms, then jumps
        // back to the top and repeats without end.
        val animator = ValueAnimator.ofFloat(scanLineY, frameRect.bottom).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                scanLineY = animation.animatedValue as Float
                // 模拟呼吸效果（透明度随进度脉动）
                val fraction = animation.animatedFraction
                // sin(fraction·4π) makes two pulses per sweep: alpha is 127 at the start, 255 at
                // fraction 0.125, 127 at 0.25 and 0 at 0.375.
                scanAlpha =
                    (255 * (0.5 + 0.5 * Math.sin(fraction * Math.PI * 4))).toInt()
                invalidate()
            }
        }
        animator.start()
        // Only after this does onDraw draw the beam.
        scanning = true
    }

    /**
     * Layers are drawn in order: dimming first, then the corners and beam on top, then the text,
     * centered by textAlign with its baseline 80 px below the frame. The four dim rectangles cover
     * everything outside frameRect without overlap, since top and bottom span the full width and
     * the sides span only the frame's height.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. 绘制四个方向的半透明区域
        // 上方区域
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            frameRect.top,
            Paint().apply { color = Color.parseColor("#99000000") }
        )
        // 左侧区域
        canvas.drawRect(
            0f,
            frameRect.top,
            frameRect.left,
            frameRect.bottom,
            Paint().apply { color = Color.parseColor("#99000000") }
        )
        // 右侧区域
        canvas.drawRect(
            frameRect.right,
            frameRect.top,
            width.toFloat(),
            frameRect.bottom,
            Paint().apply { color = Color.parseColor("#99000000") }
        )
        // 下方区域
        canvas.drawRect(
            0f,
            frameRect.bottom,
            width.toFloat(),
            height.toFloat(),
            Paint().apply { color = Color.parseColor("#99000000") }
        )
        // 2. 绘制外框四个角
        drawCorners(canvas)
        // 3. 绘制扫描线（如果正在扫描）
        if (scanning) {
            // 绘制上下渐变光束效果
            val gradientHeight = 40f // 光束总高度

            // A new shader is built on every draw. It runs from the beam top to the beam bottom,
            // clear at both ends and brightest at stop 0.5.
            gradientPaint.shader = LinearGradient(
                frameRect.left,
                scanLineY - gradientHeight / 2,
                frameRect.left,
                scanLineY + gradientHeight / 2,
                intArrayOf(
                    Color.TRANSPARENT,
                    Color.parseColor("#AA5599FF"),
                    Color.parseColor("#FF5599FF"), // 中间最亮
                    Color.parseColor("#AA5599FF"),
                    Color.TRANSPARENT
                ),
                floatArrayOf(0.0f, 0.3f, 0.5f, 0.7f, 1.0f),
                Shader.TileMode.CLAMP
            )

            // The beam is 40 px tall, centered on scanLineY and inset 10 px from each frame side;
            // at the ends of the sweep it reaches 20 px past the frame edge.
            canvas.drawRect(
                frameRect.left + 10f,
                scanLineY - gradientHeight / 2,
                frameRect.right - 10f,
                scanLineY + gradientHeight / 2,
                gradientPaint
            )

            // 保留中间的扫描线（但更细一些，增强聚焦效果）
            val scanLineThickness = 2f
            // The core line is 4 px tall (±2). apply writes the current scanAlpha into the shared
            // scanLinePaint, replacing the alpha of the color set in init.
            canvas.drawRect(
                frameRect.left + 10f,
                scanLineY - scanLineThickness,
                frameRect.right - 10f,
                scanLineY + scanLineThickness,
                scanLinePaint.apply {
                    alpha = scanAlpha
                }
            )
        }

        // 在条头区域下方居中显示文本
        canvas.drawText("将条形码放入扫描框内", width / 2f, frameRect.bottom + 80f, textPaint)
    }

    /**
     * Each corner gets two lines of cornerLength (40 px) that start at the corner point, one along
     * the horizontal edge and one along the vertical edge, eight lines in all.
     */
    private fun drawCorners(canvas: Canvas) {
        // 左上角
        canvas.drawLine(
            frameRect.left,
            frameRect.top,
            frameRect.left + cornerLength,
            frameRect.top,
            cornerPaint
        )
        canvas.drawLine(
            frameRect.left,
            frameRect.top,
            frameRect.left,
            frameRect.top + cornerLength,
            cornerPaint
        )

        // 右上角
        canvas.drawLine(
            frameRect.right - cornerLength,
            frameRect.top,
            frameRect.right,
            frameRect.top,
            cornerPaint
        )
        canvas.drawLine(
            frameRect.right,
            frameRect.top,
            frameRect.right,
            frameRect.top + cornerLength,
            cornerPaint
        )

        // 左下角
        canvas.drawLine(
            frameRect.left,
            frameRect.bottom,
            frameRect.left + cornerLength,
            frameRect.bottom,
            cornerPaint
        )
        canvas.drawLine(
            frameRect.left,
            frameRect.bottom - cornerLength,
            frameRect.left,
            frameRect.bottom,
            cornerPaint
        )

        // 右下角
        canvas.drawLine(
            frameRect.right - cornerLength,
            frameRect.bottom,
            frameRect.right,
            frameRect.bottom,
            cornerPaint
        )
        canvas.drawLine(
            frameRect.right,
            frameRect.bottom - cornerLength,
            frameRect.right,
            frameRect.bottom,
            cornerPaint
        )
    }
}
