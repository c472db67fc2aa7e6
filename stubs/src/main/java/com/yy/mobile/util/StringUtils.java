// Stand-in for the host app's StringUtils: null-safe checks and parsers that give 0 (or false)
// for what does not parse.
package com.yy.mobile.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static int safeParseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long safeParseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static boolean safeParseBoolean(String s) {
        return s != null && Boolean.parseBoolean(s.trim());
    }
}
