/*
 * Renders one voice or video call record in a chat list. The constructor picks the sent or
 * received layout from the message direction and binds the annotated views into it. Then
 * bindContent decodes the message content in two passes: the outer ImMessageModel JSON, whose
 * content string is itself VoiceOrVideoCallInfo JSON. From that it sets the call icon and the
 * status text. Name, avatar and timestamp views then go, with lastTime and index, to the base
 * class's bindMessage. Binding has to finish first, because bindContent writes to the bound views.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.VoiceOrVideoCallInfo;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.utils.TimeUtils;

/**
 * 音视频通话 条目自定义View
 */

public class ChatVoiceOrVideoCallItemView extends BaseChatItemView {

    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;
    @BindView(R.id.chat_data_item_call_type)
    public ImageView chatDataItemCallType;
    @BindView(R.id.chat_data_item_content)
    public TextView chatDataItemContent;
    @BindView(R.id.chat_data_item_call_rl)
    public LinearLayout chatDataItemCallRl;
    @BindView(R.id.chat_data_item_send_failure)
    public ImageView chatDataItemSendFailure;

    /**
     * Call record decoded by bindContent and kept on the view; it holds the call type, connect
     * flag, detail code and duration.
     */
    public VoiceOrVideoCallInfo callInfo;
    public BaseActivity activity;
    public IMMessage message;

    public ChatVoiceOrVideoCallItemView(BaseActivity activity, IMMessage message, long lastTime, int index) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        this.message = message;
        // Inflating with this as root attaches the layout to this view, and binding the returned
        // root fills the @BindView fields that every later step uses.
        if (MsgDirectionEnum.Out == message.getDirect()) {
            ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this));
        } else {
            ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this));
        }

        bindContent(message);
        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastTime, index);

        onBindMessage(message);
    }

    public void bindContent(IMMessage message) {
        // The outer model's content is a second JSON document, so the call info is parsed from a
        // string inside the first.
        ImMessageModel messageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        String content = messageModel.getContent();
        this.callInfo = new Gson().fromJson(content, VoiceOrVideoCallInfo.class);

        // call type 1 is a video call
        if (callInfo.getCallType() == 1) {
            chatDataItemCallType.setImageResource(R.mipmap.chat_icon_type_video);
            if (MsgDirectionEnum.Out == message.getDirect()) {
                chatDataItemCallType.setRotation(180);
            }
        } else {
            chatDataItemCallType.setImageResource(R.mipmap.chat_icon_type_voice);
            chatDataItemCallType.setRotation(0);
        }
        // The failure icon starts hidden and is turned on only in the incoming, unconnected branch
        // below.
        chatDataItemSendFailure.setVisibility(View.GONE);
        // detail: 1 = denied, 2 = connection failed, 3 = no answer
        String text = "对方已取消";
        // A connected call shows the duration label followed by TimeUtils.formatDuration of the
        // duration, unless detail is 2; for example connect=true and detail=0 gives the duration
        // text, while connect=true and detail=2 gives connection failed.
        if (callInfo.isConnect()){
            if (2 != callInfo.getDetail()) {
                text = "聊天时长  " + TimeUtils.formatDuration(callInfo.getDuration());
            } else {
                text = "连接失败";
            }
        } else {
            // Outgoing, unconnected: 3 gives no answer, 1 gives declined, 2 gives connection
            // failed, and any other value gives the plain cancelled label.
            if (MsgDirectionEnum.Out == message.getDirect()) {
                if (3 == callInfo.getDetail()) {
                    text = "对方无应答";
                }else if (1 == callInfo.getDetail()) {
                    text = "已拒绝";
                } else if (2 != callInfo.getDetail()) {
                    text = "已取消";
                } else {
                    text = "连接失败";
                }
            } else {
                // Incoming, unconnected: 1 gives the other-side-declined label and 2 gives
                // connection failed; 3 and any other value keep the default text and show the
                // failure icon, so detail=0 ends with the cancelled label plus the icon.
                if (3 == callInfo.getDetail()) {
                    chatDataItemSendFailure.setVisibility(View.VISIBLE);
                }else if (1 == callInfo.getDetail()) {
                    text = "对方已拒绝";
                } else if (2 != callInfo.getDetail()) {
                    chatDataItemSendFailure.setVisibility(View.VISIBLE);
                } else {
                    text = "连接失败";
                }
            }
        }
        chatDataItemContent.setText(text);
    }

    // The call entry is clickable but has no action.
    @OnClick(R.id.chat_data_item_call_rl)
    public void call() {
    }

    /**
     * These constructors only call super and inflate nothing, so every view field stays null and
     * bindContent would fail on such an instance.
     */
    public ChatVoiceOrVideoCallItemView(Context context) {
        super(context);
    }

    public ChatVoiceOrVideoCallItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatVoiceOrVideoCallItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout used when the message direction is Out; getReceivedMsgLayout covers every other
     * direction.
     */
    public int getMineMsgLayout() {
        return R.layout.chat_data_item_call_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_call_from_view;
    }

    /**
     * Hook the constructor calls last, after content and user info are bound; it does nothing
     * here.
     */
    @Override
    public void onBindMessage(IMMessage chatRecordBean) {}

}
