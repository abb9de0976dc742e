/*
 * Keeps btnTranslate in step with the source input: any non-empty text enables it at full opacity,
 * and empty text disables it at half opacity. Only afterTextChanged does anything.
 */
package com.bytedance.android.activity

import android.text.Editable
import android.text.TextWatcher

import com.bytedance.android.databinding.AuditActivityFastTranslationBinding

class SourceTextWatcher(private val binding: AuditActivityFastTranslationBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // 输入框不为空时才可点击翻译
        val isEnable = s.toString().isNotEmpty()
        binding.btnTranslate.isEnabled = isEnable
        binding.btnTranslate.alpha = (if (isEnable) 1f else 0.5f)
    }
}
