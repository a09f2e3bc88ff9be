package com.meldatra.flower.util.im;

/**
 * Emoji codes and files: the emoji "[name]" is drawn from the file of the emoji folder named by the
 * name's characters as 4-digit hex ("[微笑]": "5fae7b11.png"), as asset file names are ASCII.
 */
public final class EmojiHelper {
    private static final String SUFFIX = ".png";

    private EmojiHelper() {
    }

    /** The file of the emoji with this name. */
    public static String getEmojiKey(String name) {
        StringBuilder file = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            file.append(String.format("%04x", (int) name.charAt(i)));
        }
        return file + SUFFIX;
    }

    /** The name of the emoji in this file. */
    public static String getEmojiName(String file) {
        String hex = file.endsWith(SUFFIX) ? file.substring(0, file.length() - SUFFIX.length()) : file;
        StringBuilder name = new StringBuilder();
        for (int i = 0; i + 4 <= hex.length(); i += 4) {
            name.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
        }
        return name.toString();
    }

    public static String resolve(String name) {
        return getEmojiKey(name);
    }

    public static String getEmojiId(String name) {
        return getEmojiKey(name);
    }
}
