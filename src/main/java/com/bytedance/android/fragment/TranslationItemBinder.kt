package com.bytedance.android.fragment

import com.bytedance.android.databinding.LibVoiceTranslateItemLayoutBinding

/**
 * The record's third part (the pair's first) is never displayed.
 */
object TranslationItemBinder {
    fun bindItem(
        vb: LibVoiceTranslateItemLayoutBinding,
        t: Pair<String, Pair<String, String>>,
    ) {
        vb.apply {
            translationText.text = t.second.first
            targetText.text = t.second.second
        }
    }

}
