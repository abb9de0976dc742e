/*
 * Stores a text size level in SPUtils preferences, maps it to a scale factor and notifies
 * registered listeners when the level changes.
 */
package com.bytedance.android.libui.utils

import com.blankj.utilcode.util.SPUtils

object TextSizeManager {

    private val listeners: MutableSet<TextSizeListener> = mutableSetOf()

    private val textSizeLevels = arrayOf(0.6f, 0.7f, 1f, 1.25f, 1.35f)

    /**
     * The default level 2 gives scale 1f; a level outside 0..4 makes textSize throw.
     */
    var textSizeLevel: Int
        get() = SPUtils.getInstance().getInt("text_size_level", 2)
        set(value) {
            SPUtils.getInstance().put("text_size_level", value)
            // Listeners receive the new scale factor, not the level, read back after it is stored.
            listeners.forEach { it.onTextSizeChanged(textSize) }
        }

    val textSize: Float
        get() = textSizeLevels[textSizeLevel]

    fun addListener(listener: TextSizeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: TextSizeListener) {
        listeners.remove(listener)
    }

    interface TextSizeListener {
        fun onTextSizeChanged(newSize: Float)
    }
}
