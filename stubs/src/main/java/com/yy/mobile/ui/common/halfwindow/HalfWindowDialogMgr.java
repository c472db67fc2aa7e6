// Stand-in for the host app's half-screen window manager: tells whether an action opens in the
// half-screen window, that is whether it is addressed to the HalfWindow host, and opens a url there.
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

    /** Opens the url in the half-screen window over the given fragments. */
    public void openHalfWindow(android.support.v4.app.FragmentManager fragmentManager, String url) {
        HalfWindowDialog dialog = new HalfWindowDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "HalfWindowDialog");
    }
}
