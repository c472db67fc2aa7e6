// Stand-in for the host app's bus events: the channel's admin list changed.
package com.yymobile.event.channel;

import com.yymobile.core.channel.ChannelAdminListInfo;

public class IChannelLinkClient_onChannelAdminRolesChange_EventArgs {
    private final ChannelAdminListInfo adminListInfo;

    public IChannelLinkClient_onChannelAdminRolesChange_EventArgs(ChannelAdminListInfo adminListInfo) {
        this.adminListInfo = adminListInfo;
    }

    public ChannelAdminListInfo getAdminListInfo() {
        return adminListInfo;
    }
}
