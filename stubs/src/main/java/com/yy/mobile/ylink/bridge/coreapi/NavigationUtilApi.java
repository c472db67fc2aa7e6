// Stand-in for the host app's NavigationUtilApi: opens the host's pages.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Intent;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Activity activity, String url);

    void toJSSupportedWebView(Activity activity, String url, String title);

    void slideStartActivity(Activity activity, Intent intent);

    void toSettingPage(Activity activity);

    void toStartLivePage(Activity activity);
}
