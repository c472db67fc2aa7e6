// Stand-in for the host app's live kit IPv6 manager: the user's IP stack the live kit uses.
package com.yy.yylivekit.ipv6;

public class IPv6Manager {
    private static final IPv6Manager INSTANCE = new IPv6Manager();
    private volatile long userIpStack;

    public static IPv6Manager getInstance() {
        return INSTANCE;
    }

    public void liveSetUserIpStack(long stack) {
        userIpStack = stack;
    }

    public long getUserIpStack() {
        return userIpStack;
    }
}
