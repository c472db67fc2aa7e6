// Stand-in for the host app's half-screen window manager: tells whether an action opens in the
// half-screen window, that is whether it is addressed to the HalfWindow host.
package com.yy.mobile.ui.common.halfwindow;

import android.net.Uri;

public class HalfWindowDialogMgr {
    public static final HalfWindowDialogMgr instance = new HalfWindowDialogMgr();

    public static HalfWindowDialogMgr getInstance() {
        return instance;
    }

    public boolean isHalfWindow(String action) {
        return "HalfWindow".equalsIgnoreCase(Uri.parse(action).getHost());
    }
}
