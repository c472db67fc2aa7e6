// Stand-in for the host app's room proxies: while bound to its room, the host listens to
// one kind of channel broadcast and
// tells the room; here nothing is sent, so binding and unbinding do nothing.
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.yy.android.sniper.api.event.EventCompat;

public class ViewingRoomBroadcastProxy implements EventCompat {
    public ViewingRoomBroadcastProxy(IViewingRoom<?> room) {
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
