// Stand-in for the host app's bus events: the room's screen was cleared (true) or brought back.
package com.duowan.mobile.entlive.events;

public final class ITouchClearScreen_EventArgs {
    private final boolean cleanSceen;

    public ITouchClearScreen_EventArgs(boolean cleanSceen) {
        this.cleanSceen = cleanSceen;
    }

    public boolean getCleanSceen() {
        return cleanSceen;
    }
}
