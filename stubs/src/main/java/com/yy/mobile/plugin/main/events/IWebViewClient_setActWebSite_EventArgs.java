// Stand-in for the host app's bus events: the site (pixels, by key) of an act page started by
// startAct.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IWebViewClient_setActWebSite_EventArgs {
    private final String actName;
    private final Map<String, Integer> site;

    public IWebViewClient_setActWebSite_EventArgs(String actName, Map<String, Integer> site) {
        this.actName = actName;
        this.site = site;
    }

    public String getActName() {
        return actName;
    }

    public Map<String, Integer> getSite() {
        return site;
    }
}
