/*
 * Confirmation dialog with an optional title, description and button labels. The host app can
 * replace its layout. onCreate picks the layout, centres the window at full width, and wires both
 * buttons. Confirm runs onConfirm and then dismisses. Cancel dismisses and then runs onCancel if
 * it is set. A null text leaves the layout's own text in place, and touching outside the dialog
 * does not close it.
 */
package com.bytedance.android.libui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.bytedance.android.libui.R

open class CleanConfirmDialog(
    context: Context,
    private val title: String? = null,
    private val description: String? = null,
    private val confirmText: String? = null,
    private val cancelText: String? = null,
    private val onConfirm: () -> Unit,
) : Dialog(context) {
    private var onCancel: (() -> Unit)? = null

    /**
     * onConfirm runs before dismiss, so the callback sees the dialog still showing.
     */
    private fun onConfirmClicked(v: View) {
        onConfirm()
        dismiss()
    }


    private fun onCancelClicked(v: View) {
        dismiss()
        if (onCancel != null) {
            onCancel!!()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout named app_ops_dialog_custom in the host app replaces the default one
        val resid = context.resources.getIdentifier("app_ops_dialog_custom", "layout", context.packageName)
        // getIdentifier returns 0 when no such layout exists, which selects the library's default
        // layout.
        setContentView(if (resid == 0) R.layout.app_ops_dialog else resid)
        setCanceledOnTouchOutside(false)
        val window: Window = window!!
        val params = window.attributes
        if (params != null) {
            params.gravity = Gravity.CENTER
            // Left and right insets of 70 pixels on a transparent background leave side margins
            // around the full-width window.
            window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 70, 0, 70, 0))
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
        // A replacement layout must contain confirm_button and cancel, because both are looked up
        // and wired with no null check.
        findViewById<TextView>(R.id.confirm_button).apply {
            setOnClickListener { onConfirmClicked(it) }
        }
        title?.let {
            findViewById<TextView>(R.id.text).text = it
        }
        description?.let {
            findViewById<TextView>(R.id.description).text = it
        }
        confirmText?.let {
            findViewById<TextView>(R.id.confirm_button).text = it
        }
        cancelText?.let {
            findViewById<TextView>(R.id.cancel).text = it
        }
        findViewById<TextView>(R.id.cancel).apply {
            setOnClickListener { onCancelClicked(it) }
        }
    }
}
