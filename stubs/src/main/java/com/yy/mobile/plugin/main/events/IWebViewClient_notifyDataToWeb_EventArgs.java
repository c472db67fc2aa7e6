// Stand-in for the host app's bus events: data for an act's page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_notifyDataToWeb_EventArgs {
    private final String actName;
    private final String jsonData;

    public IWebViewClient_notifyDataToWeb_EventArgs(String actName, String jsonData) {
        this.actName = actName;
        this.jsonData = jsonData;
    }

    public String getActName() {
        return actName;
    }

    public String getJsonData() {
        return jsonData;
    }
}
