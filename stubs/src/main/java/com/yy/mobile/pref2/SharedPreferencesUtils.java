// Stand-in for the host app's preference helper: a named SharedPreferences file.
package com.yy.mobile.pref2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
