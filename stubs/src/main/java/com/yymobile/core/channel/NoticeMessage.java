// Stand-in for the host app's notice line on the room's public chat (a system message, no sender).
package com.yymobile.core.channel;

public class NoticeMessage extends ChannelMessage {
    public NoticeMessage() {
        channelMessageType = ChannelMsgType.NOTICE_MESSAGE_TYPE;
    }
}
