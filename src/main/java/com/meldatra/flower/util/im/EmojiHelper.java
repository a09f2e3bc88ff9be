package com.meldatra.flower.util.im;

/**
 * Emoji codes and files: the emoji "[name]" is drawn from the file "name.png" of the emoji folder.
 */
public final class EmojiHelper {
    private static final String SUFFIX = ".png";

    private EmojiHelper() {
    }

    /** The file of the emoji with this name. */
    public static String getEmojiKey(String name) {
        return name + SUFFIX;
    }

    /** The name of the emoji in this file. */
    public static String getEmojiName(String file) {
        return file.endsWith(SUFFIX) ? file.substring(0, file.length() - SUFFIX.length()) : file;
    }

    public static String resolve(String name) {
        return getEmojiKey(name);
    }

    public static String getEmojiId(String name) {
        return getEmojiKey(name);
    }
}
