package com.teldafen.mobile.meipai.gift.animation.utils;

/** dp to px for the gift views. */
public final class DipUtils {
    private DipUtils() {
    }

    public static int dip2px(float dp) {
        return DeviceUtils.dip2px(dp);
    }
}
