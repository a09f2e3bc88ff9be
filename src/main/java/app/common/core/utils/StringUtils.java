package app.common.core.utils;

/**
 * Text lengths as shown: a Chinese (or other wide) character counts two, a narrow one one.
 */
public final class StringUtils {
    private StringUtils() {
    }

    private static int width(char c) {
        return c < 0x80 ? 1 : 2;
    }

    public static int getLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += width(text.charAt(i));
        }
        return length;
    }

    /** The longest start of the text whose length is at most max. */
    public static String substring(String text, int max) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += width(text.charAt(i));
            if (length > max) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
