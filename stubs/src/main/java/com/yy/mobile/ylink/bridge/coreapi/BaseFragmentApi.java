// Stand-in for the host app's base-screen API: shows the host's sign-in dialog.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public interface BaseFragmentApi extends BaseApi {
    void showLoginDialog(Activity activity);
}
