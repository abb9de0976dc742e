/*
 * Maps any string to "?", so joining n values yields n placeholders.
 */
package com.bytedance.android.libui.utils

/**
 * 将任意字符串映射为占位符 "?"
 */
internal object QuestionMarkPlaceholder : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence {
        return "?"
    }
}
