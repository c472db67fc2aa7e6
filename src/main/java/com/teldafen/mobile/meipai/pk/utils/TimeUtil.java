package com.teldafen.mobile.meipai.pk.utils;

import android.os.SystemClock;

import java.util.Locale;

public class TimeUtil {
    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClickTime;

    /** mm:ss, or h:mm:ss from an hour on. */
    public static String formatLiveLengthDuring(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** True for a click within half a second of the last one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }
}
