// Stand-in for the host app's revenue act API: the names of the acts open in the room.
package com.yy.mobile.liveapi.revenue;

public interface IRevenueActApi {
    void putActName(String actName, boolean isCompet);

    void removeActName(String actName);
}
