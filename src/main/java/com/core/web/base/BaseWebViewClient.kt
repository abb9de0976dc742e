package com.core.web.base

import android.webkit.WebView
import android.webkit.WebViewClient
import com.core.web.JsBridgeScriptBuilder

/**
 * Injects the JS bridge script into every finished page of a BaseWebView.
 */
open class BaseWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (view is BaseWebView) {
            view.evaluateJavascript(JsBridgeScriptBuilder(view).buildScript(), null)
        }
    }
}
