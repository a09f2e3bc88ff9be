/*
 * Builds a red-envelope chat row, choosing the incoming or outgoing layout by message direction.
 * It then hands name, avatar, timestamp, source and cost views to BaseChatItemView helpers. The
 * content text comes from the message's ImMessageModel JSON. Only incoming messages whose remote
 * extension holds an Integer under targetGetRedEnvelopeCoins get a tap handler, which posts a
 * GetRedEnvelopeCoinsEvent on RxBus with the message and that value. The send-failure icon is set
 * in onBindMessage, which the constructor calls last.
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
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.GetRedEnvelopeCoinsEvent;
import com.meldatra.flower.widget.HackyTextView;
import com.meldatra.flower.widget.UserIconView;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * 红包消息: a message that brought its receiver a red envelope of coins
 * (targetGetRedEnvelopeCoins in its extension); tapping it shows what was received.
 */
public class ChatRedEvenlopeMessageItemView extends BaseChatItemView {
    public TextView chatDataItemTimestamp;
    public TextView chatDataItemSource;
    public UserIconView chatDataItemAvatar;
    public TextView chatDataItemName;
    public ImageView chatDataItemSendFailure;
    public ImageView chatDataItemRedEvenlope;
    public HackyTextView chatDataItemContent;
    public ImageView chatItemCostIv;
    public LinearLayout chatDataItemCostLl;
    public TextView chatDataItemCostTv;
    public ImageView chatDataItemCostIv;

    public ChatRedEvenlopeMessageItemView(BaseActivity activity, IMMessage message, long lastMsgTime, int level) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        boolean in = MsgDirectionEnum.In == message.getDirect();
        // Incoming messages use the from layout and all others the to layout, so both layouts must
        // hold every view used here.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(in
                ? R.layout.chat_data_item_red_evenlope_from_view : R.layout.chat_data_item_red_evenlope_to_view, this));
        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastMsgTime, level);
        bindSource(message, chatDataItemSource);
        bindCostInfo(message, chatDataItemCostLl, chatItemCostIv, chatDataItemCostTv, chatDataItemCostIv);
        chatDataItemContent.setText(new Gson().fromJson(message.getContent(), ImMessageModel.class).getContent());
        Map<String, Object> ext = message.getRemoteExtension();
        // A null remote extension is treated like a missing key.
        Object coins = ext == null ? null : ext.get("targetGetRedEnvelopeCoins");
        // A value of any other type, a missing value, or an outgoing message leaves the envelope
        // with no tap handler.
        if (in && coins instanceof Integer) {
            chatDataItemRedEvenlope.setOnClickListener(v ->
                    RxBus.getInstance().post(new GetRedEnvelopeCoinsEvent(message, (Integer) coins)));
        }
        // Runs after all other binding, so the failure icon reflects the message's current status.
        onBindMessage(message);
    }

    @Override
    public void onBindMessage(IMMessage message) {
        // Only the fail status shows the icon, and its click goes to bindResendClick for this
        // message; any other status hides it.
        boolean failed = MsgStatusEnum.fail == message.getStatus();
        chatDataItemSendFailure.setVisibility(failed ? VISIBLE : GONE);
        if (failed) {
            bindResendClick(message, chatDataItemSendFailure);
        }
    }
}
