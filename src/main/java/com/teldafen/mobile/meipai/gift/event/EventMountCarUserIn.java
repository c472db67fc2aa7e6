package com.teldafen.mobile.meipai.gift.event;

import com.teldafen.mobile.meipai.gift.data.bean.MountCar;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;

/**
 * A user's entrance to show: type holds MountCarQueue's bits (2 plain, 4 with banner, 8 with car,
 * 16 guard, 32 gift-egg broadcast), with the user and, for a car, the car.
 */
public class EventMountCarUserIn {
    private int type;
    private UserIn user;
    private MountCar mounts;
    /** The car was sent on the user's behalf (a converted vehicle). */
    public boolean isVehicleConvert = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserIn getUser() {
        return user;
    }

    public void setUser(UserIn user) {
        this.user = user;
    }

    public MountCar getMounts() {
        return mounts;
    }

    public void setMounts(MountCar mounts) {
        this.mounts = mounts;
    }

    @Override
    public String toString() {
        return "EventMountCarUserIn{type=" + type + ", user=" + user + ", mounts=" + mounts + "}";
    }
}
