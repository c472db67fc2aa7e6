// Stand-in for the host app's basic-function core: the screen brightness the live room keeps
// (-1: none, the system's own).
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
    void setLiveRoomBrightnessCache(int brightness);

    int getLiveRoomBrightnessCache();
}
