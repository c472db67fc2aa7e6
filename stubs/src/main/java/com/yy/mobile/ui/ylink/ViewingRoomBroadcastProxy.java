// Stand-in for the host app's room proxies: while bound to its room, the host listens to
// one kind of channel broadcast and
// tells the room; here nothing is sent, so it only keeps whether it is bound.
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.yy.android.sniper.api.event.EventCompat;

public class ViewingRoomBroadcastProxy implements EventCompat {
    private final IViewingRoom<?> room;
    private boolean bound;

    public ViewingRoomBroadcastProxy(IViewingRoom<?> room) {
        this.room = room;
    }

    @Override
    public void onEventBind() {
        bound = true;
    }

    @Override
    public void onEventUnBind() {
        bound = false;
    }

    public boolean isBound() {
        return bound;
    }
}
