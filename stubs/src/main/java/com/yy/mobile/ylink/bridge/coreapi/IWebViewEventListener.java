// Stand-in for the host app's web view API: the events a web page reports to its opener; every
// one is optional.
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

public interface IWebViewEventListener {
    default void shouldOverrideUrlLoading(WebView view, String url) {
    }

    default void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    default void onPageFinished(WebView view, String url) {
    }

    default void changeHeight(int height) {
    }

    default void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    default void onViewCreated(View view) {
    }

    default void onActWebData(String jsonData) {
    }

    default void handleBackAction() {
    }

    default void onReceivedTitle(WebView view, String title) {
    }

    default Animation createAnim(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
