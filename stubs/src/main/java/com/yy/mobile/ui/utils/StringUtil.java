// Stand-in for the host app's UI string helper.
package com.yy.mobile.ui.utils;

import com.yy.mobile.util.StringUtils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String s) {
        return StringUtils.isNullOrEmpty(s);
    }
}
