// Stand-in for the host app's room proxies: the proxy of the broadcasts of the channel's role
// changes (admins).
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;

public class ViewingRoomRolesBroadcastProxy extends ViewingRoomBroadcastProxy {
    public ViewingRoomRolesBroadcastProxy(IViewingRoom<?> room) {
        super(room);
    }
}
