// Stand-in for the host app's bus event: a native act (a fragment class, or a view of a size) to
// show among the room's acts.
package com.yy.mobile.ui.nativeactivity.event;

import android.view.View;

import com.yy.mobile.ui.NativeActivityFragment;

public class StartActNativeEventArg {
    public String actName;
    public long priority;
    public Class<? extends NativeActivityFragment> actClz;
    public View actView;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "StartActNativeEventArg{actName=" + actName + ", priority=" + priority + ", actClz=" + actClz
                + ", width=" + width + ", height=" + height + '}';
    }
}
