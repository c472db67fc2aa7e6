// Stand-in for the host app's web view API: what the host's web-view fragment is besides a fragment
// (its page, URL, scripts and listener); a page without a WebView does none of it.
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

public interface IWebViewFragmentInterface {
    default WebView getWebView() {
        return null;
    }

    default void setUrl(String url, boolean reload) {
    }

    default void loadJavaScript(String script) {
    }

    default void setWebViewEventLister(IWebViewEventListener listener) {
    }

    default void setEnablePullRefresh(boolean enable) {
    }
}
