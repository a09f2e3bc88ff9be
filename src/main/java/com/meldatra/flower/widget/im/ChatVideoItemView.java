/*
 * Renders one video message in a chat list and opens a player when the thumbnail is tapped. The
 * constructor picks an outgoing or incoming layout from the message direction and binds the views.
 * It then fills the thumbnail and duration from JSON nested inside the message content, hands the
 * header views to the base class, and shows the send status. A tap parses the same JSON again. It
 * then either reuses a local file path cached in the message's local extension under "voice_path",
 * or first downloads the video, stores the path there and saves the message through the IM message
 * service. In both cases it opens the player with the local path.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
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
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.widget.UserIconView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.TimeUtils;
import lib.app.core.util.media.MediaFileLoader;

import java.util.HashMap;
import java.util.Map;

public class ChatVideoItemView extends BaseChatItemView {
  @BindView(R.id.chat_data_item_timestamp)
  public TextView chatDataItemTimestamp;
  @BindView(R.id.chat_data_item_avatar)
  public UserIconView chatDataItemAvatar;
  @BindView(R.id.chat_data_item_name)
  public TextView chatDataItemName;
  @BindView(R.id.chat_data_item_content)
  public ImageView chatDataItemContent;
  @BindView(R.id.chat_data_item_send_state)
  public ImageView chatDataItemSendState;
  @BindView(R.id.chat_data_item_send_failure)
  public ImageView chatDataItemSendFailure;
  @BindView(R.id.chat_data_item_video_length)
  public TextView chatDataItemVideoLength;

  /**
   * Last VideoInfo parsed from the message; imageDetail replaces it and overwrites its path with
   * the local file before opening the player.
   */
  public VideoInfo videoInfo;
  public BaseActivity activity;

  /**
   * Kept so the click handler can read the content again and cache the downloaded path on this
   * same message object.
   */
  public IMMessage imMessage;

  public ChatVideoItemView(Context context) {
    super(context);
  }

  public ChatVideoItemView(Context context,
                           @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ChatVideoItemView(Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Views must be bound before bindVideo and the base-class binding run, because both write to the
   * bound fields.
   */
  public ChatVideoItemView(BaseActivity context,
                           IMMessage message,
                           long chatId,
                           int post) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL);
    activity = context;
    imMessage = message;

    // Inflating with this view as root attaches the layout and returns this view, so ButterKnife
    // fills this object's annotated fields; outgoing messages use the "to" layout and every other
    // direction uses the "from" layout.
    if (MsgDirectionEnum.Out == message.getDirect()) {
      ButterKnife.bind(LayoutInflater.from(getContext())
          .inflate(getMineMsgLayout(), this));
    } else {
      ButterKnife.bind(LayoutInflater.from(getContext())
          .inflate(getReceivedMsgLayout(), this));
    }

    bindVideo(message);
    bindMessage(message, chatDataItemName, chatDataItemAvatar,
        chatDataItemTimestamp, chatId, post);

    onBindMessage(message);
  }

  public int getMineMsgLayout() {
    return R.layout.chat_data_item_video_to_view;
  }

  public int getReceivedMsgLayout() {
    return R.layout.chat_data_item_video_from_view;
  }

  /**
   * Starts by hiding the failure icon and resetting the status image, so a repeated call with a
   * new status leaves no old state visible. A failed message shows the failure icon with a resend
   * handler, and a message still sending spins the status icon. Any other status hides both icons.
   */
  @Override
  public void onBindMessage(IMMessage message) {
    chatDataItemSendFailure.setVisibility(GONE);
    chatDataItemSendState.setImageResource(R.mipmap.chat_icon_send_state);

    if (MsgStatusEnum.fail == message.getStatus()) {
      chatDataItemSendState.clearAnimation();
      chatDataItemSendState.setVisibility(GONE);
      chatDataItemSendFailure.setVisibility(VISIBLE);
      bindResendClick(message, chatDataItemSendFailure);
    } else if (MsgStatusEnum.sending == message.getStatus()) {
      // A linear interpolator keeps the rotation at a constant speed instead of easing at each
      // turn.
      Animation operatingAnim = AnimationUtils.loadAnimation(
          activity, R.anim.rotate_anim);
      LinearInterpolator lin = new LinearInterpolator();
      operatingAnim.setInterpolator(lin);

      chatDataItemSendState.setVisibility(VISIBLE);
      chatDataItemSendState.startAnimation(operatingAnim);
    } else {
      chatDataItemSendState.clearAnimation();
      chatDataItemSendState.setVisibility(GONE);
    }
  }

  /**
   * The message content is JSON whose own content field holds a second JSON string, so two parses
   * are needed to reach the VideoInfo; its album value is the thumbnail source.
   */
  public void bindVideo(IMMessage message) {
    ImMessageModel imMessageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
    String json = imMessageModel.getContent();

    videoInfo = new Gson().fromJson(json, VideoInfo.class);
    loadContentImage(videoInfo.getAlbum());
    chatDataItemVideoLength.setText(TimeUtils.formatDuration(videoInfo.getDuration()));
  }

  /**
   * Glide is given the application rather than this view or the activity, so the request follows
   * the application's lifecycle, not the screen's.
   */
  public void loadContentImage(String data) {
    Glide.with(App.getInstance())
        .load(data)
        .apply(new RequestOptions()).into(chatDataItemContent);
  }

  /**
   * Runs on each tap and parses the content again instead of reusing the field, then returns
   * silently when the inner JSON yields no VideoInfo.
   */
  @OnClick(R.id.chat_data_item_content)
  public void imageDetail() {
    ImMessageModel imMessageModel = new Gson().fromJson(imMessage.getContent(), ImMessageModel.class);
    String json = imMessageModel.getContent();

    videoInfo = new Gson().fromJson(json, VideoInfo.class);
    if (videoInfo == null) {
      return;
    }
    // The downloaded local file path is cached in the message's local extension.
    if (imMessage.getLocalExtension() != null &&
        imMessage.getLocalExtension().containsKey("voice_path")) {
      videoInfo.setPath(imMessage.getLocalExtension().get("voice_path").toString());
      RouterUtils.openVideoPlayer(activity, videoInfo);
    } else {
      // Before the download the path holds the source passed to the loader; afterwards the local
      // path replaces it, so the player gets the downloaded file.
      MediaFileLoader.getInstance().downloadVideo(videoInfo.getPath(), new MediaFileLoader.FileCallback() {
        @Override
        public void onFileReady(String path) {
          if (imMessage.getLocalExtension() != null) {
            imMessage.getLocalExtension().put("voice_path", path);
          } else {
            Map<String, Object> localExtension = new HashMap<String, Object>();
            localExtension.put("voice_path", path);
            imMessage.setLocalExtension(localExtension);
          }
          // Saves the message with its updated local extension through the IM message service, so
          // the cached path is stored with the message and not only on this object.
          NIMClient.getService(MsgService.class).updateIMMessage(imMessage);

          videoInfo.setPath(path);
          RouterUtils.openVideoPlayer(activity, videoInfo);
        }
      });

    }
  }
}
