// Stand-in for the host app's bus events: an act page to close.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_closeWebByactId_EventArgs {
    private final String actName;

    public IWebViewClient_closeWebByactId_EventArgs(String actName) {
        this.actName = actName;
    }

    public String getActName() {
        return actName;
    }
}
