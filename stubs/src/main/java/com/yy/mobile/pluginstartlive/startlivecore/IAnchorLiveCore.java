// Stand-in for the host's start-live plug-in: the anchor's live that is on, if any.
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IAnchorLiveCore {
    /** Null while the signed-in user is not live. */
    AnchorLiveInfo getCurrentAnchorInfo();

    void setCurrentAnchorInfo(AnchorLiveInfo info);
}
