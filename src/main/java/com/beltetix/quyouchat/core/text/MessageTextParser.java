package com.beltetix.quyouchat.core.text;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Message text as shown and billed. A text message may hold an emoji content array,
 * [["hello",0],["smile",1]] (0 text, 1 emoji code), which reads as "hello[smile]"; any other text
 * reads as it is.
 */
public final class MessageTextParser {
    private MessageTextParser() {
    }

    public static String parse(String content) {
        if (TextUtils.isEmpty(content) || !content.trim().startsWith("[[")) {
            return content;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (JsonElement piece : JsonParser.parseString(content).getAsJsonArray()) {
                JsonArray pair = piece.getAsJsonArray();
                String text = pair.get(0).getAsString();
                sb.append(pair.size() > 1 && pair.get(1).getAsInt() == 1 ? "[" + text + "]" : text);
            }
            return sb.toString();
        } catch (RuntimeException e) {
            return content;
        }
    }

    public static String toText(String content) {
        return parse(content);
    }
}
