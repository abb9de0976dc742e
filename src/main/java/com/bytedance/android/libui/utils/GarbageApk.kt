/*
 * Immutable record holding a name, size, size text, path and modification time.
 */
package com.bytedance.android.libui.utils

/**
 * Generated equality compares all five fields, so matching paths alone aren't enough.
 */
data class GarbageApk(
    val name: String,
    val size: Long,
    val sizeStr: String,
    val path: String,
    val dateModified: Long,
)
