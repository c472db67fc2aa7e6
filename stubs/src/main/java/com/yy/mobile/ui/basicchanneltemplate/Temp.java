// Stand-in for the host app's live-room templates: the business (module) whose room is open. The
// stand-in host sets none.
package com.yy.mobile.ui.basicchanneltemplate;

public final class Temp {
    private Temp() {
    }

    public static String getCurrentBussinessId() {
        return null;
    }
}
