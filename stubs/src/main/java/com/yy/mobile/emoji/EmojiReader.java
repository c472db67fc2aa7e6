// Stand-in for the host app's emoji-aware text measure: a character is one code point, so an emoji
// outside the basic plane counts once and is never cut in half.
package com.yy.mobile.emoji;

public final class EmojiReader {
    private EmojiReader() {
    }

    public static int getTextLength(CharSequence text) {
        return Character.codePointCount(text, 0, text.length());
    }

    public static CharSequence subSequence(CharSequence text, int length) {
        int count = Math.min(length, getTextLength(text));
        return text.subSequence(0, Character.offsetByCodePoints(text, 0, count));
    }
}
