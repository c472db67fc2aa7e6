// Stand-in for the host app's bus event: a line was added to the room's public chat
// (IChannelLinkCore.appendChannelMsg).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelMessage;

public final class IChannelLinkClient_appendChannelMsg_EventArgs {
    private final ChannelMessage message;

    public IChannelLinkClient_appendChannelMsg_EventArgs(ChannelMessage message) {
        this.message = message;
    }

    public ChannelMessage getMessage() {
        return message;
    }
}
