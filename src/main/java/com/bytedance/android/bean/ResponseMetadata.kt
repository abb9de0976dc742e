package com.bytedance.android.bean

// Members are stubs that always throw.
class ResponseMetadata {
    fun getError(): ErrorInfo? {
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
