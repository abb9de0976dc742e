/*
 * Describes one image: its id, name, content Uri and dateTaken value.
 */
package com.bytedance.android.bean

import android.net.Uri
import androidx.annotation.Keep

@Keep
data class PhotoImageBean(
    val id: Long,
    val name: String,
    val uri: Uri,
    val dateTaken: Long
)
