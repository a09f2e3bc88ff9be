/*
 * Builds one chat line as the sender, a full-width colon, then the body, and sets it on a
 * TextView. The message's JSON content gives the body, a gift message becomes a sent-gift phrase,
 * and each bracketed emoji name that has an image is drawn as that image.
 */
package app.main.core.util.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;
import com.meldatra.flower.util.im.EmojiSpan;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of a chat: who said it, then a text with its emoji drawn (kind 1) or the gift sent
 * (kind 2).
 */
public final class MessageTextHelper {
    /**
     * Matches a bracket pair that holds only CJK ideographs or nothing, so tokens containing Latin
     * letters or digits stay as plain text.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]");
    private static final Gson GSON = new Gson();

    private MessageTextHelper() {
    }

    /** sender: the name shown; null shows "我" for one's own messages, else the sender's nickname. */
    public static void setMessageText(Activity activity, int kind, TextView view, String sender, IMMessage message) {
        if (sender == null) {
            sender = message.getDirect() == MsgDirectionEnum.Out ? "我"
                    : TextUtils.isEmpty(message.getFromNick()) ? message.getFromAccount() : message.getFromNick();
        }
        // The IM content is JSON. Its content field is the text itself, or in a gift message
        // another JSON string describing the gift.
        ImMessageModel model = GSON.fromJson(message.getContent(), ImMessageModel.class);
        String body = model.getContent();
        if (kind == 2) {
            GiftListModel.GiftVo gift = GSON.fromJson(body, GiftListModel.GiftVo.class);
            // For example, a gift named A with num 3 reads "送出 Ax3"; any kind other than 2 keeps
            // the text body.
            body = "送出 " + gift.getName() + "x" + gift.getNum();
        }
        String prefix = sender + "：";
        SpannableString text = new SpannableString(prefix + body);
        Matcher matcher = EMOJI.matcher(text);
        while (matcher.find()) {
            String name = matcher.group();
            // The brackets are stripped before the name is mapped to a key. A name with no
            // drawable keeps its bracketed text.
            Drawable drawable = EmojiManager.getInstance().getDrawable(EmojiHelper.getEmojiKey(name.substring(1, name.length() - 1)));
            if (drawable != null) {
                // The span covers the whole bracketed token, so the image replaces the brackets
                // and the name together.
                text.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(text);
    }
}
