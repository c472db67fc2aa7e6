// Stand-in for the immersionbar library (status bar styling): nothing to style off a device; the
// system bars' heights come from the framework's dimensions.
package com.gyf.immersionbar;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public class ImmersionBar {
    public static ImmersionBar with(DialogFragment dialogFragment) {
        return new ImmersionBar();
    }

    public void init() {
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    /** Pads the view of this id below the status bar; there is no status bar to pad for here. */
    public ImmersionBar titleBar(int viewId) {
        return this;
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
