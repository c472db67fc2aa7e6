// Stand-in for the host app's live kit IPv6 manager: the plug-in tells it the user's IP stack; with
// no live kit here the stack is not kept.
package com.yy.yylivekit.ipv6;

public class IPv6Manager {
    private static final IPv6Manager INSTANCE = new IPv6Manager();

    public static IPv6Manager getInstance() {
        return INSTANCE;
    }

    public void liveSetUserIpStack(long stack) {
    }
}
