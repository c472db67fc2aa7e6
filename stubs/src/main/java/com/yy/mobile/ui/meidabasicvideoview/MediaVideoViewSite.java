// Stand-in for the host app's video view site: where the auxiliary video sits and its style.
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaVideoViewSite {
    private final int style;
    private final int viewX;
    private final int viewY;
    private final int videoWidth;
    private final int videoHeight;

    public MediaVideoViewSite(int style, int viewX, int viewY, int videoWidth, int videoHeight) {
        this.style = style;
        this.viewX = viewX;
        this.viewY = viewY;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getStyle() {
        return style;
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
