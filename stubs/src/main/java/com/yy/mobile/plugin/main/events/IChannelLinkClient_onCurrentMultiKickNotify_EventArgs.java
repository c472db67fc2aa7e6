// Stand-in for the host app's bus events: this account was kicked off (signed in elsewhere).
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onCurrentMultiKickNotify_EventArgs {
    private final String reason;

    public IChannelLinkClient_onCurrentMultiKickNotify_EventArgs(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
