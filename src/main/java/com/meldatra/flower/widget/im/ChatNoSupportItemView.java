/*
 * Stands in for message types the app cannot render. It uses the ordinary text-message layouts,
 * picked by direction, and fills the content with a fixed Chinese notice that the message type is
 * unsupported and the client should be upgraded. Name, avatar and time are bound through the base
 * class, where isShow chooses bindUserInfo with the name shown or bindMessage with the name
 * hidden. The message content itself is never read.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.widget.UserIconView;

public class ChatNoSupportItemView extends BaseChatItemView {
    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @Nullable
    @BindView(R.id.chat_data_item_content)
    public TextView chatDataItemContent;
    @BindView(R.id.chat_data_item_send_failure)
    public ImageView chatDataItemSendFailure;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;
    public BaseActivity activity;

    public ChatNoSupportItemView(Context context) {
        super(context);
    }

    public ChatNoSupportItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNoSupportItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatNoSupportItemView(BaseActivity activity, IMMessage message, long timestamp, int msgContentWidth, boolean isShow) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        View view;
        if (MsgDirectionEnum.Out == message.getDirect()) {
            // 发件人
            view = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
        } else {
            // 收件人
            view = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
        }
        // Fills in this view's annotated fields; every step below depends on them being set.
        ButterKnife.bind(view);
        if (isShow) {
            chatDataItemName.setVisibility(VISIBLE);
            bindUserInfo(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, timestamp, msgContentWidth, false);
        } else {
            chatDataItemName.setVisibility(GONE);
            bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, timestamp, msgContentWidth);
        }
        // Runs the base class's status binding before the notice text is set, since this class
        // does not override onBindMessage.
        onBindMessage(message);
        // This replaces whatever the layout shows, for any message content.
        chatDataItemContent.setText("暂不支持此类消息，请升级客户端");
    }

    /**
     * Reuses the text-message layouts, which must hold every ID bound above, the content TextView
     * included.
     */
    public int getMineMsgLayout() {
        return R.layout.chat_data_item_text_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_text_from_view;
    }
}
