// Stand-in for the host app's bus events: whether an act page is visible after a change.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_notifyResetVisible_EventArgs {
    private final boolean visible;

    public IWebViewClient_notifyResetVisible_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
