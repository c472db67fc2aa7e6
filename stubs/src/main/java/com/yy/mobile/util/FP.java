// Stand-in for the host app's functional helpers: null-safe emptiness checks.
package com.yy.mobile.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null counts as empty in every overload here.
 */
public final class FP {
    private FP() {
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean empty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }
}
