package com.teldafen.mobile.meipai.pk.utils;

import android.os.SystemClock;

/** Time helpers of the live room. */
public final class TimeUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private TimeUtil() {
    }

    /** True for a click that comes MIN_CLICK_INTERVAL ms or more after the last one it let through. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
