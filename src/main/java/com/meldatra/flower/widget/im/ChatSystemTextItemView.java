/*
 * Renders one system chat message as a centred row: a timestamp, shown only when more than five
 * minutes have passed since the previous message, and a text body built from the message's JSON
 * content. The four-argument constructor inflates the layout and binds the views through
 * ButterKnife. It then decides whether the timestamp shows and calls renderContent, so every bound
 * field is set before any of them is touched. renderContent turns the content into HTML and
 * rebuilds its spans on a fresh builder. It then adds emoji images and clickable web links, each
 * of which opens through UrlOpener.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.HackyTextView;

import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.util.im.EmojiSpan;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统消息文本
 */
public class ChatSystemTextItemView extends LinearLayout {
    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    /**
     * Bound as optional, so the field is null when the inflated layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.chat_data_item_content)
    public HackyTextView chatDataItemContent;
    @BindView(R.id.chat_data_item_tv_go)
    public TextView chatDataItemTvGo;

    public BaseActivity activity;

    /**
     * Layout inflated into this view by the message constructor.
     */
    public int getMsgLayout() {
        return R.layout.chat_data_item_system_text_view;
    }

    public ChatSystemTextItemView(Context context) {
        super(context);
    }

    public ChatSystemTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSystemTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * lastMsgTime must use the same millisecond units as message.getTime(), because the two are
     * subtracted directly.
     */
    public ChatSystemTextItemView(BaseActivity activity, IMMessage message, long lastMsgTime) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        // Inflating with this view as root returns this view, so binding fills the annotated
        // fields from the new children; every later step reads them.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getMsgLayout(), this));
        long thisTime = message.getTime();
        // 5 * 60 * 1000 is 300000 ms: a gap of exactly 300000 ms keeps the timestamp hidden, while
        // 300001 ms shows it.
        if (thisTime - lastMsgTime > 5 * 60 * 1000) {
            chatDataItemTimestamp.setVisibility(View.VISIBLE);
            chatDataItemTimestamp.setText(TimeUtils.formatTime(thisTime));
        } else {
            chatDataItemTimestamp.setVisibility(View.GONE);
        }
        renderContent(message);
    }

    /**
     * Parses the message JSON into ImMessageModel and leaves the body as inflated when its content
     * is null or empty; otherwise the text passes through newline-to-<br>, URL decoding and HTML
     * parsing before its spans are rebuilt.
     */
    private void renderContent(IMMessage message) {
        String json = message.getContent();
        ImMessageModel messageModel = new Gson().fromJson(json, ImMessageModel.class);
        String messageContent = messageModel.getContent();
        LogUtils.log("messageContent: ", messageContent);
        if (TextUtils.isEmpty(messageContent)) {
            return;
        }
        // Html.fromHtml treats a raw newline as ordinary whitespace, so each one becomes <br> to
        // keep the line break.
        String replaceBr = messageContent.replaceAll("\\n", "<br>");
        String toReplace = "";
        // Example: "50% off+tax" becomes "50%25 off%2Btax" and decodes back to "50% off+tax",
        // while a valid escape such as %20 still decodes to a space.
        try {
            // 先转义单独的 % 和 +，避免解码时出错或被转成空格
            toReplace = URLDecoder.decode(replaceBr.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // If decoding still throws, the original content is parsed as HTML without the <br>
            // substitution, so its newlines collapse into spaces.
            toReplace = messageModel.getContent();
        }
        chatDataItemContent.setText(Html.fromHtml(toReplace));
        // Installing the movement method makes the TextView hold its text as a Spannable, which
        // the instanceof check below needs, and lets clickable spans receive taps.
        chatDataItemContent.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = chatDataItemContent.getText();
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            // Link spans and their ranges are read from the original text, because clearSpans
            // below wipes them from the copy.
            URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span produced by the HTML, including styling such as bold, so
            // only the spans added below survive.
            style.clearSpans();
            for (URLSpan url : urls) {
                // Each HTML link is re-added over the same range as a ClickableSpan that opens the
                // trimmed href through UrlOpener.
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        UrlOpener.open(url.getURL().trim(), chatDataItemContent.getContext());
                    }
                };
                style.setSpan(clickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 系统表情
            Pattern p = Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]");
            // Matches a bracketed run of CJK ideographs, including an empty []; the brackets are
            // stripped and the name is resolved to a drawable, and tokens without a drawable stay
            // as plain text.
            Matcher m = p.matcher(style);

            while (m.find()) {
                String faceName = m.group();
                String face = faceName.substring(1, faceName.length() - 1);
                Drawable drawable = EmojiManager.getInstance().getDrawable(EmojiHelper.resolve(face));
                if (drawable != null) {
                    style.setSpan(new EmojiSpan(drawable), m.start(), m.end(), 1);
                }
            }

            // 匹配网络连接
            final String regex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}" +
                    "\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
            // Case-insensitive: an http, https or ftp scheme, then a dotted host or IPv4 address,
            // optional ports and an optional path; each match gets a ClickableSpan that opens the
            // exact matched text, even where an HTML link span already covers it.
            Pattern p1 = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m1 = p1.matcher(style);
            while (m1.find()) {
                final String url = m1.group();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        UrlOpener.open(url, chatDataItemContent.getContext());
                    }
                };
                style.setSpan(clickableSpan, m1.start(), m1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The rebuilt builder replaces the HTML text, and the link colour is applied to the
            // clickable spans.
            chatDataItemContent.setText(style);
            chatDataItemContent.setLinkTextColor(ResourceUtils.getColor(R.color.c407de4));
        }
    }


}
