// Stand-in for the host's start-live plug-in: the live the anchor started (its meipai activity id).
package com.yy.mobile.pluginstartlive.startlivecore;

public class AnchorLiveInfo {
    public String actid;

    public AnchorLiveInfo(String actid) {
        this.actid = actid;
    }

    @Override
    public String toString() {
        return "AnchorLiveInfo{actid=" + actid + "}";
    }

    /** The anchor's uid. */
    public long uid;
}
