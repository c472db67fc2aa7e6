// Stand-in for the host's start-live RTT monitor: listens to the publisher's video parameters and
// keeps the last round-trip time reported.
package com.yy.mobile.pluginstartlive.startlivecore;

import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;

public class VideoPublishRttMonitor implements VideoPublishHolder.PublishVideoParamsEventListener {
    private int lastRtt = -1;

    @Override
    public void onRtt(int rtt) {
        lastRtt = rtt;
    }

    public int getLastRtt() {
        return lastRtt;
    }
}
