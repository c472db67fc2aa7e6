// Stand-in for the host app's union vehicle core: the signed-in user's car.
package com.yymobile.core.unionvehicle;

import io.reactivex.Flowable;

public interface IUnionVehicleCore {
    /** Asks the vehicle server for the user's car (biz names the asking business). */
    Flowable<UnionVehicleProtocol.UnionVehicleRsp> getVehicleInfo(String biz);
}
