/*
 * Renders a family group chat text message: sender info, send-failure state, an optional
 * keyword-match notice and rich message text. The message constructor picks the outgoing or
 * incoming layout by direction and binds the views. It then runs bindUserInfo, onBindMessage,
 * showMatchWordTips and renderContent in that order. renderContent turns the message's JSON
 * content into HTML text and rebuilds its spans: HTML links become click handlers, bracketed
 * Chinese emoji codes become images, bare web addresses become coloured links, and coded @-mention
 * tokens become bold, clickable names. The three Context constructors only call the superclass and
 * inflate nothing.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.meldatra.flower.http.model.AtUsersBean;
import com.meldatra.flower.http.model.AtUsersBeanInfo;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.HackyTextView;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.im.EmojiSpan;
import com.meldatra.flower.util.im.EmojiHelper;
import com.meldatra.flower.util.im.EmojiManager;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.utils.RouterUtils;

import org.jetbrains.annotations.NotNull;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FamilyChatTextItemView extends BaseChatItemView {

  @BindView(R.id.chat_data_item_timestamp)
  public TextView chatDataItemTimestamp;
  @BindView(R.id.chat_data_item_source)
  public TextView chatDataItemSource;
  @BindView(R.id.chat_data_item_avatar)
  public UserIconView chatDataItemAvatar;
  @BindView(R.id.chat_data_item_name)
  public TextView chatDataItemName;
  /**
   * Bound optionally, so it stays null when the inflated layout lacks this id; renderContent uses
   * it without a check, so both message layouts must contain it.
   */
  @BindView(R.id.chat_data_item_content)
  @Nullable
  public HackyTextView chatDataItemContent;
  @BindView(R.id.chat_data_item_send_failure)
  public ImageView chatDataItemSendFailure;
  @BindView(R.id.chat_item_cost_iv)
  public ImageView chatItemCostIv;
  @BindView(R.id.chat_data_item_cost_ll)
  public LinearLayout chatDataItemCostLl;
  @BindView(R.id.chat_data_item_cost_tv)
  public TextView chatDataItemCostTv;
  @BindView(R.id.chat_data_item_cost_iv)
  public ImageView chatDataItemCostIv;
  @BindView(R.id.ll_local_extension)
  public LinearLayout llLocalExtension;
  public BaseActivity activity;

  public FamilyChatTextItemView(Context context) {
    super(context);
  }

  /**
   * Edits one SpannableStringBuilder in stages, so each later pattern runs over the text that the
   * earlier stages left.
   */
  private void renderContent(IMMessage message) {
    String s = message.getContent();
    Gson gson = new Gson();
    ImMessageModel messageContent = gson.fromJson(s, ImMessageModel.class);
    LogUtils.log("messageContent: ", messageContent.toString());
    String contentStr = messageContent.getContent();
    LogUtils.log("messageContent: ", contentStr);
    if (TextUtils.isEmpty(contentStr)) {
      contentStr = "";
    } else {
      // Html.fromHtml treats raw newlines as plain whitespace, so each newline becomes <br> to
      // keep the line breaks.
      contentStr = contentStr.replaceAll("\\n", "<br>");
    }
    String decode;
    try {
      // Percent signs that do not start a two-digit hex escape become %25 and plus signs become
      // %2B, so URLDecoder neither throws nor turns a plus into a space: "50% +1" becomes "50%25
      // %2B1" and decodes back to "50% +1".
      decode = URLDecoder.decode(contentStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      // On failure the raw content is shown, without the <br> conversion.
      decode = messageContent.getContent();
    }
    LogUtils.log("handleMessage", decode);
    chatDataItemContent.setText(Html.fromHtml(decode));
    // Setting a movement method makes TextView hold its text as a Spannable, so getText below can
    // be cast; it also lets ClickableSpans receive taps.
    chatDataItemContent.setMovementMethod(LinkMovementMethod.getInstance());
    CharSequence text = chatDataItemContent.getText();
    if (text instanceof Spannable) {
      final Spannable spanText = (Spannable) text;
      final URLSpan[] spans = spanText.getSpans(0, spanText.length(), URLSpan.class);

      // Link spans and their bounds are read from the original text first, because clearSpans then
      // drops every span Html.fromHtml made, styling included; only the link positions come back,
      // as click handlers that open the trimmed URL through UrlOpener.
      SpannableStringBuilder ssb = new SpannableStringBuilder(text);
      ssb.clearSpans();
      for (final URLSpan span : spans) {
        ssb.setSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            UrlOpener.open(span.getURL().trim(), chatDataItemContent.getContext());
          }
        }, spanText.getSpanStart(span), spanText.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      // Matches square brackets around zero or more characters from the common CJK ideograph
      // range; Latin text inside brackets does not match.
      Pattern p = Pattern.compile("\\[[\\u4e00-\\u9fa5]*\\]");
      Matcher m = p.matcher(ssb);
      while (m.find()) {
        String text1 = m.group();
        //去掉头部[和尾部]
        text1 = text1.substring(1,text1.length()-1);
        text1 = EmojiHelper.getEmojiKey(text1);
        Drawable drawable = EmojiManager.getInstance().getDrawable(text1);
        // Codes with no drawable stay as plain text, and a found drawable covers the whole match,
        // brackets included.
        if (drawable != null) {
          EmojiSpan span = new EmojiSpan(drawable);
          ssb.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }

      // Matches bare addresses: http, https or ftp, then a dotted host name or a four-part numeric
      // address, optional ports and an optional path; each match gets a click handler and the
      // c407de4 colour.
      Pattern pattern = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?", Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(ssb);
      while (matcher.find()) {
        String url = matcher.group();
        ssb.setSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            UrlOpener.open(url, chatDataItemContent.getContext());
          }
        }, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.c407de4)),
                matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }

      ImMessageModel.AtUser atUser = messageContent.getAt();
      // Mentions are rewritten only when the message flags an at-all or carries a non-empty
      // mention list; otherwise tokens stay as typed.
      if (atUser != null) {
        if (atUser.isIsAtAll() || (atUser.getAtUsers() != null && !atUser.getAtUsers().isEmpty())) {
          ArrayList<AtUsersBeanInfo> atUsersInfoBeen  = new ArrayList<>();
          if (atUser.isIsAtAll() || (atUser.getAtUsers() != null && !atUser.getAtUsers().isEmpty())) {
            // Tokens look like "@123#4567" (three digits, a #, then at least three digits) or the
            // fixed everyone token "@FFF#FFF".
            Pattern pattern1 = Pattern.compile("@[0-9]{3}#[0-9]{3,}|@FFF#FFF");
            Matcher m1 = pattern1.matcher(ssb);
            while (m1.find()) {
              String text1 = m1.group();
              if (text1.equals("@FFF#FFF")) {
                AtUsersBeanInfo atUsersInfo = new AtUsersBeanInfo("所有人", "FFFFFF", m1.start(), m1.end());
                atUsersInfoBeen.add(0, atUsersInfo);
              } else if (atUser.getAtUsers() != null) {
                // "@123#4567" yields the id "123" + "4567" = "1234567"; the first bean with that
                // id wins, and a token with no match stays as typed.
                String subStartStr = text1.substring(1, 4);
                String subEndStr = text1.substring(5, text1.length());
                String r = subStartStr + subEndStr;
                for (AtUsersBean bean: atUser.getAtUsers()) {
                  if (r.equals(bean.getId())) {
                    String name = bean.getName();
                    AtUsersBeanInfo atUsersInfo = new AtUsersBeanInfo(name, r, m1.start(), m1.end());
                    atUsersInfoBeen.add(0, atUsersInfo);
                    break;
                  }
                }
              }
            }
          }
          // Entries were inserted at index 0, so this loop runs from the last token to the first;
          // replacing from the end keeps earlier offsets valid when names and tokens differ in
          // length.
          for (AtUsersBeanInfo atInfo: atUsersInfoBeen) {
            ssb.replace(atInfo.getStar(), atInfo.getEnd(), "@" + atInfo.getName());
            // The bold range is "@" plus the name, so it ends at start + name length + 1; for
            // "@Ann" at offset 4 it spans 4 to 8.
            ssb.setSpan(new StyleSpan(Typeface.BOLD), atInfo.getStar(), atInfo.getStar() + atInfo.getName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The everyone marker FFFFFF gets bold only, while real users also get a click that
            // opens their profile, drawn without an underline.
            if (!atInfo.getId().equals("FFFFFF")) {
              ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NotNull View widget) {
                  RouterUtils.openUser(chatDataItemContent.getContext(), atInfo.getId());
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                  ds.setUnderlineText(false);
                }
              }, atInfo.getStar(), atInfo.getStar() + atInfo.getName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

          }
        }

      }

      chatDataItemContent.setMovementMethod(LinkMovementMethod.getInstance());
      chatDataItemContent.setText(ssb);
    }
  }

  public int getMineMsgLayout() {
    return R.layout.chat_data_item_text_to_view;
  }

  public int getReceivedMsgLayout() {
    return R.layout.chat_data_item_text_from_view;
  }

  /**
   * Shows the failure icon only for failed sends and wires it to resend through bindResendClick;
   * any other status hides the icon.
   */
  @Override
  public void onBindMessage(final IMMessage message) {
    if (MsgStatusEnum.fail == message.getStatus()) {
      chatDataItemSendFailure.setVisibility(View.VISIBLE);
      bindResendClick(message, chatDataItemSendFailure);
    } else {
      chatDataItemSendFailure.setVisibility(View.GONE);
    }
  }

  public FamilyChatTextItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FamilyChatTextItemView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public FamilyChatTextItemView(BaseActivity context, IMMessage message,
      long previousMsgTime, int position) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL);
    activity = context;
    View view;
    boolean isMe = MsgDirectionEnum.Out == message.getDirect();
    if (isMe) {
      view = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
    } else {
      view = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
    }
    ButterKnife.bind(view);
    chatDataItemName.setVisibility(VISIBLE);
    bindUserInfo(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp,
        previousMsgTime, position, false);
    // onBindMessage runs before showMatchWordTips, so for a notice message the later
    // setClickable(false) wins over any click setup that bindResendClick did on the failure icon.
    onBindMessage(message);
    showMatchWordTips(message);
    renderContent(message);
  }


  /**
   * Reads the local extension key im_match_word_tips, whose value must be a Boolean: any other
   * type fails the cast and a null value fails unboxing.
   */
  private void showMatchWordTips(final IMMessage message) {
    if (message.getLocalExtension() != null && message.getLocalExtension().containsKey("im_match_word_tips")) {
      boolean isTips = (Boolean) message.getLocalExtension().get("im_match_word_tips");
      if (isTips) {
        llLocalExtension.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        TextView mTvFirstTips = new TextView(activity);

        mTvFirstTips.setText(ResourceUtils.getString(R.string.im_match_word_tips1));
        mTvFirstTips.setTextColor(ResourceUtils.getColor(R.color.c858585));
        mTvFirstTips.setTextSize(10);
        mTvFirstTips.setGravity(Gravity.CENTER);
        mTvFirstTips.setPadding(0, AutoSizeUtils.dp2px(activity, 15), 0, 0);
        llLocalExtension.addView(mTvFirstTips, params);
        TextView mTvSecondTips = new TextView(activity);
        mTvSecondTips.setText(R.string.im_match_word_tips2);
        mTvSecondTips.setTextColor(ResourceUtils.getColor(R.color.c858585));
        mTvSecondTips.setPadding(0, AutoSizeUtils.dp2px(activity, 15), 0, 0);
        mTvSecondTips.setTextSize(10);
        mTvSecondTips.setGravity(Gravity.CENTER);
        llLocalExtension.addView(mTvSecondTips, params);
        // Tip views are appended on each call, and the constructor calls this method once.
        chatDataItemSendFailure.setClickable(false);
      } else {
        llLocalExtension.setVisibility(View.GONE);
      }

    } else {
      llLocalExtension.setVisibility(View.GONE);
    }
  }
}
