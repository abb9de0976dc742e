/*
 * Draws a QR-scanner overlay made of a dimmed mask around a centered square frame, corner
 * brackets, a moving glowing scan line and a hint text below the frame. onSizeChanged computes the
 * frame and starts an endless animator that moves the line from the frame's top to its bottom. On
 * each tick, updateAnimation stores the line position and pulsing alphas and then invalidates, and
 * onDraw reads those fields. The corner and line colors come from styled attributes.
 */
package com.bytedance.android.libui.utils

import android.animation.ValueAnimator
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
import kotlin.math.min
import kotlin.math.sin

class QrScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Assigned in init as a 12-pixel stroke; its color comes from the cornerColor attribute and
     * its alpha is set again on every draw.
     */
    private val cornerPaint: Paint
    private val scanLinePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val gradientPaint = Paint().apply {
        isAntiAlias = true
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 48f
        isAntiAlias = true
        // CENTER alignment makes the x passed to drawText, half the view width, the midpoint of
        // the hint text.
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.ding_talk_regular)
    }

    /**
     * Both colors are overwritten in init by the styled attributes, which fall back to this same
     * value when unset.
     */
    private var cornerColor: Int = Color.parseColor("#5599FF")
    private var scanLineColor: Int = Color.parseColor("#5599FF")
    private val cornerLength = 60f
    private val frameRect = RectF()
    /**
     * Vertical center of the scan line in view pixels; the animator moves it between frameRect.top
     * and frameRect.bottom.
     */
    private var scanLinePosition = 0f
    /**
     * Stays false until onSizeChanged has sized the frame and started the animator; until then no
     * scan line is drawn and the corners stay fully opaque.
     */
    private var scanActive = false
    private var scanLineAlpha = 255
    private var cornerAlpha = 255

    init {
        cornerPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 12f
            isAntiAlias = true
        }

        val typedArray = context.obtainStyledAttributes(attrs, com.bytedance.android.R.styleable.QrScannerView)
        cornerColor = typedArray.getColor(
            com.bytedance.android.R.styleable.QrScannerView_cornerColor,
            Color.parseColor("#5599FF")
        )
        scanLineColor = typedArray.getColor(
            com.bytedance.android.R.styleable.QrScannerView_scanLineColor,
            Color.parseColor("#5599FF")
        )
        typedArray.recycle()

        cornerPaint.color = cornerColor
        scanLinePaint.color = scanLineColor
    }

    /**
     * Each corner is drawn as two cornerLength strokes, one horizontal and one vertical, that meet
     * at that corner of frameRect.
     */
    private fun drawCorners(canvas: Canvas) {
        cornerPaint.alpha = if (scanActive) cornerAlpha else 255

        // 四角绘制逻辑
        canvas.apply {
            // 左上角
            drawLine(frameRect.left, frameRect.top, frameRect.left + cornerLength, frameRect.top, cornerPaint)
            drawLine(frameRect.left, frameRect.top, frameRect.left, frameRect.top + cornerLength, cornerPaint)

            // 右上角
            drawLine(frameRect.right - cornerLength, frameRect.top, frameRect.right, frameRect.top, cornerPaint)
            drawLine(frameRect.right, frameRect.top, frameRect.right, frameRect.top + cornerLength, cornerPaint)

            // 左下角
            drawLine(frameRect.left, frameRect.bottom, frameRect.left + cornerLength, frameRect.bottom, cornerPaint)
            drawLine(frameRect.left, frameRect.bottom - cornerLength, frameRect.left, frameRect.bottom, cornerPaint)

            // 右下角
            drawLine(frameRect.right - cornerLength, frameRect.bottom, frameRect.right, frameRect.bottom, cornerPaint)
            drawLine(frameRect.right, frameRect.bottom - cornerLength, frameRect.right, frameRect.bottom, cornerPaint)
        }
    }

    private fun updateAnimation(animation: ValueAnimator) {
        scanLinePosition = animation.animatedValue as Float
        val progress = animation.animatedFraction

        // sin(progress × 6π) gives three pulses per sweep and keeps alpha between 153 and 255; at
        // progress 1/12 it peaks at 255, and at 0.25 it drops to 153.
        scanLineAlpha = (255 * (0.6f + 0.4f * sin(progress * Math.PI * 6))).toInt()
        // Gives one pulse per sweep between 102 and 255; at progress 0.75, sin(1.5π) is −1, so
        // cornerAlpha is 255 × 0.4 = 102.
        cornerAlpha = (255 * (0.7f + 0.3f * sin(progress * Math.PI * 2))).toInt()

        invalidate()
    }

    /**
     * Layers are drawn in order, so later ones sit on top: mask, corners, scan line when active,
     * then hint text. The four mask rectangles tile everything outside frameRect without overlap:
     * full-width strips above and below the frame, and side strips only between its top and
     * bottom.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制半透明蒙层
        val maskPaint = Paint().apply {
            color = Color.parseColor("#99000000")
        }

        // 上半部分
        canvas.drawRect(0f, 0f, width.toFloat(), frameRect.top, maskPaint)
        // 左半部分
        canvas.drawRect(0f, frameRect.top, frameRect.left, frameRect.bottom, maskPaint)
        // 右半部分
        canvas.drawRect(frameRect.right, frameRect.top, width.toFloat(), frameRect.bottom, maskPaint)
        // 下半部分
        canvas.drawRect(0f, frameRect.bottom, width.toFloat(), height.toFloat(), maskPaint)

        drawCorners(canvas)

        if (scanActive) {
            // 绘制扫描线
            val gradient = LinearGradient(
                frameRect.left, scanLinePosition - 25f,
                frameRect.left, scanLinePosition + 25f,
                intArrayOf(
                    Color.TRANSPARENT,
                    Color.parseColor("#AA00FF88"),
                    Color.parseColor("#FF00FF88"),
                    Color.parseColor("#AA00FF88"),
                    Color.TRANSPARENT
                ),
                floatArrayOf(0f, 0.2f, 0.5f, 0.8f, 1f),
                Shader.TileMode.CLAMP
            )
            // The gradient is rebuilt every frame because scanLinePosition moves. It runs from the
            // band's top to its bottom, so the glow fades above and below the line.
            gradientPaint.shader = gradient
            // Draws a glow band 50 pixels tall, centered on the line and inset 15 pixels from each
            // side of the frame.
            canvas.drawRect(
                frameRect.left + 15f,
                scanLinePosition - 25f,
                frameRect.right - 15f,
                scanLinePosition + 25f,
                gradientPaint
            )

            // 中心亮线
            scanLinePaint.alpha = scanLineAlpha
            canvas.drawRect(
                frameRect.left + 15f,
                scanLinePosition - 3f,
                frameRect.right - 15f,
                scanLinePosition + 3f,
                scanLinePaint
            )
        }

        // 绘制提示文字
        canvas.drawText(
            "将二维码放入扫描框内",
            width/2f,
            frameRect.bottom + 80f,
            textPaint
        )
    }

    /**
     * Example: w = 1080 and h = 1920 give size 702, left 189 and top 609, so the frame spans 189
     * to 891 across and the line sweeps from 609 to 1311.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 动态计算扫描框尺寸（宽高较小值的65%）
        val size = min(w, h) * 0.65f
        val left = (w - size) / 2
        val top = (h - size) / 2
        frameRect.set(left, top, left + size, top + size)

        // 初始化扫描线：从框顶到框底
        scanLinePosition = frameRect.top

        // 创建全程循环动画
        ValueAnimator.ofFloat(frameRect.top, frameRect.bottom).apply {
            duration = 2500
            repeatCount = ValueAnimator.INFINITE
            // RESTART snaps the line back to the frame top after each 2.5-second linear sweep,
            // instead of running it back up.
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { updateAnimation(it) }
        }.start()
        scanActive = true
    }

}
