// Stand-in for the host app's media SDK wrapper: which stream a play state is about.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoPlayInfo {
    private final int micPos;
    private final boolean isMixLayout;

    public VideoPlayInfo(int micPos, boolean isMixLayout) {
        this.micPos = micPos;
        this.isMixLayout = isMixLayout;
    }

    public int getMicPos() {
        return micPos;
    }

    public boolean isMixLayout() {
        return isMixLayout;
    }

    @Override
    public String toString() {
        return "VideoPlayInfo{micPos=" + micPos + ", isMixLayout=" + isMixLayout + '}';
    }
}
