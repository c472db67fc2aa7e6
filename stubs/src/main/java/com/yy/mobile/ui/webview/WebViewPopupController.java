// Stand-in for the host app's act popup windows: the stand-in host opens no popup, so closing one
// has nothing to dismiss and tells the page it is done.
package com.yy.mobile.ui.webview;

import android.content.Context;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class WebViewPopupController {
    public void init(Context context) {
    }

    public void closeActWindow(IApiModule.IJSCallback callback, String params) {
        if (callback != null) {
            callback.invokeCallback("1");
        }
    }

    public void onDestroy() {
    }
}
