// Stand-in for the host app's activity tracker: the host's activities report themselves as they
// resume; the current one is the last reported that is still alive.
package com.yy.mobile.ui.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class GlobalActivityManager {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private GlobalActivityManager() {
    }

    public static void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }
}
