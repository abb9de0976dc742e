/*
 * Wraps a no-argument lambda as a function object whose invoke simply runs that lambda.
 */
package com.bytedance.android.libui.utils

internal class ActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
