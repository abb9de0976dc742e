/*
 * Fills one record row. The first part of the pair is ignored, and the inner pair's two strings
 * become the two text views.
 */
package com.bytedance.android.fragment

import com.bytedance.android.databinding.LibVoiceTranslateItemLayoutBinding

object TranslationItemBinder {
    fun bindItem(
        binding: LibVoiceTranslateItemLayoutBinding,
        record: Pair<String, Pair<String, String>>,
    ) {
        binding.apply {
            translationText.text = record.second.first
            targetText.text = record.second.second
        }
    }

}
