// Stand-in for the host app's basic-function core: keeps the live room's brightness in memory.
package com.yy.mobile.ui.basicfunction.uicore;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    private int brightness = -1;

    @Override
    public void setLiveRoomBrightnessCache(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public int getLiveRoomBrightnessCache() {
        return brightness;
    }
}
