package lib.common.core.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.meldatra.flower.utils.TimeUtils;

/**
 * The text of a comment line: "回复 name：" before a reply, the comment, and its time in grey.
 */
public final class CommentTextFormatter {
    private static final int NAME_COLOR = 0xff7666ff;
    private static final int TIME_COLOR = 0xffb8b8b8;

    private CommentTextFormatter() {
    }

    /** Comma-joined tags as one line of tags: "a,b" gives "a  b". */
    public static String formatTags(String tags) {
        return tags.replace(",", "  ");
    }

    public static CharSequence format(String comment, String replyToNickname, long createTimestamp) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (replyToNickname != null && !replyToNickname.isEmpty()) {
            text.append("回复 ");
            int start = text.length();
            text.append(replyToNickname);
            text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append("：");
        }
        text.append(comment == null ? "" : comment).append("  ");
        int start = text.length();
        text.append(TimeUtils.formatTime(createTimestamp));
        text.setSpan(new ForegroundColorSpan(TIME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
