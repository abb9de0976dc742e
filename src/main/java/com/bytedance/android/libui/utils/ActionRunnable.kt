/*
 * Wraps a lambda as a function object that simply runs it when invoked.
 */
package com.bytedance.android.libui.utils

internal class ActionRunnable(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }

}
