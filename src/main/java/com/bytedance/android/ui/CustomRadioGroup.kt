/*
 * A radio group that turns tab selection into fragment switches through FragmentSwitcher, and
 * keeps the most recently built instance in a static field for outside lookup. Construction
 * records the instance and registers the checked-change listener. If a fragment is already
 * current, a posted task reveals and checks the rb_not_audit button. Checking that button switches
 * to the current fragment's own class again. The other four ids each map to a fixed fragment
 * class, and any other id does nothing. On detach the static reference is cleared only when it
 * still points at this view, so an older view cannot drop a newer one.
 */
package com.bytedance.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

import com.bytedance.android.R
import com.bytedance.android.fragment.AuditFragmentAssistant
import com.bytedance.android.fragment.AuditFragmentHome
import com.bytedance.android.fragment.AuditFragmentTool
import com.bytedance.android.fragment.AuditMyFragment
import com.bytedance.android.libui.utils.FragmentSwitcher

class CustomRadioGroup : RadioGroup {
    companion object {
        private var instance: CustomRadioGroup? = null
        fun getInstance(): CustomRadioGroup? {
            return instance
        }

        private fun dispatchCheckedChange(group: RadioGroup, checkedId: Int) {
            if (checkedId == R.id.rb_not_audit) {
                // With no current fragment, selecting rb_not_audit switches nothing.
                val currentFragment = FragmentSwitcher.currentFragment
                if (currentFragment != null) {
                    FragmentSwitcher.instance.switchFragment(currentFragment.javaClass)
                }
            } else if (checkedId == R.id.rb_connect) {
                FragmentSwitcher.instance.switchFragment(AuditFragmentHome::class.java)
            } else if (checkedId == R.id.rb_assistant) {
                FragmentSwitcher.instance.switchFragment(AuditFragmentAssistant::class.java)
            } else if (checkedId == R.id.rb_tool) {
                FragmentSwitcher.instance.switchFragment(AuditFragmentTool::class.java)
            } else if (checkedId == R.id.rb_my) {
                FragmentSwitcher.instance.switchFragment(AuditMyFragment::class.java)
            }
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs after the superclass constructor, whichever constructor was used.
     */
    init {
        instance = this
        setOnCheckedChangeListener { group, checkedId -> dispatchCheckedChange(group, checkedId) }
        // A fragment is already shown: reveal its tab and select it
        if (FragmentSwitcher.currentFragment != null) {
            // Posting delays the lookup until the queued task runs, which is after construction
            // returns and children can be attached; checking the button fires the listener above.
            post {
                val notAuditButton = findViewById<View>(R.id.rb_not_audit)
                notAuditButton.visibility = VISIBLE
                check(R.id.rb_not_audit)
            }
        }
    }

    /**
     * Checking rb_tool goes through the listener, which switches to AuditFragmentTool.
     */
    fun selectToolTabDeferred() {
        post { check(R.id.rb_tool) }
    }

    // Leaving the window drops the static reference, so a destroyed screen is not kept
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (instance === this) instance = null
    }
}
