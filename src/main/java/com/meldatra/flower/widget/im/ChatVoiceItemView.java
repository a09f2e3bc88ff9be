/*
 * Renders one voice message in a chat list and plays it on tap through a single shared
 * VoicePlayer. The constructor picks the outgoing or incoming layout and binds the views. It reads
 * the remote URL and length from JSON nested in the message content, sizes the bubble by length,
 * and fills the header with or without the sender name. It then shows source and cost information
 * and sets the send status. A tap stops playback if this message is playing. Otherwise it plays a
 * local file cached in the message's local extension under "voice_path", or first downloads,
 * caches and saves one. The speaker icon animates while playing and returns to a static icon on
 * stop, on completion or when window focus is lost.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.ImVoiceMessageBody;
import com.meldatra.flower.widget.UserIconView;

import lib.app.core.util.media.MediaFileLoader;
import com.meldatra.flower.util.im.VoicePlayer;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChatVoiceItemView extends BaseChatItemView {
  @BindView(R.id.chat_data_item_timestamp)
  public TextView chatDataItemTimestamp;
  @BindView(R.id.chat_data_item_source)
  public TextView chatDataItemSource;
  @BindView(R.id.chat_data_item_avatar)
  public UserIconView chatDataItemAvatar;
  @BindView(R.id.chat_data_item_name)
  public TextView chatDataItemName;
  @BindView(R.id.chat_data_item_content)
  public LinearLayout chatDataItemContent;
  @BindView(R.id.chat_data_item_send_failure)
  public ImageView chatDataItemSendFailure;
  @BindView(R.id.chat_data_item_voice_length)
  public TextView chatDataItemVoiceLength;
  @BindView(R.id.chat_data_item_content_img)
  public ImageView chatDataItemContentImg;
  @BindView(R.id.chat_item_cost_iv)
  public ImageView chatItemCostIv;
  @BindView(R.id.chat_data_item_cost_ll)
  public LinearLayout chatDataItemCostLl;
  @BindView(R.id.chat_data_item_cost_tv)
  public TextView chatDataItemCostTv;
  @BindView(R.id.chat_data_item_cost_iv)
  public ImageView chatDataItemCostIv;

  public BaseActivity activity;
  /**
   * Remote file URL from the content; clickVoiceMessage reads it from the content again when it is
   * empty.
   */
  public String voiceUrl;
  public IMMessage imMessage;
  /**
   * Local file path, taken from the cached extension or the finished download, and passed to the
   * player.
   */
  public String voicePath;

  public ChatVoiceItemView(Context context) {
    super(context);
  }

  public ChatVoiceItemView(Context context,
                           @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ChatVoiceItemView(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * When showName is true the name row is shown and filled through bindUserInfo; otherwise it is
   * hidden and the header goes through bindMessage instead.
   */
  public ChatVoiceItemView(BaseActivity context, IMMessage message, long chatId, int post,
                           boolean showName) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL);
    activity = context;
    imMessage = message;

    // Binding must finish before any bind call below, because each of them writes to the bound
    // fields.
    if (MsgDirectionEnum.Out == message.getDirect()) {
      ButterKnife.bind(LayoutInflater.from(getContext())
          .inflate(getMineMsgLayout(), this));
    } else {
      ButterKnife.bind(LayoutInflater.from(getContext())
          .inflate(getReceivedMsgLayout(), this));
    }

    bindVoice(message);

    if (showName) {
      chatDataItemName.setVisibility(VISIBLE);
      bindUserInfo(message, chatDataItemName, chatDataItemAvatar,
          chatDataItemTimestamp, chatId, post, false);
    } else {
      chatDataItemName.setVisibility(GONE);
      bindMessage(message, chatDataItemName, chatDataItemAvatar,
          chatDataItemTimestamp, chatId, post);
    }

    bindSource(message, chatDataItemSource);
    bindCostInfo(message, chatDataItemCostLl,
        chatItemCostIv, chatDataItemCostTv, chatDataItemCostIv);

    onBindMessage(message);
  }

  public int getMineMsgLayout() {
    return R.layout.chat_data_item_voice_to_view;
  }

  public int getReceivedMsgLayout() {
    return R.layout.chat_data_item_voice_from_view;
  }

  /**
   * The failure icon view doubles as the sending spinner. A failed message shows the failure image
   * with a resend handler, a message still sending spins the status image, and other statuses hide
   * the icon. Any earlier spin is cleared first, so a status change stops the rotation. While
   * sending, the length is INVISIBLE rather than GONE, so it keeps its space and the bubble does
   * not shift.
   */
  @Override
  public void onBindMessage(IMMessage message) {
    chatDataItemSendFailure.clearAnimation();

    if (MsgStatusEnum.fail == message.getStatus()) {
      chatDataItemSendFailure.setVisibility(VISIBLE);
      chatDataItemVoiceLength.setVisibility(VISIBLE);
      chatDataItemSendFailure.setImageResource(R.mipmap.chat_icon_send_failure);
      bindResendClick(message, chatDataItemSendFailure);
    } else if (MsgStatusEnum.sending == message.getStatus()) {
      Animation operatingAnim = AnimationUtils.loadAnimation(
          activity, R.anim.rotate_anim);
      LinearInterpolator lin = new LinearInterpolator();
      operatingAnim.setInterpolator(lin);

      chatDataItemSendFailure.setVisibility(VISIBLE);
      chatDataItemVoiceLength.setVisibility(INVISIBLE);
      chatDataItemSendFailure.startAnimation(operatingAnim);
      chatDataItemSendFailure.setImageResource(R.mipmap.chat_icon_send_state);
    } else {
      chatDataItemVoiceLength.setVisibility(VISIBLE);
      chatDataItemSendFailure.setVisibility(GONE);
    }
  }

  /**
   * Two parses reach the voice body, because the content's own content field is a second JSON
   * string. The icon animates only if the shared player reports this message's uuid as playing and
   * is playing, so a view created during playback matches the player.
   */
  public void bindVoice(IMMessage message) {
    ImMessageModel imMessageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
    String json = imMessageModel.getContent();

    ImVoiceMessageBody imVoiceMessageBody = new Gson().fromJson(json, ImVoiceMessageBody.class);

    if (message.getUuid().equals(VoicePlayer.getInstance(activity).getPlayingUuid())
        && VoicePlayer.getInstance(activity).isPlaying()) {
      startAnimation();
    } else {
      stopAnimation();
    }

    voiceUrl = imVoiceMessageBody.getVoiceFileUrl();
    // These reset the status views; onBindMessage, called later in the constructor, sets them for
    // the actual status.
    chatDataItemVoiceLength.setVisibility(VISIBLE);
    chatDataItemSendFailure.setVisibility(GONE);

    int length = imVoiceMessageBody.getVoiceTimeLength();
    // A zero or negative length leaves the text and the width unchanged. Otherwise the bubble
    // grows from a 98 dp base: a length of 12 shows "12″" and a width of 110 dp converted to
    // pixels.
    if (length > 0) {
      chatDataItemVoiceLength.setText(String.format("%d″", length));
      ViewGroup.LayoutParams params = chatDataItemContent.getLayoutParams();
      params.width = AutoSizeUtils.dp2px(activity, 98 + length);
    }
  }

  /**
   * Acts as a toggle, using the same uuid-and-isPlaying check as bindVoice. A tap while this
   * message is playing stops it. Any other tap starts this message, from the cached local file
   * when there is one, otherwise after a download.
   */
  @OnClick(R.id.chat_data_item_content)
  public void clickVoiceMessage() {
    if (imMessage.getUuid().equals(VoicePlayer.getInstance(activity).getPlayingUuid())
        && VoicePlayer.getInstance(activity).isPlaying()) {
      VoicePlayer.getInstance(activity).stop();
      stopAnimation();
    } else {
      // The downloaded local file path is cached in the message's local extension.
      if (imMessage.getLocalExtension() != null &&
          imMessage.getLocalExtension().containsKey("voice_path")) {
        voicePath = imMessage.getLocalExtension().get("voice_path").toString();
        startAnimation();
        // The completion listener resets the icon when playback ends on its own.
        VoicePlayer.getInstance(activity).play(imMessage, voicePath,
            new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                stopAnimation();
              }
            });
      } else {
        // Falls back to reading the URL from the content again when the field is empty.
        if (TextUtils.isEmpty(voiceUrl)) {
          ImMessageModel imMessageModel = new Gson().fromJson(imMessage.getContent(), ImMessageModel.class);
          String json = imMessageModel.getContent();

          ImVoiceMessageBody imVoiceMessageBody = new Gson().fromJson(json, ImVoiceMessageBody.class);
          voiceUrl = imVoiceMessageBody.getVoiceFileUrl();
        }
        MediaFileLoader.getInstance().downloadVoice(voiceUrl, new MediaFileLoader.FileCallback() {
          @Override
          public void onFileReady(String path) {
            voicePath = path;
            if (imMessage.getLocalExtension() != null) {
              imMessage.getLocalExtension().put("voice_path", voicePath);
            } else {
              Map<String, Object> localExtension = new HashMap<String, Object>();
              localExtension.put("voice_path", voicePath);
              imMessage.setLocalExtension(localExtension);
            }
            // Saves the message with its updated local extension through the IM message service,
            // so the path is stored with the message.
            NIMClient.getService(MsgService.class).updateIMMessage(imMessage);

            // Animation and playback start only once the file is ready, so the icon stays still
            // during the download.
            startAnimation();
            VoicePlayer.getInstance(activity).play(imMessage, voicePath,
                new MediaPlayer.OnCompletionListener() {
                  @Override
                  public void onCompletion(MediaPlayer mp) {
                    stopAnimation();
                  }
                });
          }
        });
      }
    }
  }

  /**
   * Stops the frame animation if one is running, then shows the static volume icon; this also
   * works when nothing is playing.
   */
  private void stopAnimation() {
    if (chatDataItemContentImg.getDrawable() instanceof AnimationDrawable) {
      ((AnimationDrawable) chatDataItemContentImg.getDrawable()).stop();
    }
    chatDataItemContentImg.setImageResource(R.mipmap.chat_icon_voice_volume_3);
  }

  private void startAnimation() {
    // The resource is set first because the drawable to start is the one it creates; the type
    // check skips start when that drawable is not an AnimationDrawable.
    chatDataItemContentImg.setImageResource(R.drawable.chat_voice_anim);
    if (chatDataItemContentImg.getDrawable() instanceof AnimationDrawable) {
      ((AnimationDrawable) chatDataItemContentImg.getDrawable()).start();
    }
  }

  /**
   * The null check covers views made by the one- to three-argument constructors, which never bind.
   * On losing focus this stops the shared player whatever message it is playing, and resets this
   * view's icon.
   */
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    if (chatDataItemContentImg != null && !hasWindowFocus) {
      VoicePlayer.getInstance(activity).stop();
      stopAnimation();
    }
    super.onWindowFocusChanged(hasWindowFocus);
  }
}
