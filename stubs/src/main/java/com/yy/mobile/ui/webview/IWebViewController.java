// Stand-in for the host app's act web layer controller: where an act's page sits on the screen.
package com.yy.mobile.ui.webview;

import android.graphics.Point;

public interface IWebViewController {
    /** The left edge and vertical centre of the act's page on the screen; null for an unknown act. */
    Point getWebViewCenterLeftPosition(String actName);
}
