// Stand-in for the host app's older statistics core: reports an event (id and label) for a user;
// gives the device id.
package com.yymobile.core.statistic;

import com.yymobile.core.IBaseCore;

public interface IHiidoStatisticCore extends IBaseCore {
    void sendEventStatistic(long uid, String eventId, String label);

    /** The statistics SDK's id of this device. */
    String getHdid();
}
