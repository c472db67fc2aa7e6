// Stand-in for the host app's preferences: a named SharedPreferences file of the app context.
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

/**
 * Each write is its own edit committed with apply, so writes reach disk asynchronously.
 */
public class YSharedPref {
    private final SharedPreferences prefs;

    protected YSharedPref(String name) {
        prefs = BasicConfig.getInstance().getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /** The value, null when none is stored. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
