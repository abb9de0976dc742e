/*
 * Shows a URL in a WebView, with an optional title bar whose back icon finishes the screen. The
 * start helpers put url, title and a full-screen flag into the intent, and init reads them back,
 * hiding the title bar when the flag is set. Page script reaches WebCommonInterface under the name
 * JsBridge, and its methods also finish this screen.
 */
package com.bytedance.android.libui.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bytedance.android.libui.R
import com.bytedance.android.libui.bridge.WebCommonInterface
import com.bytedance.android.libui.databinding.ActivityWebviewLibBinding
import com.gyf.immersionbar.ImmersionBar

class LibWebViewActivity : BaseActivity<ActivityWebviewLibBinding>() {

    private lateinit var commonInterface: WebCommonInterface

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        ImmersionBar.with(this).init()
        // Without a url, init returns early, leaving the layout shown but nothing loaded and no
        // bridge attached.
        val url = intent.getStringExtra(URL_EXTRA) ?: return
        val title = intent.getStringExtra(TITLE_EXTRA)
        val isFullScreen: Boolean = intent.getBooleanExtra(IS_FULL_SCREEN,false)
        binding.myTitle.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        val webView: WebView = findViewById(R.id.webView)
        val titleView: TextView = findViewById(R.id.title)
        titleView.text = title
        findViewById<ImageView>(R.id.back_img).setOnClickListener { finish() }
        commonInterface = WebCommonInterface(this)
        webView.addJavascriptInterface(
            commonInterface,
            "JsBridge"
        )
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess=true
        webView.settings.allowFileAccess=true
        // LOAD_NO_CACHE fetches from the network each time instead of using the cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.loadUrl(url)
    }

    override fun getVB(): ActivityWebviewLibBinding {
        return ActivityWebviewLibBinding.inflate(layoutInflater)
    }

    companion object {

        private const val TAG = "WebViewActivity"

        private const val URL_EXTRA = "url"
        private const val TITLE_EXTRA = "title"
        const val IS_FULL_SCREEN = "is_full_screen"
        /**
         * Defaults to showing the title bar.
         */
        @JvmStatic
        fun start(context: Context,url: String,title: String){
            start(context,url,title,false)
        }
        @JvmStatic
        fun start(context: Context, url: String, title: String,isFullScreen: Boolean){
            // An empty url shows a toast and starts nothing, so launches through these helpers
            // always carry a non-empty url.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, "url 不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            val intent = Intent(context, LibWebViewActivity::class.java)
            intent.putExtra(URL_EXTRA, url)
            intent.putExtra(TITLE_EXTRA, title)
            intent.putExtra(IS_FULL_SCREEN, isFullScreen)
            context.startActivity(intent)
        }
    }
}
