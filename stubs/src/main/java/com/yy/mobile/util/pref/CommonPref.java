// Stand-in for the host app's common preferences: one SharedPreferences file of the app.
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public final class CommonPref {
    private static final CommonPref INSTANCE = new CommonPref();

    private CommonPref() {
    }

    public static CommonPref instance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BasicConfig.getInstance().getAppContext().getSharedPreferences("CommonPref", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
