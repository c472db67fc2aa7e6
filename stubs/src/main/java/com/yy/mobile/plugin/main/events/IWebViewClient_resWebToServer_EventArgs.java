// Stand-in for the host app's bus events: a server answer for an act page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_resWebToServer_EventArgs {
    private final String json;
    private final String actName;

    public IWebViewClient_resWebToServer_EventArgs(String json, String actName) {
        this.json = json;
        this.actName = actName;
    }

    public String getJson() {
        return json;
    }

    public String getActName() {
        return actName;
    }
}
