package com.teldafen.mobile.meipai.pk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts for the PK bar: below 10 000 as they are, then in 万 (10 000) and 亿 (100 000 000).
 */
public class NumberUtils {
    /** Below 10 000 as is, else in 万 with one decimal, e.g. 123456 gives "12.3万". */
    public static String less10WWith1(long number) {
        return formatNumber(number, 1, 1, 1, 1, 1);
    }

    /**
     * Each argument after the number is the decimals kept (rounded down, trailing zeros dropped)
     * in its range: 万 below 100 万, 万 below 1000 万, 万 below 1 亿, 亿 below 100 亿, and 亿 beyond.
     */
    public static String formatNumber(long number, int w, int hw, int kw, int y, int hy) {
        if (number < 10_000L) {
            return String.valueOf(number);
        }
        if (number < 100_000_000L) {
            int scale = number < 1_000_000L ? w : number < 10_000_000L ? hw : kw;
            return scaled(number, 10_000L, scale) + "万";
        }
        return scaled(number, 100_000_000L, number < 10_000_000_000L ? y : hy) + "亿";
    }

    private static String scaled(long number, long unit, int scale) {
        return BigDecimal.valueOf(number).divide(BigDecimal.valueOf(unit), scale, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }
}
