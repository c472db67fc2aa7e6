// Stand-in for the host app's channel info: the ids of the channel the user is in.
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
    public long parentSid;
    /** How the channel orders its speakers; 2 is the ordering by role in the sub channel. */
    public int orderType;

    public int channelOrderType() {
        return orderType;
    }

    /** The channel owner's uid, the anchor when no one is on the top mic. */
    public long sitOwner;
}
