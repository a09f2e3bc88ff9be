package com.netease.nim.uikit.common.util.string;

/** Text length as the input limits count it, and blank removal. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Counts a Latin character as 1 and any other (e.g. Chinese) as 2. */
    public static int counterChars(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return count;
    }

    public static String removeBlanks(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }
}
