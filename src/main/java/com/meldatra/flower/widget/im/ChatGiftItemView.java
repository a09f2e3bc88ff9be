/*
 * Renders a gift message in the chat list as a sent or a received bubble. The constructor picks
 * the outgoing or incoming layout from the message direction and binds the views onto this
 * instance. It then fills in the gift icon, the gift label and the tip, lets the base class bind
 * name, avatar and time, and finally calls onBindMessage to set the failure marker. Gift data
 * comes from two JSON parses: the content field of the outer object holds a further JSON string
 * that describes the gift.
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

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.util.AccountManager;
import e.y.a.m.GiftResUtils;

/**
 * 礼物消息
 */

public class ChatGiftItemView extends BaseChatItemView {
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;
    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_content)
    public ImageView chatDataItemContent;
    @BindView(R.id.chat_data_item_send_failure)
    public ImageView chatDataItemSendFailure;
    @BindView(R.id.chat_data_item_gift_num)
    public TextView chatDataItemGiftNum;
    @BindView(R.id.gift_tips)
    public TextView giftTips;

    public BaseActivity activity;
    public IMMessage message;

    public ChatGiftItemView(Context context) {
        super(context);
    }

    public ChatGiftItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGiftItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatGiftItemView(BaseActivity activity, IMMessage message, long timestamp, int msgContentWidth) {
        super(activity);
        // The inflated layout is added as a child of this view, and the view centres it
        // horizontally.
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        this.message = message;
        View view;
        if (MsgDirectionEnum.Out == message.getDirect()) {
            // 发件人
            view = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
        } else {
            // 收件人
            view = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
        }
        // Inflating with this as root attaches the layout and returns this, so binding here fills
        // in the annotated fields of this view; every step below reads those fields and has to
        // come after it.
        ButterKnife.bind(view);

        bindGiftContent(message);

        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, timestamp, msgContentWidth);
        onBindMessage(message);
    }

    @Override
    public void onBindMessage(IMMessage message) {
        // The marker is hidden first, so only a fail status shows it and wires up the resend
        // click.
        chatDataItemSendFailure.setVisibility(View.GONE);
        if (MsgStatusEnum.fail == message.getStatus()) {
            chatDataItemSendFailure.setVisibility(View.VISIBLE);
            bindResendClick(message, chatDataItemSendFailure);
        }
    }

    public int getMineMsgLayout() {
        return R.layout.chat_data_item_gift_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_gift_from_view;
    }

    public void bindGiftContent(IMMessage message) {
        Gson gson = new Gson();
        // Gson throws here if the message content is not valid JSON, and the constructor then
        // fails with it.
        ImMessageModel messageModel = gson.fromJson(message.getContent(), ImMessageModel.class);
        String content = messageModel.getContent();
        GiftListModel.GiftVo giftVo = gson.fromJson(content, GiftListModel.GiftVo.class);
        chatDataItemContent.setImageResource(GiftResUtils.getGiftIcon(giftVo.getGiftId()));
        // For a gift named Rose with num 3 the label reads "送出 Rosex3"; the %d conversion needs
        // getNum to return an integer type.
        chatDataItemGiftNum.setText(String.format("送出 %sx%d", giftVo.getName(), giftVo.getNum()));
        // onBindMessage later resets this marker again and shows it when the status is fail.
        chatDataItemSendFailure.setVisibility(View.GONE);
        // The tip shows only for an incoming message when the account user type is 2 and the gift
        // scenes type is 1 or 2; an outgoing gift, or one with scenes type 3, hides it.
        if (MsgDirectionEnum.In == message.getDirect() && AccountManager.getUserType() == 2
                && (giftVo.getScenesType() == 1 || giftVo.getScenesType() == 2)) {
            giftTips.setVisibility(VISIBLE);
        } else {
            giftTips.setVisibility(GONE);
        }
    }
}
