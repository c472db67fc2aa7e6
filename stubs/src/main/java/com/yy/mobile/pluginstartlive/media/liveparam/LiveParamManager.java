// Stand-in for the host's start-live parameters: the video quality and media settings of a plain
// live and of a line.
package com.yy.mobile.pluginstartlive.media.liveparam;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;

import java.util.Collections;
import java.util.Map;

public class LiveParamManager {
    public static LiveParam getTransMicLiveParam() {
        return new LiveParam(VideoQuality.LINE);
    }

    public static LiveParam getCurrentNormalLiveParam() {
        return new LiveParam(VideoQuality.HD);
    }

    public static class LiveParam {
        public final VideoQuality videoParams;

        LiveParam(VideoQuality videoParams) {
            this.videoParams = videoParams;
        }

        /** Media SDK settings (key to value); none here. */
        public Map<Integer, Integer> getMediaConfigs(boolean transMic) {
            return Collections.emptyMap();
        }
    }
}
