/*
 * Fragment with an empty init that only inflates its view binding, without passing on the parent
 * container it receives.
 */
package com.bytedance.android.libui.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.android.libui.databinding.FragmentDefaultBinding

class DefaultFragment : AppBaseFragment<FragmentDefaultBinding>() {
    override fun init() {

    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentDefaultBinding = FragmentDefaultBinding.inflate(inflater)
}
