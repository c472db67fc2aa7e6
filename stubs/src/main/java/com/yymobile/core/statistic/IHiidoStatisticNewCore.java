// Stand-in for the host app's statistics core: reports an event (id, label and arguments) for a
// business line.
package com.yymobile.core.statistic;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IHiidoStatisticNewCore extends IBaseCore {
    void sendEventStatistic(Class<?> business, String eventId, String label, Map<String, String> args);

    default void sendEventStatistic(Class<?> business, String eventId, String label) {
        sendEventStatistic(business, eventId, label, null);
    }
}
