// Plain stand-in for the YY host's web-view fragment: a WebView that loads the URL with scripts on
// (transparent if asked) and tells its listener of the view's creation and of the page's load.
package com.yy.mobile.unionhost

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

/**
 * A fragment whose view is a WebView. Api sets the URL, transparency and listener before the view
 * exists, and onCreateView applies them and loads the page. Later setUrl or loadJavaScript calls
 * reach the page only while that view exists. JavaScript is turned on in every view, and the
 * supportJs and reload arguments are not read.
 */
class HostWebViewFragment : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>(), IWebViewFragmentInterface {
    private var url: String = ""
    private var transparent = false
    private var listener: IWebViewEventListener? = null
    private var web: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).also { view ->
            web = view
            view.settings.javaScriptEnabled = true
            if (transparent) view.setBackgroundColor(Color.TRANSPARENT)
            view.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    listener?.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    listener?.onPageFinished(view, url)
                }
            }
            view.loadUrl(url)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.onViewCreated(view)
    }

    override fun onDestroyView() {
        web = null
        super.onDestroyView()
    }

    override fun getWebView(): WebView? = web

    override fun setUrl(url: String, reload: Boolean) {
        this.url = url
        web?.loadUrl(url)
    }

    override fun loadJavaScript(script: String) {
        web?.loadUrl(script)
    }

    override fun setWebViewEventLister(listener: IWebViewEventListener?) {
        this.listener = listener
    }

    /** The host's pages pull to refresh; this one has nothing to pull. */
    override fun setEnablePullRefresh(enable: Boolean) {
    }

    class Api : WebViewFragmentApi {
        override fun createWebViewFragment(url: String, supportJs: Boolean, transparent: Boolean): HostWebViewFragment =
            HostWebViewFragment().also {
                it.url = url
                it.transparent = transparent
            }

        override fun createWebViewFragment(url: String, supportJs: Boolean, listener: IWebViewEventListener?,
                                           transparent: Boolean): HostWebViewFragment =
            createWebViewFragment(url, supportJs, transparent).also { it.listener = listener }
    }
}
