/*
 * Pairs a nullable subtitle with nullable metadata, which is read from the JSON key
 * ResponseMetaData.
 */
package com.bytedance.android.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranslationResponse(
    val Subtitle: SubtitleInfo?, @SerializedName("ResponseMetaData") var ResponseMetadata: ResponseMetadata?
)
