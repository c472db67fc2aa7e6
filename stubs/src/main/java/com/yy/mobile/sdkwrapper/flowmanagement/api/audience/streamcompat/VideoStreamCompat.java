// Stand-in for the host's video stream wrapper: the streams the room plays. With one stream there
// is no second video stream and its uid is 0; a line or PK of two anchors adds the other's.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

public class VideoStreamCompat {
    private static final VideoStreamCompat INSTANCE = new VideoStreamCompat();

    public static VideoStreamCompat getInstance() {
        return INSTANCE;
    }

    public long getSecondVideoStreamUid() {
        return secondVideoStreamUid;
    }

    private volatile long secondVideoStreamUid;
    private volatile int videoStreamListSize = 1;

    public int getVideoStreamListSize() {
        return videoStreamListSize;
    }

    /** The host plays a second stream (uid, the other anchor) beside the first one, or stops it (0). */
    public void setSecondVideoStream(long uid) {
        secondVideoStreamUid = uid;
        videoStreamListSize = uid == 0 ? 1 : 2;
    }
}
