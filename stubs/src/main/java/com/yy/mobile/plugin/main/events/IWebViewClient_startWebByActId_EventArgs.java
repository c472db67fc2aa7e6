// Stand-in for the host app's bus events: an activity web page to open (or refresh) in the room.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_startWebByActId_EventArgs {
    private final String url;
    private final String jsonStr;
    private final String actName;
    private final boolean isCompet;
    private final boolean isLive;
    private final long priority;
    private final String from;
    private final boolean unionH5;

    public IWebViewClient_startWebByActId_EventArgs(String url, String jsonStr, String actName, boolean isCompet, boolean isLive, long priority, String from, boolean unionH5) {
        this.url = url;
        this.jsonStr = jsonStr;
        this.actName = actName;
        this.isCompet = isCompet;
        this.isLive = isLive;
        this.priority = priority;
        this.from = from;
        this.unionH5 = unionH5;
    }

    public String getUrl() {
        return url;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getActName() {
        return actName;
    }

    public boolean getIsCompet() {
        return isCompet;
    }

    public boolean getIsLive() {
        return isLive;
    }

    public long getPriority() {
        return priority;
    }

    public String getFrom() {
        return from;
    }

    public boolean isUnionH5() {
        return unionH5;
    }
}
