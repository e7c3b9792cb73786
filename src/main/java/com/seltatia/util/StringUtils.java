package com.seltatia.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty, the same as a zero-length text.
        return text == null || text.length() == 0;
    }

    /**
     * Like String.substring, but null gives null and the bounds are cut to the string's length:
     * substring("abc", 0, 100) is "abc".
     */
    public static String substring(String text, int start, int end) {
        if (text == null) {
            return null;
        }
        // The bounds are clamped, not checked: a negative start becomes 0, and start at or past
        // end gives "", so substring("abc", 2, 1) is "".
        end = Math.min(end, text.length());
        start = Math.max(0, start);
        return start >= end ? "" : text.substring(start, end);
    }
}
