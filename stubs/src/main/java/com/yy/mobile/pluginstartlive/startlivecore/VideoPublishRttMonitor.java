// Stand-in for the host's start-live RTT monitor: listens to the publisher's video parameters; the
// stand-in publisher reports none, so a reported round-trip time is ignored.
package com.yy.mobile.pluginstartlive.startlivecore;

import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;

public class VideoPublishRttMonitor implements VideoPublishHolder.PublishVideoParamsEventListener {
    @Override
    public void onRtt(int rtt) {
    }
}
