// Stand-in for the host app's union vehicle core: the car query goes through the ent link.
package com.yymobile.core.unionvehicle;

import com.yymobile.core.ICoreManagerBase;

import io.reactivex.Flowable;

public class UnionVehicleCoreImpl implements IUnionVehicleCore {
    @Override
    public Flowable<UnionVehicleProtocol.UnionVehicleRsp> getVehicleInfo(String biz) {
        UnionVehicleProtocol.UnionVehicleReq req = new UnionVehicleProtocol.UnionVehicleReq();
        req.biz = biz;
        return ICoreManagerBase.getEntCore().sendAsFlowable(UnionVehicleProtocol.UnionVehicleRsp.class, req);
    }
}
