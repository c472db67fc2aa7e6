package com.teldafen.mobile.meipai.vehicle;

import com.teldafen.mobile.meipai.gift.animation.model.base.BaseBean;

/** The car the signed-in user rides, as the vehicle core's carInfo names it. */
public class PersonalVehicleBean extends BaseBean {
    public String carID;
    public String name;
    public String resUrl;
    public String action;
}
