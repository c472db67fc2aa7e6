// Stand-in for the host's start-live plug-in: keeps the live that the host's start-live flow
// started (set when it starts, cleared when it ends).
package com.yy.mobile.pluginstartlive.startlivecore;

public class AnchorLiveCoreImpl implements IAnchorLiveCore {
    private volatile AnchorLiveInfo current;

    @Override
    public AnchorLiveInfo getCurrentAnchorInfo() {
        return current;
    }

    @Override
    public void setCurrentAnchorInfo(AnchorLiveInfo info) {
        current = info;
    }
}
