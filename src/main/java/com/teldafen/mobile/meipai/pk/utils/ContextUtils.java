package com.teldafen.mobile.meipai.pk.utils;

import android.app.Activity;

public class ContextUtils {
    /** An activity that is neither finishing nor destroyed. */
    public static boolean isContextValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
