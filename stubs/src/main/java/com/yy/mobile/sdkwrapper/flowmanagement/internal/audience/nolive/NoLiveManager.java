// Stand-in for the host app's media SDK wrapper: whether the channel has no live stream at all.
// The stand-in host plays no second stream, so the channel always counts as live.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

public final class NoLiveManager {
    private static final NoLiveManager INSTANCE = new NoLiveManager();

    public static NoLiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentNoLive() {
        return false;
    }
}
