// Stand-in for the host app's start-live templates: which room class the host opens for the
// anchor (see ViewingRoomProcessor).
package com.yy.mobile.pluginstartlive.template;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;

public final class AnchorRoomProcessor extends ViewingRoomProcessor {
    private static final AnchorRoomProcessor INSTANCE = new AnchorRoomProcessor();

    public static AnchorRoomProcessor getInstance() {
        return INSTANCE;
    }
}
