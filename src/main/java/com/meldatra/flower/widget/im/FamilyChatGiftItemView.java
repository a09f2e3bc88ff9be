/*
 * Shows a gift-sent message in a family chat. The constructor picks the sent or received layout by
 * message direction and binds the views. bindContent then decodes the nested SendGiftModel JSON
 * from the message content and fills in the gift icon, the recipient name and the gift label with
 * its count. Last, the name view is made visible and the sender views go, with lastTime, index and
 * false, to the base class's bindUserInfo.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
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
import com.meldatra.flower.http.model.SendGiftModel;
import com.meldatra.flower.widget.UserIconView;

import e.y.a.m.GiftResUtils;

/**
 * 送礼物 条目自定义View
 */

public class FamilyChatGiftItemView extends BaseChatItemView {

    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;
    @BindView(R.id.chat_data_item_content)
    public ImageView chatDataItemContent;
    /**
     * Only this id is resolved through a different package's R class; the layouts and the other
     * ids use the imported R, so the inflated layout must contain this id too.
     */
    @BindView(com.funnychat.mask.R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_gift_num)
    public TextView tvGiftNum;

    public BaseActivity activity;
    public IMMessage message;

    public FamilyChatGiftItemView(BaseActivity activity, IMMessage message, long lastTime, int index) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        this.message = message;
        if (MsgDirectionEnum.Out == message.getDirect()) {
            ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this));
        } else {
            ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this));
        }

        bindContent(message);
        // The name view is forced visible before bindUserInfo runs.
        chatDataItemName.setVisibility(VISIBLE);
        bindUserInfo(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastTime, index, false);
    }

    public void bindContent(IMMessage message) {
        ImMessageModel messageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        String content = messageModel.getContent();
        SendGiftModel sendGiftModel = new Gson().fromJson(content, SendGiftModel.class);
        // The icon comes from a local resource lookup keyed by gift id, not from any image data in
        // the model.
        chatDataItemContent.setImageResource(GiftResUtils.getGiftIconRes(sendGiftModel.getGiftId()));

        tvUserName.setText(sendGiftModel.getToUserName());
        // Label is the gift name, a space, an x and the count; for example name Rose with num 3
        // gives Rose x3.
        tvGiftNum.setText(String.format("%s x%d", sendGiftModel.getName(), sendGiftModel.getNum()));
    }

    /**
     * Layout used when the message direction is Out; getReceivedMsgLayout covers every other
     * direction.
     */
    public int getMineMsgLayout() {
        return R.layout.chat_family_data_item_gift_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_family_data_item_gift_from_view;
    }

    /**
     * These constructors only call super, so nothing is inflated or bound and bindContent would
     * fail on such an instance.
     */
    public FamilyChatGiftItemView(Context context) {
        super(context);
    }

    public FamilyChatGiftItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyChatGiftItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
