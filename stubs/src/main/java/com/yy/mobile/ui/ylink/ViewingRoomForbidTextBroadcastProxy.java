// Stand-in for the host app's room proxies: the proxy of the broadcasts that forbid or allow a user to chat.
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;

public class ViewingRoomForbidTextBroadcastProxy extends ViewingRoomBroadcastProxy {
    public ViewingRoomForbidTextBroadcastProxy(IViewingRoom<?> room) {
        super(room);
    }
}
