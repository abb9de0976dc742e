/*
 * Wraps a no-argument lambda so that invoking the wrapper runs it once.
 */
package com.bytedance.android.libui.utils

/**
 * 操作包装器，调用时执行被包装的操作
 */
internal class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
