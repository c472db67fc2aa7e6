// Stand-in for the host app's bus events: a page function to run in an act page.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_exeJs_EventArgs {
    private final String funName;
    private final String jsonArgs;
    private final String actName;

    public IWebViewClient_exeJs_EventArgs(String funName, String jsonArgs, String actName) {
        this.funName = funName;
        this.jsonArgs = jsonArgs;
        this.actName = actName;
    }

    public String getFunName() {
        return funName;
    }

    public String getJsonArgs() {
        return jsonArgs;
    }

    public String getActName() {
        return actName;
    }
}
