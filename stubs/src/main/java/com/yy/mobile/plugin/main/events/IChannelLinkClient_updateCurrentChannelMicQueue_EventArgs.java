// Stand-in for the host app's bus events: the first mic (the anchor) of the channel changed.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    private final long oldTopUid;
    private final long newTopUid;
    private final boolean changeTop;

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(long oldTopUid, long newTopUid, boolean changeTop) {
        this.oldTopUid = oldTopUid;
        this.newTopUid = newTopUid;
        this.changeTop = changeTop;
    }

    public long getOldTopUid() {
        return oldTopUid;
    }

    public long getNewTopUid() {
        return newTopUid;
    }

    public boolean getChangeTop() {
        return changeTop;
    }
}
