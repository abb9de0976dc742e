/*
 * Generates a JavaScript bootstrap that installs a bridge object on window. For each registered
 * interface object, every method that AnnotationScanner finds under "JavascriptInterface" becomes
 * a JS function. That function mints a callback id and splits its arguments into data and
 * success/fail callbacks. It then passes the class name, method name, data and id to
 * nativeDispatch on the injected native object. Native code answers later through the bridge's on
 * function, which finds the stored callbacks by id and picks one by result code. The script
 * returns early if the bridge already exists, so running it twice keeps the first copy.
 */
package com.core.web

import com.core.web.base.BaseWebView

import util.reflect.annotation.scan.AnnotationScanner

import java.lang.reflect.Method

class JsBridgeScriptBuilder(private val webView: BaseWebView) {

    // Builds the bootstrap script that exposes every @JavascriptInterface method on the bridge object
    fun buildScript(): String {

        // getWindow looks for window.<injectName> first and otherwise falls back to
        // <windowName>.<injectName>.
        val injectName = webView.getInnerJavascriptInterfaceName()
        val buffer = StringBuffer()

        buffer.append(
            """
		(function(){
			if(window.${webView.getBridgeName()}){
				return;
			}

			var id = 0;
			
			var jsCallNativeSuccessCallback = {};
			var jsCallNativeFailCallback = {};

"""
        )

        // Undefined and function values become "", objects become JSON ("" if stringify throws),
        // and other primitives pass through unchanged.
        buffer.append(
            """			function dataToString(params) {
				var resultParams;
				if (typeof params === 'undefined' || typeof params === 'function') {
					resultParams = "";
				} else if (typeof params === 'object') {
					try {
						resultParams = JSON.stringify(params);
					} catch (e) {
						console.log(e);
						resultParams = "";
					}
				} else {
					resultParams = params;
				}
				return resultParams;
			}

"""
        )

        // For example, method save at timestamp 1000 with counter 3 yields "save10003"; the
        // counter separates calls made in the same millisecond.
        buffer.append(
            """			function getCallbackId(methodName) {
				var timestamp = new Date().getTime();
				id++;
				return String(methodName + timestamp + id);
			}

"""
        )


        // Accepted shapes are (data), (success), (data, success), (success, fail) and (data,
        // success, fail); any other shape sends "" and stores no callbacks.
        buffer.append(
            """			function handleCallbackDataAndParams(params, cbId) {
				var paramsData = "";
				if (params && params.length) {
					if (params.length == 1 && typeof params[0] != 'function') {
						paramsData = dataToString(params[0]);
					} else if (params.length == 1 && typeof params[0] === 'function') {
						jsCallNativeSuccessCallback[cbId] = params[0];
					} else if (params.length == 2 && typeof params[0] != 'function' && typeof params[1] === 'function') {
						paramsData = dataToString(params[0]);
						jsCallNativeSuccessCallback[cbId] = params[1];
					} else if (params.length == 2 && typeof params[0] === 'function' && typeof params[1] === 'function') {
						jsCallNativeSuccessCallback[cbId] = params[0];
						jsCallNativeFailCallback[cbId] = params[1];
					} else if (params.length == 3 && typeof params[0] != 'function' && typeof params[1] === 'function' && typeof params[
							2] === 'function') {
						paramsData = dataToString(params[0]);
						jsCallNativeSuccessCallback[cbId] = params[1];
						jsCallNativeFailCallback[cbId] = params[2];
					}
				}
				return paramsData;
			}

"""
        )

        buffer.append(
            """		function getWindow(){
			if (${"window.$injectName"}) {
				${"return window.$injectName"};
			}else{
				${"return ${webView.getWindowName()}.$injectName"};
			}
		}

"""
        )

        buffer.append(
            """			${"window.${webView.getBridgeName()}"} = {
"""
        )

        webView.getJavascriptInterfaceList().forEach { javascriptInterface ->
            AnnotationScanner.findAnnotatedMethods(javascriptInterface.getObject(), "JavascriptInterface").forEach { method: Method ->
                buffer.append(

                    """			${method.name}: function() {
					var cbId = getCallbackId("${method.name}");
					var paramsData = handleCallbackDataAndParams(arguments, cbId);
				return getWindow().nativeDispatch("${javascriptInterface.getObject().javaClass.name}", "${method.name}", paramsData, cbId);
			},
"""
                )
            }
        }

        // Code 0 calls success and any other code calls fail; a truthy deleteId removes both
        // stored callbacks for cbId, and a falsy one keeps them for later answers.
        buffer.append("""				on: function(cbId, result, deleteId) {
					console.log("cbId:" + cbId+",返回结果：" + JSON.stringify(result));
					var success = jsCallNativeSuccessCallback[cbId];
					var fail = jsCallNativeFailCallback[cbId];
					try {
						var resultData = result;
						if (typeof result == 'string') {
							resultData = JSON.parse(result);
						}
						if (resultData.code == 0 && success) {
							success(resultData);
						}
						if (resultData.code != 0 && fail) {
							fail(resultData);
						}
						if (deleteId) {
							delete jsCallNativeSuccessCallback[cbId];
							delete jsCallNativeFailCallback[cbId];
						}
					} catch (e) {
						throw new Error("回调数据异常");
					}
				},
""")

        // Each generated method entry ends in a comma, so these entries finish the object literal
        // that follows them.
        buffer.append("""				dataToString:dataToString,
				getWindow:getWindow
			}

		})();

""")


        return buffer.toString()

    }
}
