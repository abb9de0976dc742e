/*
 * Shows the fragment of a given class in R.id.content_frame and hides all others in one
 * transaction, adding a new instance first if none of that class exists. The shown fragment is
 * capped at RESUMED and the hidden ones at STARTED. The companion keeps one shared instance, which
 * init must set before it is read, and remembers the last shown fragment.
 */
package com.bytedance.android.libui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.bytedance.android.libui.R

class FragmentSwitcher(
    private val mFragmentManager: FragmentManager,
) {

    fun <T : Fragment> switchFragment(fragmentClass: Class<T>) {
        val transaction = mFragmentManager.beginTransaction()
        val fragments = mFragmentManager.fragments
        var isExist = false

        for (fragment in fragments) {
            // Matching is by exact class name, so a subclass of fragmentClass does not count.
            if (fragment.javaClass.name == fragmentClass.name) {
                isExist = true
                break
            }
        }

        if (!isExist) {
            // newInstance needs a public no-argument constructor; the new fragment is recorded as
            // current.
            transaction.add(R.id.content_frame, fragmentClass.newInstance().also { fragment = it })
        }

        for (fragment in mFragmentManager.fragments) {
            if (fragment.javaClass.name == fragmentClass.name) {
                transaction.show(fragment)
                FragmentSwitcher.fragment = fragment
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }

        try {
            // commitNow throws IllegalStateException once state is saved; the fallback commits
            // anyway, accepting that this change may be lost.
            transaction.commitNow()
        } catch (e: IllegalStateException) {
            transaction.commitNowAllowingStateLoss()
            e.printStackTrace()
        }
    }

    companion object {
        lateinit var instance: FragmentSwitcher

        private var fragment: Fragment? = null

        val currentFragment: Fragment?
            get() = fragment

        fun init(manager: FragmentManager) {
            instance = FragmentSwitcher(manager)
        }
    }
}
