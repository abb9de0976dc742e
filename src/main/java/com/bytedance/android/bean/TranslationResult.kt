/*
 * The source and translated text can be reassigned; beginTime is readable but fixed, and endTime
 * and definite stay private.
 */
package com.bytedance.android.bean

data class TranslationResult(
    var sourceText: String,
    var translatedText: String,
    val beginTime: Long,
    private val endTime: Long,
    private val definite: Boolean
)
