/*
 * Emptiness checks that count null as empty, so isEmpty and isNotEmpty always give opposite
 * answers.
 */
package com.teldafen.mobile.meipai.gift.animation.utils;

import java.util.Collection;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
