// Stand-in for the host app's channel message: a line shown on the room's public chat.
package com.yymobile.core.channel;

import android.text.Spannable;

public class ChannelMessage {
    public long uid;
    public String nickname = "";
    public String text = "";
    public ChannelMsgType channelMessageType = ChannelMsgType.DEFAULT_MESSAGE_TYPE;
    /** The line as shown; when null the nickname and text are shown. */
    public Spannable spannable;

    public enum ChannelMsgType {
        DEFAULT_MESSAGE_TYPE, NOTICE_MESSAGE_TYPE
    }
}
