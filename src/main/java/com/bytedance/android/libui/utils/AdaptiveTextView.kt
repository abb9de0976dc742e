package com.bytedance.android.libui.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.android.libui.utils.TextSizeManager.TextSizeListener

class AdaptiveTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), TextSizeListener {

    private var baseTextSize: Float = textSize
    private var scaledTextSize = -1f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The size at attach time becomes the base that later changes scale from, unless it is the
        // scaled size this view set itself before it was detached.
        if (textSize != scaledTextSize) baseTextSize = textSize
        TextSizeManager.apply {
            addListener(this@AdaptiveTextView)
            onTextSizeChanged(this.textSize)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TextSizeManager.removeListener(this)
    }

    override fun onTextSizeChanged(newSize: Float) {
        // 根据系统缩放比例调整
        val scaledDensity = resources.displayMetrics.scaledDensity
        // Base pixels divided by scaledDensity give sp, then newSize multiplies them. Example: 48
        // px at density 3 with newSize 1.5 gives 24 sp.
        setTextSize(baseTextSize / scaledDensity * newSize)
        scaledTextSize = textSize
    }
}
