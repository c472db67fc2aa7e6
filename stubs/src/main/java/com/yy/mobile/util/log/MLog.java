// Stand-in for the host app's logger: formats like String.format when arguments are given and
// writes to android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

/**
 * isLogLevelAboveDebug is fixed to false here; with no arguments a message containing % is logged
 * unparsed.
 */
public final class MLog {
    private MLog() {
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }

    public static boolean isLogLevelAboveDebug() {
        return false;
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
