// Stand-in for the host app's older statistics core: there is no statistics server, so each event
// is written to the log.
package com.yymobile.core.statistic;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.AbstractBaseCore;

public class HiidoStatisticCoreImpl extends AbstractBaseCore implements IHiidoStatisticCore {
    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        MLog.info("HiidoStatistic", "%d %s/%s", uid, eventId, label);
    }

    /** Made once per run: the stand-in has no statistics SDK to give the device's id. */
    private static final String HDID = java.util.UUID.randomUUID().toString().replace("-", "");

    @Override
    public String getHdid() {
        return HDID;
    }
}
