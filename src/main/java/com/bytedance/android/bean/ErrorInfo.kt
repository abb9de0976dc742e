/*
 * Holds an error's code and message; Gson matches these capitalised names directly.
 */
package com.bytedance.android.bean

import androidx.annotation.Keep

@Keep
data class ErrorInfo(
    val Code: String, val Message: String
)
