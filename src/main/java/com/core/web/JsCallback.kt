package com.core.web

import com.core.web.base.BaseWebView

class JsCallback(webView: BaseWebView, cbId: String) {

}
