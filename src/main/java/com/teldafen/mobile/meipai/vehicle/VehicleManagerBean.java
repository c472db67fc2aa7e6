/*
 * Carries one user's vehicle entrance from a broadcast to VehicleManager.startVehicle: room and
 * user ids, nickname, a platform flag and the raw BroadcastVehicleBean.
 */
package com.teldafen.mobile.meipai.vehicle;

import com.teldafen.mobile.meipai.gift.animation.model.base.BaseBean;

public class VehicleManagerBean extends BaseBean{
    public long aid;
    public long uid;
    public String nick;//用户昵称
    public int isIos;
    /**
     * Not set by the constructor; VehicleManager copies true onto the posted event. It is not
     * included in toString.
     */
    public boolean isVehicleConvert = false;
    public BroadcastVehicleBean vehicleBean;//消息的原数据

    public VehicleManagerBean(long aid, long uid, String nick, int isIos, BroadcastVehicleBean vehicleBean) {
        this.aid = aid;
        this.uid = uid;
        this.nick = nick;
        this.isIos = isIos;
        this.vehicleBean = vehicleBean;
    }

    @Override
    public String toString() {
        return "VehicleManagerBean{" +
                "aid=" + aid +
                ", uid=" + uid +
                ", nick='" + nick + '\'' +
                ", isIos=" + isIos +
                ", vehicleBean=" + vehicleBean +
                '}';
    }
}
