// Stand-in for the host app's statistics core: there is no statistics server, so each event is
// written to the log.
package com.yymobile.core.statistic;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.AbstractBaseCore;

import java.util.Map;

public class HiidoStatisticNewCoreImpl extends AbstractBaseCore implements IHiidoStatisticNewCore {
    @Override
    public void sendEventStatistic(Class<?> business, String eventId, String label, Map<String, String> args) {
        MLog.info("HiidoStatistic", "%s %s/%s %s", business.getSimpleName(), eventId, label, args);
    }
}
