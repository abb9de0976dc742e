/*
 * Gives page script two callable methods that both finish the activity passed in, so either method
 * name closes the page.
 */
package com.bytedance.android.libui.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity

class WebCommonInterface(
    private val activity: FragmentActivity,
) {

    @JavascriptInterface
    fun finishOnBackClick() {
        activity.finish()
    }

    @JavascriptInterface
    fun onBackClick() {
        activity.finish()
    }

}
