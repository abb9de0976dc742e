/*
 * Does nothing when invoked and fits anywhere a () -> Unit is required.
 */
package com.bytedance.android.libui.utils

/**
 * 空操作单例，调用时不做任何事情
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // 空操作，不做任何事情
    }
}
