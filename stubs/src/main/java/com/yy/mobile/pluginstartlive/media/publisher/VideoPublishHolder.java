// Stand-in for the host's start-live publisher: no encoder; it keeps what it was set to publish.
// With no encoder there are no video parameters to report, so parameter listeners are not kept.
package com.yy.mobile.pluginstartlive.media.publisher;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;

public class VideoPublishHolder {
    private static final VideoPublisher PUBLISHER = new VideoPublisher();

    public static VideoPublisher getVideoPublisher() {
        return PUBLISHER;
    }

    public static class VideoPublisher {
        public BuzInfo buzInfo = new BuzInfo();
        public VideoQuality quality = VideoQuality.HD;

        public void setBuzInfo(BuzInfo buzInfo) {
            this.buzInfo = buzInfo;
        }

        public void switchQuality(VideoQuality quality) {
            this.quality = quality;
        }

        public void addPublishVideoParamsEventListener(PublishVideoParamsEventListener listener) {
        }

        public void removePublishVideoParamsEventListener(PublishVideoParamsEventListener listener) {
        }
    }

    /** Told the publishing video's parameters as the encoder reports them (here: the RTT, ms). */
    public interface PublishVideoParamsEventListener {
        void onRtt(int rtt);
    }
}
