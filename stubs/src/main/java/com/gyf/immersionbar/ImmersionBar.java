// Stand-in for the immersionbar library (status bar styling): nothing to style off a device; the
// system bars' heights come from the framework's dimensions.
package com.gyf.immersionbar;

import android.support.v4.app.DialogFragment;

public class ImmersionBar {
    public static ImmersionBar with(DialogFragment dialogFragment) {
        return new ImmersionBar();
    }

    public void init() {
    }

    /** The system navigation bar's height (the framework's dimension; 0 when it has none). */
    public static int getNavigationBarHeight(android.support.v4.app.Fragment fragment) {
        android.content.res.Resources res = fragment.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The system status bar's height (the framework's dimension; 0 when it has none). */
    public static int getStatusBarHeight(android.app.Activity activity) {
        android.content.res.Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
