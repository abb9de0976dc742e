/*
 * Reads a TranslationList array of Data entries. The nested Data is also @Keep, so its names
 * survive shrinking.
 */
package com.bytedance.android.bean

import androidx.annotation.Keep

@Keep
data class TranslationTextBean(
    val TranslationList : List<Data>
) {
    @Keep
    data class Data(
        val Translation : String,//翻译结果
        val DetectedSourceLanguage : String, //检测出的文本本语言。
    )
}
