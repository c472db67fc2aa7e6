package com.teldafen.mobile.meipai.vehicle;

import com.teldafen.mobile.meipai.gift.animation.model.base.BaseBean;

/**
 * The entrance a user announces to the room (sent as JSON in the enter broadcast's biz): who, at
 * what level, how (enterType 1 plain, 2 guard; 0 with no car shows nothing) and with which car.
 */
public class BroadcastVehicleBean extends BaseBean {
    public String nickName;
    public int userLevel;
    public int enterType;
    public int guardType;
    public int userCarId;
    public String userCarName;
    public String userCarUrl;
    public String userCarAction;

    @Override
    public String toString() {
        return "BroadcastVehicleBean{nickName='" + nickName + "', userLevel=" + userLevel + ", enterType=" + enterType
                + ", guardType=" + guardType + ", userCarId=" + userCarId + ", userCarName='" + userCarName
                + "', userCarUrl='" + userCarUrl + "', userCarAction='" + userCarAction + "'}";
    }
}
