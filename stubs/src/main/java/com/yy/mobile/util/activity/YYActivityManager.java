// Stand-in for the host app's activity list: the current Activity is the one the host's activity
// tracker last saw resumed.
package com.yy.mobile.util.activity;

import android.app.Activity;

import com.yy.mobile.ui.activity.GlobalActivityManager;

public class YYActivityManager {
    public static Activity getCurrentActivity() {
        return GlobalActivityManager.getCurrentActivity();
    }
}
