// Stand-in for the host app's youngster (teen) mode API.
package com.yy.mobile.ylink.bridge.coreapi;

public interface YoungsterModeApi {
    boolean isYoungsterMode();

    void showYoungsterDialog();
}
