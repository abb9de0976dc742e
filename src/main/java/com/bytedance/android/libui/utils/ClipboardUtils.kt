/*
 * Copies a string to the system clipboard as a plain-text clip, replacing the current primary
 * clip.
 */
package com.bytedance.android.libui.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 剪贴板工具
 */
class ClipboardUtils private constructor(private val context: Context) {

    fun copyText(text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    companion object {
        /**
         * Builds a new instance on every call, holding the application context so a passed
         * Activity is not kept.
         */
        @JvmStatic
        fun getInstance(context: Context): ClipboardUtils = ClipboardUtils(context.applicationContext)
    }
}
