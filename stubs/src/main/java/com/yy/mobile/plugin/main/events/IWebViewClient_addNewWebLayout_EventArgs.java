// Stand-in for the host app's bus events: a web page asks to place its act layout (dp).
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_addNewWebLayout_EventArgs {
    private final String json;
    private final IApiModule.IJSCallback callback;

    public IWebViewClient_addNewWebLayout_EventArgs(String json, IApiModule.IJSCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    public String getJson() {
        return json;
    }

    public IApiModule.IJSCallback getCallback() {
        return callback;
    }
}
