/*
 * Exercises the web screen, its JavaScript bridge, the web fragment's loading and error states,
 * channel-based protocol URLs and the empty-URL guard. StandIns.start() runs once per class and
 * provides the backend whose base URL forms every page address. openWebScreen goes through
 * LibWebViewActivity.start, so the app's own intent is used. dispatch calls the bridge's native
 * object by reflection, as the injected script would. Replies reach the page as evaluated
 * JavaScript, so tests idle the main looper and then read the shadow's last evaluated script.
 */
package com.bytedance.android.libui.web

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.StandIns
import com.bytedance.android.libui.R
import com.bytedance.android.libui.bridge.WebCommonInterface
import com.bytedance.android.libui.ui.activity.LibWebViewActivity
import com.bytedance.android.libui.ui.fragment.WebViewFragment
import com.bytedance.android.libui.utils.PrivacyProtocolHelper
import com.core.web.JsCallback
import com.core.web.base.BaseWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()
    }

    /**
     * Every page here sits under the backend's base URL. company_user is the code picked when no
     * channel metadata is set, see channelPicksTheProtocolCodes.
     */
    private val url get() = "${StandIns.backend.baseUrl}/protocol/company_user.html"

    /**
     * Runs the main-looper tasks already queued. Bridge replies are posted there, so assertions on
     * evaluated script come after a call to this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens LibWebViewActivity as the app does (LibWebViewActivity.start) and returns its web view. */
    private fun openWebScreen(): Pair<LibWebViewActivity, BaseWebView> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LibWebViewActivity.start(caller, url, "用户协议")
        // start only records the intent on the caller's shadow. The page is then built from that
        // exact intent, so its URL and title extras come from the app's code.
        val intent = shadowOf(caller).nextStartedActivity
        val page = Robolectric.buildActivity(LibWebViewActivity::class.java, intent).setup().get()
        return page to page.findViewById(R.id.webView)
    }

    /** Calls the bridge's native side as the injected script's window.JsBridge.<method>() does. */
    private fun dispatch(webView: BaseWebView, cls: String, method: String, params: String, cbId: String): String? {
        // Fetches the object registered under the web view's inner interface name, the native end
        // that window.JsBridge calls.
        val native = shadowOf(webView).getJavascriptInterface(webView.getInnerJavascriptInterfaceName())
        val nativeDispatch = native.javaClass.getMethod(
            "nativeDispatch", String::class.java, String::class.java, String::class.java, String::class.java
        )
        // The method must carry @JavascriptInterface, or a real WebView would not expose it to
        // page scripts.
        assertTrue(nativeDispatch.isAnnotationPresent(JavascriptInterface::class.java))
        // Returns only what the native side returns at once. Callback replies arrive separately as
        // evaluated script.
        return nativeDispatch.invoke(native, cls, method, params, cbId) as String?
    }

    @Test
    fun webScreenLoadsPageAndBridgeBackClosesIt() {
        val (page, webView) = openWebScreen()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // Page-finished is what injects the bridge script. The checks look for the JsBridge
        // object, its use of window.JsBridgeNative, and a back-click dispatch naming
        // WebCommonInterface.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script.contains("window.JsBridge = {"))
        assertTrue(script.contains("return window.JsBridgeNative"))
        assertTrue(script.contains("nativeDispatch(\"${WebCommonInterface::class.java.name}\", \"onBackClick\""))

        // The callback id is free text. The reply below echoes it, so the page can match the
        // answer to its pending call.
        dispatch(webView, WebCommonInterface::class.java.name, "onBackClick", "", "onBackClick17000000000001")
        // Back finishes the activity at once, while its reply with code 0 is only evaluated after
        // idle().
        assertTrue(page.isFinishing)
        idle()
        assertEquals(
            "window.JsBridge.on(\"onBackClick17000000000001\", {\"code\":0}, true)",
            shadowOf(webView).lastEvaluatedJavascript
        )
    }

    /**
     * A bridge target: dispatch names it by class name and method name, and the method gets the
     * params string plus a JsCallback that answers the page.
     */
    class Echo {
        @JavascriptInterface
        fun echo(params: String?, callback: JsCallback) = callback.accept(params)
    }

    @Test
    fun bridgeDispatchPassesParamsAndTheCallbackAnswersThePage() {
        val (page, webView) = openWebScreen()
        // Registering Echo makes it reachable through nativeDispatch. before keeps the last script
        // so far, to prove the unknown calls below add none.
        webView.addJavascriptInterface(Echo(), "Echo")
        val before = shadowOf(webView).lastEvaluatedJavascript

        // An unknown method on a known class, and an unknown class, both return null and post no
        // reply.
        assertNull(dispatch(webView, Echo::class.java.name, "missing", "", "missing1"))
        assertNull(dispatch(webView, "no.such.Cls", "echo", "", "echo1"))
        idle()
        assertEquals("unknown calls get no answer", before, shadowOf(webView).lastEvaluatedJavascript)

        // The JSON params go through as a plain string. The reply puts them in data as a quoted,
        // escaped string, not as an object.
        dispatch(webView, Echo::class.java.name, "echo", "{\"text\":\"hi\"}", "echo2")
        idle()
        assertEquals(
            "window.JsBridge.on(\"echo2\", {\"code\":0,\"data\":\"{\\\"text\\\":\\\"hi\\\"}\"}, true)",
            shadowOf(webView).lastEvaluatedJavascript
        )
        // Only the back method closes the page; this call leaves it open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun webFragmentShowsProgressErrorLayoutAndReloads() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebViewFragment().apply {
            // ADD_MARGIN_BOTTOM false is why the web view's bottom margin is 0 below.
            arguments = bundleOf(WebViewFragment.WEB_URL to url, WebViewFragment.ADD_MARGIN_BOTTOM to false)
        }
        // commitNow creates the fragment's view synchronously, so binding is non-null on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding!!
        val webView = binding.webView
        val shadow = shadowOf(webView)
        assertEquals(url, shadow.lastLoadedUrl)
        assertEquals(0, (webView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertTrue(binding.myTitle.isShown)

        // Below 100 the bar shows the progress, and the web view stays hidden.
        shadow.webChromeClient.onProgressChanged(webView, 40)
        assertEquals(40, binding.progressBar.progress)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(View.GONE, webView.visibility)

        // A minimal request whose only varying part is isForMainFrame, the property the two error
        // cases below differ in.
        fun request(main: Boolean) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(this@WebPageTest.url)
            override fun isForMainFrame() = main
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val offline = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        }
        // A sub-resource error followed by 100% still reveals the page. Only the main-frame error
        // next swaps in the no-internet layout and hides both the web view and the bar.
        shadow.webViewClient.onReceivedError(webView, request(main = false), offline)
        shadow.webChromeClient.onProgressChanged(webView, 100)
        assertEquals("a failed image leaves the page shown", View.VISIBLE, webView.visibility)
        shadow.webViewClient.onReceivedError(webView, request(main = true), offline)
        shadow.webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.VISIBLE, binding.noInternetLayout.visibility)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.GONE, binding.progressBar.visibility)

        // true means the client loads the link itself in the same web view, so lastLoadedUrl
        // becomes the fragment link.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "$url#next"))
        assertEquals("links stay in the page's view", "$url#next", shadow.lastLoadedUrl)
        // Reload loads the original URL, not the last link. After 100% with no new error the page
        // shows again, so the earlier main-frame error no longer hides it.
        binding.tvReload.performClick()
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, binding.noInternetLayout.visibility)

        // The fragment injects the same bridge script as the activity once a page finishes.
        shadow.webViewClient.onPageFinished(webView, url)
        assertTrue(shadow.lastEvaluatedJavascript.contains("window.JsBridge = {"))
    }

    @Test
    fun channelPicksTheProtocolCodes() {
        val app = RuntimeEnvironment.getApplication()
        val expected = mapOf(
            10010 to listOf("individual_user", "individual_privacy"),
            10014 to listOf("company_user_xiaomi", "company_privacy_xiaomi"),
            null to listOf("company_user", "company_privacy"),
        )
        // Each pass rewrites the installed package's metadata, then asks for both protocols. null
        // removes the metadata, which yields the company codes.
        for ((channel, codes) in expected) {
            // as aapt stores <meta-data android:name="CHANNEL" android:value="10010"/>: an int
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
                channel?.let { bundleOf("CHANNEL" to it) }
            // Only the last path segment without .html is compared, so the backend's base URL
            // plays no part.
            assertEquals(codes, listOf(protocolUrl(app, user = true), protocolUrl(app, user = false)).map {
                it.substringAfterLast('/').removeSuffix(".html")
            })
        }
    }

    /**
     * Turns the callback-based helper into a return value. StandIns.idleUntil waits until the
     * callback has stored a non-null URL, so a null answer would not end the wait.
     */
    private fun protocolUrl(app: Application, user: Boolean): String {
        var received: String? = null
        val callback = object : PrivacyProtocolHelper.ProtocolCallback {
            override fun onUrlReceived(url: String?) {
                received = url
            }
        }
        if (user) PrivacyProtocolHelper.requestUserProtocol(app, callback)
        else PrivacyProtocolHelper.requestPrivacyProtocol(app, callback)
        StandIns.idleUntil { received != null }
        return received!!
    }

    @Test
    fun emptyUrlShowsItsToastAndNoPage() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty URL stops start before any intent: a toast is shown and nothing is started.
        LibWebViewActivity.start(caller, "", "用户协议")
        assertEquals("url 不能为空", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(caller).nextStartedActivity)
    }
}
