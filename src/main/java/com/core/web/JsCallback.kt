package com.core.web

import com.core.web.base.BaseWebView
import org.json.JSONObject

class JsCallback(private val webView: BaseWebView, private val cbId: String) : ResultConsumer {

    // Answers the page's call cbId: window.<bridge>.on(cbId, {code: 0, data: value}, true) on the UI thread
    override fun accept(value: Any?) {
        val result = JSONObject().put("code", 0).put("data", value)
        webView.post {
            webView.evaluateJavascript("window.${webView.getBridgeName()}.on(${JSONObject.quote(cbId)}, $result, true)", null)
        }
    }
}
