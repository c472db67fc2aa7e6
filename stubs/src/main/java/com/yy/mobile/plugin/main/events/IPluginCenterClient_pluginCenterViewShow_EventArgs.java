// Stand-in for the host app's bus events: the plug-in centre's view shows or hides.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_pluginCenterViewShow_EventArgs {
    private final boolean isShow;

    public IPluginCenterClient_pluginCenterViewShow_EventArgs(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
