package com.bytedance.android.libui.widget.dialog

import android.content.Context

/**
 * The confirm dialog of libui.dialog under the argument names the screens use: content is the
 * description, and the confirm action comes as the trailing lambda or as onConfirm.
 */
class CleanConfirmDialog(
    ctx: Context,
    title: String? = null,
    content: String? = null,
    onConfirm: () -> Unit,
) : com.bytedance.android.libui.dialog.CleanConfirmDialog(ctx, title, content, onConfirm = onConfirm)
