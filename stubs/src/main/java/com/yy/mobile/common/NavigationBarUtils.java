// Stand-in for the host app's navigation bar helper: whether the system navigation bar takes room
// at the bottom of the activity's window.
package com.yy.mobile.common;

import android.app.Activity;
import android.view.WindowInsets;

public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    public static boolean checkNavigationBarShowing(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getStableInsetBottom() > 0;
    }
}
