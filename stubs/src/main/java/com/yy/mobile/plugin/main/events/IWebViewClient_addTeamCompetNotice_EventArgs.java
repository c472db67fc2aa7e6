// Stand-in for the host app's bus events: a team competition notice for the public chat (0 public,
// 1 kick).
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IWebViewClient_addTeamCompetNotice_EventArgs {
    private final Map<String, String> extData;
    private final int type;

    public IWebViewClient_addTeamCompetNotice_EventArgs(Map<String, String> extData, int type) {
        this.extData = extData;
        this.type = type;
    }

    public Map<String, String> getExtData() {
        return extData;
    }

    public int getType() {
        return type;
    }
}
