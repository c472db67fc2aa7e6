// Stand-in for the host app's bus events: an act page that the page itself places (setActWebSite).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_startAct_EventArgs {
    private final String url;
    private final String actName;

    public IWebViewClient_startAct_EventArgs(String url, String actName) {
        this.url = url;
        this.actName = actName;
    }

    public String getUrl() {
        return url;
    }

    public String getActName() {
        return actName;
    }
}
