// Stand-in for the host app's bus events: the user has joined a channel.
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onJoinChannelSuccess_EventArgs {
}
