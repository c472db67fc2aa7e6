// Stand-in for the host app's bus event: a native act to close.
package com.yy.mobile.ui.nativeactivity.event;

public class CloseActNativeEventArg {
    public String actName;

    @Override
    public String toString() {
        return "CloseActNativeEventArg{actName=" + actName + '}';
    }
}
