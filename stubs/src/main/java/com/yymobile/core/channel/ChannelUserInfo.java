// Stand-in for the host app's cached channel user: name and gender.
package com.yymobile.core.channel;

public class ChannelUserInfo {
    public long uid;
    public String name = "";
    public int gender = -1;
}
