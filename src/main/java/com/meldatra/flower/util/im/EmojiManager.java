package com.meldatra.flower.util.im;

import android.graphics.drawable.Drawable;

import com.meldatra.flower.App;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's emoji: their images in the "emoticon" assets folder (kept once loaded), and the
 * animated emoji categories in the "animoji.json" asset.
 */
public final class EmojiManager {
    public static final String EMOJI_FOLDER = "emoticon";
    private static final EmojiManager INSTANCE = new EmojiManager();
    private final Map<String, Drawable> drawables = new HashMap<>();

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    /** The emoji image in this file, null when there is none. */
    public Drawable getDrawable(String file) {
        if (!drawables.containsKey(file)) {
            try (InputStream in = App.getAppContext().getAssets().open(EMOJI_FOLDER + "/" + file)) {
                drawables.put(file, Drawable.createFromStream(in, file));
            } catch (IOException e) {
                drawables.put(file, null);
            }
        }
        Drawable drawable = drawables.get(file);
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    /** The animated emoji categories as JSON, "[]" when there are none. */
    public static String getAnimojiConfig() {
        try (InputStream in = App.getAppContext().getAssets().open("animoji.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "[]";
        }
    }

    /** Puts the text in the field with its emoji codes ("[name]") drawn as their images. */
    public void setEmojiText(android.widget.EditText field, String text) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]").matcher(text);
        while (m.find()) {
            Drawable drawable = getDrawable(EmojiHelper.getEmojiKey(m.group().substring(1, m.group().length() - 1)));
            if (drawable != null) {
                spannable.setSpan(new EmojiSpan(drawable), m.start(), m.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        field.setText(spannable);
    }
}
