// Stand-in for the immersionbar library (status bar styling): nothing to style off a device.
package com.gyf.immersionbar;

import android.support.v4.app.DialogFragment;

public class ImmersionBar {
    public static ImmersionBar with(DialogFragment dialogFragment) {
        return new ImmersionBar();
    }

    public void init() {
    }
}
