/*
 * Displays a red envelope message in a family chat and reports taps on it. The message constructor
 * picks the outgoing or incoming layout by direction and binds the views and sender info. It then
 * unpacks the envelope from a JSON string nested inside the message's JSON content and shows its
 * text. The card's background and icon switch to blurred images once the message's local extension
 * holds the hasReceive key, both at construction and in onBindMessage. A tap attaches the message
 * to the parsed envelope event and posts it on RxBus.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.rxbus.event.RedEvenlopeEvents;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.rxbus.RxBus;
import lib.app.core.widget.SafeClickListener;

public class FamilyInfoRedEvenlopeItemView extends BaseChatItemView {

  @BindView(R.id.chat_data_item_timestamp)
  public TextView chatDataItemTimestamp;
  @BindView(R.id.chat_data_item_avatar)
  public UserIconView chatDataItemAvatar;
  @BindView(R.id.chat_data_item_name)
  public TextView chatDataItemName;
  /**
   * Card container whose background shows direction and claimed state; it is used without a null
   * check, so both layouts must contain it.
   */
  @BindView(R.id.rl_chat_data_item_content)
  @Nullable
  public RelativeLayout chatDataItemContent;
  @BindView(R.id.tv_red_envelope)
  public TextView tvRedEnvelope;
  @BindView(R.id.iv_red_envelope)
  public ImageView ivRedEnvelope;
  public BaseActivity activity;

  public FamilyInfoRedEvenlopeItemView(Context context) {
    super(context);
  }

  public int getMineMsgLayout() {
    return R.layout.chat_family_data_item_red_evenlope_to_view;
  }

  public int getReceivedMsgLayout() {
    return R.layout.chat_family_data_item_red_evenlope_from_view;
  }

  /**
   * Only the presence of hasReceive matters, not its value; direction Out picks the to background
   * and any other direction the from one.
   */
  @Override
  public void onBindMessage(IMMessage message) {
    if (message.getLocalExtension() != null && message.getLocalExtension()
        .containsKey("hasReceive")) {//已抢过
      if (MsgDirectionEnum.Out == message.getDirect()) {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_blur_to);
      } else {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_blur_from);
      }
      ivRedEnvelope.setImageResource(R.mipmap.icon_red_evenlope_blur);
    } else {
      if (MsgDirectionEnum.Out == message.getDirect()) {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_to);
      } else {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_from);
      }
      ivRedEnvelope.setImageResource(R.mipmap.icon_red_evenlope);
    }
  }

  public FamilyInfoRedEvenlopeItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FamilyInfoRedEvenlopeItemView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public FamilyInfoRedEvenlopeItemView(BaseActivity context, final IMMessage message,
      long previousMsgTime, int position) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL);
    activity = context;
    // This is the only constructor that inflates a layout.
    View view;
    boolean isMe = MsgDirectionEnum.Out == message.getDirect();
    if (isMe) {
      view = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
    } else {
      view = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
    }
    ButterKnife.bind(view);
    bindUserInfo(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp,
        previousMsgTime, position, false);
    // Content is parsed twice, because the message JSON's content field is itself JSON for
    // RedEvenlopeEvents; a failure in either parse is not caught.
    String content = new Gson().fromJson(message.getContent(), ImMessageModel.class).getContent();
    final RedEvenlopeEvents gift = new Gson().fromJson(content, RedEvenlopeEvents.class);
    tvRedEnvelope.setText(gift.getContent());
    // Makes the same four-way choice as onBindMessage, so a freshly built item shows the claimed
    // state without a separate bind call.
    if (message.getLocalExtension() != null && message.getLocalExtension()
        .containsKey("hasReceive")) {//已抢过
      if (MsgDirectionEnum.Out == message.getDirect()) {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_blur_to);
      } else {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_blur_from);
      }
      ivRedEnvelope.setImageResource(R.mipmap.icon_red_evenlope_blur);
    } else {
      if (MsgDirectionEnum.Out == message.getDirect()) {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_to);
      } else {
        chatDataItemContent.setBackgroundResource(R.mipmap.family_icon_red_evenlope_from);
      }
      ivRedEnvelope.setImageResource(R.mipmap.icon_red_evenlope);
    }
    // The same gift instance is reused for every tap; the message is set on it each time just
    // before posting, so subscribers receive the event with the message attached.
    chatDataItemContent.setOnClickListener(new SafeClickListener() {
      @Override
      public void onSafeClick(View v) {
        gift.setImMessage(message);
        RxBus.getInstance().post(gift);

      }


    });
  }

}
