/*
 * Maps any string to a single "?" and ignores the input.
 */
package com.bytedance.android.libui.utils

internal object QuestionMarkTransform : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return "?"
    }
}
