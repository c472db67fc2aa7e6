// Stand-in for the immersionbar library (status bar styling): nothing to style off a device.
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
}
