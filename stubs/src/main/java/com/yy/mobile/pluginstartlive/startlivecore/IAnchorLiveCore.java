// Stand-in for the host's start-live plug-in: the anchor's live that is on, if any, and its start.
package com.yy.mobile.pluginstartlive.startlivecore;

import io.reactivex.Completable;

public interface IAnchorLiveCore {
    /** Null while the signed-in user is not live. */
    AnchorLiveInfo getCurrentAnchorInfo();

    void setCurrentAnchorInfo(AnchorLiveInfo info);

    /** Starts the live, once the registered start-live check lets it. */
    Completable startLive(AnchorLiveInfo info);
}
