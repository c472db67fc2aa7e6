// Stand-in for the host app's bus events: the act web layer is ready in the channel.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_hadActWebViewComponentReady_EventArgs {
    private final boolean ready;

    public IWebViewClient_hadActWebViewComponentReady_EventArgs(boolean ready) {
        this.ready = ready;
    }

    public boolean getReady() {
        return ready;
    }
}
