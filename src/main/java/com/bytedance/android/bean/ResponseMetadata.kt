package com.bytedance.android.bean

import com.google.gson.annotations.SerializedName

// The response's metadata; getError gives its Error, null when the message carries none.
class ResponseMetadata {
    @SerializedName("Error")
    private val error: ErrorInfo? = null

    fun getError(): ErrorInfo? {
        return error
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
