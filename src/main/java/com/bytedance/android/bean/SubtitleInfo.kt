/*
 * Describes one subtitle segment: its text, begin and end times, Definite flag, language and
 * sequence.
 */
package com.bytedance.android.bean

import androidx.annotation.Keep

@Keep
data class SubtitleInfo(
    val Text: String,
    val BeginTime: Long,
    val EndTime: Long,
    val Definite: Boolean,
    val Language: String,
    val Sequence: Int,
)
