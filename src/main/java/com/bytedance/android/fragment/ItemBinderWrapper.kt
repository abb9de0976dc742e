package com.bytedance.android.fragment

import androidx.viewbinding.ViewBinding

/** Adapts a binder without position to the adapter's binder that also receives the position. */
class ItemBinderWrapper<VB : ViewBinding, T : Any>(
    private val binder: (VB, T) -> Unit,
) : (VB, T, Int) -> Unit {
    /**
     * The position is dropped, so binding depends only on the item.
     */
    override fun invoke(binding: VB, item: T, position: Int) {
        binder(binding, item)
    }
}
