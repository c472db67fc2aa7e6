// Stand-in for the host app's bus events: whether the third extensible vacancy (right bottom) shows.
package com.yy.mobile.plugin.main.events;

public class IExtensibleVacancy3_onShow_EventArgs {
    private final boolean show;

    public IExtensibleVacancy3_onShow_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
