package com.teldafen.mobile.meipai.danmaku.basic;

/**
 * Text of a barrage: a null text shows as empty, and a text longer than the limit is cut to it and
 * ends in "...".
 */
public class TextUtil {
    public static String handleText(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
