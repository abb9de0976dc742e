package com.bytedance.android.libui.utils

/**
 * Runs the wrapped action
 */
internal class ActionLambda(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
