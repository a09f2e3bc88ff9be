package com.meldatra.flower.util.im;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * The emoji codes ("[name]") of a chat input drawn as their images.
 */
public final class ChatEmojiIconUtils {
    private static final ChatEmojiIconUtils INSTANCE = new ChatEmojiIconUtils();

    private ChatEmojiIconUtils() {
    }

    public static ChatEmojiIconUtils obtain() {
        return INSTANCE;
    }

    /** The emoji's code, drawn as its image when there is one. */
    public Spannable getSpannedByName(String code) {
        SpannableString text = new SpannableString(code);
        Drawable drawable = EmojiManager.getInstance().getDrawable(EmojiHelper.getEmojiKey(code.replaceAll("^\\[|\\]$", "")));
        if (drawable != null) {
            text.setSpan(new EmojiSpan(drawable), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
