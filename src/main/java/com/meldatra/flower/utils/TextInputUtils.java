package com.meldatra.flower.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Input fields: focus, and a filter that keeps emoji out of posts and comments.
 */
public final class TextInputUtils {
    private TextInputUtils() {
    }

    public static void requestFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void applyInputFilter(EditText editText) {
        setupInput(editText);
    }

    /** Drops emoji (characters outside the basic plane) as they are typed. */
    public static void setupInput(EditText editText) {
        InputFilter noEmoji = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isSurrogate(c)) {
                    dropped = true;
                } else {
                    kept.append(c);
                }
            }
            return dropped ? kept.toString() : null;
        };
        editText.setFilters(new InputFilter[]{noEmoji});
    }

    public static void filterEmoji(EditText editText) {
        setupInput(editText);
    }
}
