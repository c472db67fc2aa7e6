// Stand-in for the host app's device identity helper. The stand-in reads no hardware identity:
// both are null.
package com.yy.mobile.util;

import android.content.Context;

public final class TelephonyUtils {
    private TelephonyUtils() {
    }

    public static String getMac(Context context) {
        return null;
    }

    public static String getImei(Context context) {
        return null;
    }
}
