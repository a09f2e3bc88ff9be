/*
 * Draws a greeting with the text-message layouts: outgoing messages get the to layout, everything
 * else the from layout. Base-class helpers fill name, avatar, timestamp, source and cost. The
 * content comes from the ImMessageModel JSON, and the local-extension area is always hidden.
 * onBindMessage, called last, shows the resend icon only when sending failed.
 */
package com.meldatra.flower.widget.im;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.HackyTextView;
import com.meldatra.flower.widget.UserIconView;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import butterknife.ButterKnife;

/**
 * 打招呼消息: a greeting, drawn as a text message with where it came from.
 */
public class ChatSayHiItemView extends BaseChatItemView {
    public TextView chatDataItemTimestamp;
    public TextView chatDataItemSource;
    public UserIconView chatDataItemAvatar;
    public TextView chatDataItemName;
    public ImageView chatDataItemSendFailure;
    public HackyTextView chatDataItemContent;
    public ImageView chatItemCostIv;
    public LinearLayout chatDataItemCostLl;
    public TextView chatDataItemCostTv;
    public ImageView chatDataItemCostIv;
    public LinearLayout llLocalExtension;

    public ChatSayHiItemView(BaseActivity activity, IMMessage message, long lastMsgTime, int level) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Direction is tested against Out, so any direction other than Out, not only In, uses the
        // incoming layout.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(MsgDirectionEnum.Out == message.getDirect()
                ? R.layout.chat_data_item_text_to_view : R.layout.chat_data_item_text_from_view, this));
        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastMsgTime, level);
        bindSource(message, chatDataItemSource);
        bindCostInfo(message, chatDataItemCostLl, chatItemCostIv, chatDataItemCostTv, chatDataItemCostIv);
        // The text layouts carry a local-extension area that greetings never fill, so it is hidden
        // every time.
        llLocalExtension.setVisibility(GONE);
        // The content field of the parsed ImMessageModel is the greeting text itself.
        chatDataItemContent.setText(new Gson().fromJson(message.getContent(), ImMessageModel.class).getContent());
        onBindMessage(message);
    }

    @Override
    public void onBindMessage(IMMessage message) {
        // Running this again on the same view updates only the failure icon; the rest of the row
        // stays as the constructor set it.
        boolean failed = MsgStatusEnum.fail == message.getStatus();
        chatDataItemSendFailure.setVisibility(failed ? VISIBLE : GONE);
        if (failed) {
            bindResendClick(message, chatDataItemSendFailure);
        }
    }
}
