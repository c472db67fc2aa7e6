// Stand-in for the host app's video layout constants: where the live video starts from the top of
// the room, in dp.
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

public final class VideoLayoutConstants {
    public static final int DEFAULT_VIDEO_TOP = 110;

    private VideoLayoutConstants() {
    }
}
