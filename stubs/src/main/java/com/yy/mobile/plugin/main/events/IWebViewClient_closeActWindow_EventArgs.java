// Stand-in for the host app's bus events: a web page asked to close the activity window.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_closeActWindow_EventArgs {
    private final String params;

    public IWebViewClient_closeActWindow_EventArgs(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
