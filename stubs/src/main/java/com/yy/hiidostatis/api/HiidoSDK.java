// Stand-in for the Hiido statistics SDK: there is no statistics server, so each event is written to
// the log.
package com.yy.hiidostatis.api;

import com.yy.mobile.util.log.MLog;

public final class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private HiidoSDK() {
    }

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        MLog.info("HiidoSDK", "times event %d %s/%s", uid, eventId, label);
    }
}
