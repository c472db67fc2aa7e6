// Stand-in for the host's start-live plug-in: the anchor's channel core (leaves the live's channel).
// The host registers none here, so callers that find no core skip it.
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IChannelCore {
    void leaveChannel();
}
