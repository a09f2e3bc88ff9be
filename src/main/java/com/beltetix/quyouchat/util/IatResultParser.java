package com.beltetix.quyouchat.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The text of a speech recognizer (iFlytek IAT) result: the first candidate of each word. */
public final class IatResultParser {
    private IatResultParser() {
    }

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // no words in this result
        }
        return text.toString();
    }

    public static String parseIatResult(String json) {
        return parse(json);
    }
}
