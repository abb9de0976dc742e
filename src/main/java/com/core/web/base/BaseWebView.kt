package com.core.web.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.core.web.JavascriptInterfaceBean
import com.core.web.JsBridgeNames
import com.core.web.JsCallback
import util.reflect.annotation.scan.AnnotationScanner

/**
 * WebView with a JS bridge: every object added with addJavascriptInterface is also listed for the
 * bridge script (JsBridgeScriptBuilder), whose window.<bridge name> methods call back through the
 * inner object's nativeDispatch.
 */
@SuppressLint("JavascriptInterface", "AddJavascriptInterface")
open class BaseWebView : WebView, JsBridgeNames {

    private val javascriptInterfaceList = mutableListOf<JavascriptInterfaceBean>()

    constructor(context: Context) : super(context) {
        addInnerJavascriptInterface()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addInnerJavascriptInterface()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addInnerJavascriptInterface()
    }

    private fun addInnerJavascriptInterface() {
        // Pages get the bridge script unless a caller sets its own client
        webViewClient = BaseWebViewClient()
        super.addJavascriptInterface(InnerJavascriptInterface(), getInnerJavascriptInterfaceName())
    }

    /**
     * Name under which the inner dispatch object is registered on window.
     */
    fun getInnerJavascriptInterfaceName(): String = getBridgeName() + "Native"

    fun getJavascriptInterfaceList(): List<JavascriptInterfaceBean> = javascriptInterfaceList

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        super.addJavascriptInterface(obj, interfaceName)
        javascriptInterfaceList.add(JavascriptInterfaceBean(obj, interfaceName))
    }

    internal inner class InnerJavascriptInterface {

        /**
         * Calls method of the listed object whose class is cls: String parameters get params,
         * a JsCallback parameter gets the callback for cbId (else the page's callback gets the result).
         * Returns the result as text.
         */
        @JavascriptInterface
        fun nativeDispatch(cls: String?, method: String?, params: String?, cbId: String?): String? {
            val target = javascriptInterfaceList
                .firstOrNull { it.getObject().javaClass.name == cls }?.getObject() ?: return null
            val action = AnnotationScanner.findAnnotatedMethods(target, "JavascriptInterface")
                .firstOrNull { it.name == method } ?: return null
            val callback = JsCallback(this@BaseWebView, cbId ?: "")
            val args = action.parameterTypes.map { type ->
                when (type) {
                    String::class.java -> params
                    JsCallback::class.java -> callback
                    else -> null
                }
            }
            val result = action.invoke(target, *args.toTypedArray())
            if (JsCallback::class.java !in action.parameterTypes) callback.accept(result)
            return result?.toString()
        }
    }
}
