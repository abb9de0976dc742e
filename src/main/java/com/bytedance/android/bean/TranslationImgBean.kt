/*
 * Holds a single Image string; Gson maps it by the property name.
 */
package com.bytedance.android.bean

import androidx.annotation.Keep

@Keep
data class TranslationImgBean(
    val Image: String,
)
