// Stand-in for the host app's channel message: a line shown on the room's public chat.
package com.yymobile.core.channel;

public class ChannelMessage {
    public long uid;
    public String nickname = "";
    public String text = "";
}
