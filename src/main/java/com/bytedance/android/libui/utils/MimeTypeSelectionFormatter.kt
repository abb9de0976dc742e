/*
 * Turns each MIME type into one "mime_type = ?" fragment, ignoring the value itself, for use with
 * joinToString.
 */
package com.bytedance.android.libui.utils

import android.provider.MediaStore

/**
 * 将每个MIME类型映射为查询条件片段
 */
internal object MimeTypeSelectionFormatter : (String) -> CharSequence {
    override fun invoke(s: String): CharSequence {
        return "${MediaStore.Files.FileColumns.MIME_TYPE} = ?"
    }
}
