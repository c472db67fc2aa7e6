// Stand-in for the host's video stream wrapper: the room plays one stream, so there is no second
// video stream and its uid is 0.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

public class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();

    public static VideoStreamCompat getInstance() {
        return INSTANCE;
    }

    public long getSecondVideoStreamUid() {
        return 0;
    }
}
