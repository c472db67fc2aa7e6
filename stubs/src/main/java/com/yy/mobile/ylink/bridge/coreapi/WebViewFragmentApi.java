// Stand-in for the host app's WebViewFragmentApi: makes the host's web-view fragment for a URL.
package com.yy.mobile.ylink.bridge.coreapi;

public interface WebViewFragmentApi {
    Object createWebViewFragment(String url, boolean supportJs, boolean transparent);

    /**
     * The host's web-view fragment for a URL, reporting to the listener; the host app makes it, so
     * without a registered host API there is none.
     */
    default com.yy.mobile.ui.BaseLinkFragment<?, ?> createWebViewFragment(String url, boolean supportJs,
            IWebViewEventListener listener, boolean transparent) {
        return null;
    }
}
