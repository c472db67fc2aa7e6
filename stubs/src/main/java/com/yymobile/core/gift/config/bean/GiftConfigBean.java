// Stand-in for the host app's gift config entry: one gift of the gift config, its attributes kept as
// the config's JSON object.
package com.yymobile.core.gift.config.bean;

import org.json.JSONObject;

public class GiftConfigBean {
    public int giftid;
    public String name = "";
    public int price;
    public int iconMob;
    public int business;
    public int payType;
    public JSONObject attribute = new JSONObject();

    @Override
    public String toString() {
        return "GiftConfigBean{giftid=" + giftid + ", name='" + name + "', price=" + price + ", iconMob=" + iconMob
                + ", business=" + business + ", payType=" + payType + ", attribute=" + attribute + '}';
    }
}
