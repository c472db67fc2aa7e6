// Stand-in for the host app's bus events: the width of the act shown at the side (0 when none).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_webviewwidth_EventArgs {
    private final int width;

    public IWebViewClient_webviewwidth_EventArgs(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
