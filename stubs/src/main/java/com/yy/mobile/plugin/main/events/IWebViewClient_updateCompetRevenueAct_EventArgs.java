// Stand-in for the host app's bus events: competition data for an act page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_updateCompetRevenueAct_EventArgs {
    private final String json;
    private final String actName;

    public IWebViewClient_updateCompetRevenueAct_EventArgs(String json, String actName) {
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
