/*
 * Renders one user text message as a chat bubble row, choosing the outgoing or incoming layout by
 * the message direction. The four-argument constructor inflates and binds that layout, then hands
 * the bound views to BaseChatItemView helpers. It marks failed sends with a resend icon, adds any
 * tip rows stored in the message's local extension map and renders the text body last. Body
 * rendering parses the JSON content, converts newlines to <br>, URL-decodes, parses HTML and
 * rebuilds the spans with emoji images and clickable web links that open through UrlOpener. Every
 * step reads fields set by the ButterKnife bind, so the bind has to run first.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.HackyTextView;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.util.im.EmojiSpan;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 文本消息
 */
public class ChatTextItemView extends BaseChatItemView {
    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_source)
    public TextView chatDataItemSource;
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;
    /**
     * Bound as optional, so the field is null when the inflated layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.chat_data_item_content)
    public HackyTextView chatDataItemContent;
    @BindView(R.id.chat_data_item_send_failure)
    public ImageView chatDataItemSendFailure;

    @BindView(R.id.chat_item_cost_iv)
    public ImageView chatItemCostIv;
    @BindView(R.id.chat_data_item_cost_ll)
    public LinearLayout chatDataItemCostLl;
    @BindView(R.id.chat_data_item_cost_iv)
    public ImageView chatDataItemCostIv;
    @BindView(R.id.chat_data_item_cost_tv)
    public TextView chatDataItemCostTv;
    /**
     * Container that showLocalExtension fills with tip TextViews and hides when no tip applies.
     */
    @BindView(R.id.ll_local_extension)
    public LinearLayout llLocalExtension;

    /**
     * Context used for the tip TextViews and for the dp-to-pixel conversions in
     * showLocalExtension.
     */
    public BaseActivity activity;

    /**
     * Layout used only for messages whose direction is Out.
     */
    public int getMineMsgLayout() {
        return R.layout.chat_data_item_text_to_view;
    }

    /**
     * Layout used for every direction other than Out.
     */
    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_text_from_view;
    }

    public ChatTextItemView(Context context) {
        super(context);
    }

    public ChatTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * authStatus is only passed on to bindMessage.
     */
    public ChatTextItemView(BaseActivity activity, IMMessage message, long lastMsgTime, int authStatus) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        // Both layouts must contain every required id bound below, or the bind throws.
        if (MsgDirectionEnum.Out == message.getDirect()) {
            ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this));
        } else {
            ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this));
        }
        // These base-class helpers receive the views bound just above, so they cannot run before
        // the bind.
        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastMsgTime, authStatus);
        bindSource(message, chatDataItemSource);
        bindCostInfo(message, chatDataItemCostLl, chatItemCostIv, chatDataItemCostTv, chatDataItemCostIv);
        onBindMessage(message);
        showLocalExtension(message);
        renderTextContent(message);
    }

    /**
     * Unlike the system item, empty or null content is not skipped: replaceBr stays "", so the
     * body ends up with empty text.
     */
    private void renderTextContent(IMMessage message) {
        String json = message.getContent();
        ImMessageModel messageModel = new Gson().fromJson(json, ImMessageModel.class);
        String messageContent = messageModel.getContent();
        LogUtils.log("messageContent: ", messageContent);
        String replaceBr = "";
        if (!TextUtils.isEmpty(messageContent)){
            replaceBr = messageContent.replaceAll("\\n", "<br>");
        }
        String toReplace = "";
        // Example: "a+b %" becomes "a%2Bb %25" and decodes back to "a+b %"; without the escaping,
        // + would decode to a space and the trailing % would make decode throw.
        try {
            // 先转义单独的 % 和 +，避免解码时出错或被转成空格
            toReplace = URLDecoder.decode(replaceBr.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is the raw content, which skips both the <br> substitution and the
            // decoding.
            toReplace = messageModel.getContent();
        }
        chatDataItemContent.setText(Html.fromHtml(toReplace));
        // Installing the movement method makes the TextView hold a Spannable for the check below
        // and lets clickable spans receive taps.
        chatDataItemContent.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = chatDataItemContent.getText();
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            // Link ranges are read from the original text before clearSpans empties the copy.
            URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Every HTML span, styling included, is dropped here; only the spans added below
            // remain.
            style.clearSpans();
            for (URLSpan url : urls) {
                // Each HTML link is restored over its old range as a ClickableSpan that opens the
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
            // A bracketed run of CJK ideographs, including an empty [], is looked up as an emoji;
            // a name with no drawable stays as plain text.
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
            // Case-insensitive scheme of http, https or ftp, then a dotted host or IPv4 address,
            // optional ports and path; each match becomes a ClickableSpan opening exactly the
            // matched text.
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

            // The rebuilt builder replaces the HTML text, and the link colour is applied to its
            // clickable spans.
            chatDataItemContent.setText(style);
            chatDataItemContent.setLinkTextColor(ResourceUtils.getColor(R.color.c407de4));
        }
    }

    /**
     * Only MsgStatusEnum.fail shows the failure icon and wires the resend click to it; every other
     * status hides the icon.
     */
    @Override
    public void onBindMessage(IMMessage message) {
        MsgStatusEnum status = message.getStatus();
        if (MsgStatusEnum.fail == status) {
            chatDataItemSendFailure.setVisibility(VISIBLE);
            bindResendClick(message, chatDataItemSendFailure);
        } else {
            chatDataItemSendFailure.setVisibility(GONE);
        }
    }

    /**
     * Reads two optional keys from the local extension map: im_match_word_tips, a Boolean, and
     * im_message_tips, an HTML string. A null map, or one with neither key, hides the container. A
     * false im_match_word_tips hides the container and returns at once, so im_message_tips is not
     * shown in that case. A true value adds two fixed grey tips and makes the failure icon
     * unclickable, and im_message_tips is then appended after them.
     */
    private void showLocalExtension(IMMessage message) {
        //如果没有 im_match_word_tips, im_message_tips字段  不显示
        if ((null != message.getLocalExtension()) && (message.getLocalExtension().containsKey("im_match_word_tips") || message.getLocalExtension().containsKey("im_message_tips"))) {
            boolean isShowTips = message.getLocalExtension().containsKey("im_match_word_tips");
            if (isShowTips) {
                // The stored value must be a Boolean: any other type fails this cast, and a null
                // value throws on unboxing.
                boolean isShowError = (boolean) message.getLocalExtension().get("im_match_word_tips");
                if (!isShowError) {
                    llLocalExtension.setVisibility(GONE);
                    return;
                } else {
                    llLocalExtension.setVisibility(VISIBLE);

                    LinearLayout.LayoutParams showLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    showLayoutParam.gravity = Gravity.CENTER;

                    TextView textView1 = new TextView(activity);
                    textView1.setText(ResourceUtils.getString(R.string.im_match_word_tips1));
                    textView1.setTextColor(ResourceUtils.getColor(R.color.c858585));
                    textView1.setTextSize(10);
                    textView1.setGravity(Gravity.CENTER);
                    // Each fixed tip gets 15dp of top padding, converted to pixels for this
                    // activity; setTextSize values are in sp.
                    textView1.setPadding(0, AutoSizeUtils.dp2px(activity, 15), 0, 0);
                    llLocalExtension.addView(textView1, showLayoutParam);

                    TextView textView2 = new TextView(activity);
                    textView2.setText(R.string.im_match_word_tips2);
                    textView2.setTextColor(ResourceUtils.getColor(R.color.c858585));
                    textView2.setPadding(0, AutoSizeUtils.dp2px(activity, 15), 0, 0);
                    textView2.setTextSize(10);
                    textView2.setGravity(Gravity.CENTER);
                    llLocalExtension.addView(textView2, showLayoutParam);

                    // While the word-match tips are shown, taps on the failure icon are turned
                    // off.
                    chatDataItemSendFailure.setClickable(false);
                }
            }
            boolean showTips = message.getLocalExtension().containsKey("im_message_tips");
            if (showTips) {
                llLocalExtension.setVisibility(VISIBLE);

                LinearLayout.LayoutParams showLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                showLayoutParam.gravity = Gravity.CENTER;

                TextView tips = new TextView(activity);
                // The stored value is read through toString() and parsed as HTML; its links are
                // rebuilt below in the same way as in the body.
                tips.setText(Html.fromHtml(message.getLocalExtension().get("im_message_tips").toString()));
                tips.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = tips.getText();
                if (text instanceof Spannable) {
                    Spannable sp = (Spannable) text;
                    URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);

                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    // All HTML styling is dropped here too; only the link ranges are restored.
                    style.clearSpans();
                    for (URLSpan url : urls) {
                        ClickableSpan clickSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                UrlOpener.open(url.getURL().trim(), chatDataItemContent.getContext());
                            }
                        };
                        style.setSpan(clickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tips.setText(style);
                    tips.setLinkTextColor(ResourceUtils.getColor(R.color.c407de4));
                }
                tips.setTextColor(ResourceUtils.getColor(R.color.c858585));
                tips.setTextSize(12);
                tips.setGravity(Gravity.CENTER);
                // Padding is 11dp left and right, 1dp top and 2dp bottom, each converted to pixels
                // for this activity.
                tips.setPadding(AutoSizeUtils.dp2px(activity, 11), AutoSizeUtils.dp2px(activity, 1), AutoSizeUtils.dp2px(activity, 11), AutoSizeUtils.dp2px(activity, 2));
                tips.setBackgroundResource(R.drawable.chat_data_time_bg_shape);
                // Added after any word-match tips, so it follows them in the container.
                llLocalExtension.addView(tips, showLayoutParam);
            }
        } else {
            // The container is hidden when the map is null or holds neither key.
            llLocalExtension.setVisibility(GONE);
        }
    }
}
