// Stand-in for the host app's bus event: where the room's act pages sit (mode 0 as they are, 1 at
// the default place, 2 at the given bottom margin).
package com.yy.mobile.liveapi.revenue;

public class WebViewLocationEventArgs {
    private final int locationMode;
    private final int marginBottom;

    public WebViewLocationEventArgs(int locationMode, int marginBottom) {
        this.locationMode = locationMode;
        this.marginBottom = marginBottom;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebViewLocationEventArgs && ((WebViewLocationEventArgs) o).locationMode == locationMode
                && ((WebViewLocationEventArgs) o).marginBottom == marginBottom;
    }

    @Override
    public int hashCode() {
        return locationMode * 31 + marginBottom;
    }

    @Override
    public String toString() {
        return "WebViewLocationEventArgs{locationMode=" + locationMode + ", marginBottom=" + marginBottom + '}';
    }
}
