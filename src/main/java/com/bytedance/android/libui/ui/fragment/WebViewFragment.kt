/*
 * Loads a web page named by the fragment arguments into the bound WebView, and swaps the page for
 * a no-internet layout when its main request fails. init configures the settings, installs two
 * clients and then calls load. The web client sets the shared hasError flag, and the chrome client
 * reads it once progress reaches 100 to choose which view is visible. Tapping the reload view
 * clears the flag and calls load again, which re-reads the arguments each time. Both init and load
 * leave the views untouched while binding is null.
 */
package com.bytedance.android.libui.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bytedance.android.libui.databinding.FragmentWebviewLibBinding
import com.core.web.base.BaseWebViewClient

class WebViewFragment : AppBaseFragment<FragmentWebviewLibBinding>() {
    /**
     * Shared between the two clients: onReceivedError raises it, the progress callback reads it at
     * 100, and only the reload tap resets it.
     */
    private var hasError = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        binding?.webView?.let { webView ->
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                // Requests go to the network rather than the cache, and HTTPS pages may not load
                // HTTP sub-resources.
                cacheMode = WebSettings.LOAD_NO_CACHE
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            webView.webViewClient = object : BaseWebViewClient() {
                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)

                    Log.d(
                        "TAG",
                        "onReceivedSslError: we have no internet or an error occurred, ${error?.description}, code: ${error?.errorCode}"
                    )

                    // Only the page's own (main frame) request counts, and ERROR_UNKNOWN is ignored.
                    // Any other code, or a null error, marks the page as failed. The flag is read
                    // once progress reaches 100.
                    if (request?.isForMainFrame != false) hasError = error?.errorCode != WebViewClient.ERROR_UNKNOWN
                }

                // Every link is loaded in this same WebView, and returning true tells WebView that
                // the host has handled the navigation.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }

            // WebView进度度变化的监听处理类
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView?,
                    progress: Int
                ) {
                    super.onProgressChanged(view, progress)

                    // Progress 100 is the only finish signal. Below it the bar shows and both the
                    // page and the error layout stay hidden; at 100 exactly one of them shows,
                    // chosen by hasError.
                    val isFinish = progress == 100
                    binding?.apply {
                        progressBar.progress = progress
                        this.webView.isVisible = isFinish && !hasError
                        progressBar.isVisible = !isFinish
                        noInternetLayout.isVisible = isFinish && hasError
                        // Clearing the flag before load means the next finish shows the page
                        // unless a new main-frame error arrives.
                        tvReload.setOnClickListener {
                            hasError = false
                            load()
                        }
                    }

                    // Only a failed load in full-screen mode changes the title view, recoloring it
                    // and hiding it while it keeps its layout space.
                    if (isFinish && hasError) {
                        // 网络失败时进入
                        val bundle = arguments
                        if (bundle != null) {
                            // 如果要显示全屏, 特殊处理 toolbar
                            if (bundle.getBoolean(IS_FULL_SCREEN, false)) {
                                binding?.title
                                    ?.setBackgroundColor(Color.parseColor("#4863DE"))
                                binding?.title?.isInvisible = true
                            }
                        }
                    }
                }
            }
        }

        load()
    }

    private fun load() {
        val bundle = arguments
        // Without arguments there is no URL, so nothing is loaded.
        if (bundle == null) {
            return
        }

        binding?.let { binding ->
            // 根据参数决定是否显示 Title
            val isFullScreen = bundle.getBoolean(IS_FULL_SCREEN, false)
            // IS_FULL_SCREEN defaults to false, so the title shows unless full screen is asked
            // for.
            binding.myTitle.isVisible = isFullScreen.not()
            // 底部留白
            val addMarginBottom = bundle.getBoolean(ADD_MARGIN_BOTTOM, true)
            val params = binding.webView.layoutParams as ConstraintLayout.LayoutParams
            // The default true keeps the layout's own margin and false sets it to 0; because the
            // current value is kept, a later reload leaves a zeroed margin at 0.
            params.bottomMargin = if (addMarginBottom) {
                params.bottomMargin
            } else {
                0
            }
            binding.webView.layoutParams = params

            binding.myTitle.isVisible = isFullScreen.not()
            // 加载网页内容
            bundle.getString(WEB_URL)?.let {
                this@WebViewFragment.binding?.webView?.loadUrl(it)
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentWebviewLibBinding = FragmentWebviewLibBinding.inflate(inflater)

    companion object {

        private const val TAG = "WebViewFragment"

        // webUrl
        const val WEB_URL = "web_url"

        // 是否全屏
        const val IS_FULL_SCREEN = "is_full_screen"

        // 加底部间距
        const val ADD_MARGIN_BOTTOM = "add_margin_bottom"
    }
}
