// Stand-in for the host app's WebViewFragmentApi: makes the host's web-view fragment for a URL.
package com.yy.mobile.ylink.bridge.coreapi;

public interface WebViewFragmentApi {
    Object createWebViewFragment(String url, boolean supportJs, boolean transparent);
}
