package com.meldatra.flower.util.at;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meldatra.flower.util.im.EmojiSpan;

/**
 * Emoji for an input that also holds @ mentions: each emoji stays one whole span, which text typed
 * beside it does not join.
 */
public final class EmojiSpanConverter {
    private EmojiSpanConverter() {
    }

    public static CharSequence convert(Spannable text) {
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            out.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
