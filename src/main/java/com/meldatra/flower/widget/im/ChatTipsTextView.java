/*
 * Renders a tip message as a single centred line of plain text taken from the content field of the
 * message's JSON. Unlike the text and system items, it does no HTML parsing, URL decoding, emoji
 * or link handling, and it shows no timestamp.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;

/**
 * 提示消息文本
 */
public class ChatTipsTextView extends LinearLayout {
    @BindView(R.id.chat_data_item_tips)
    public TextView chatDataItemTips;


    public BaseActivity activity;

    /**
     * Layout inflated into this view by the message constructor.
     */
    public int getMsgLayout() {
        return R.layout.chat_data_item_tips_text_view;
    }

    public ChatTipsTextView(Context context) {
        super(context);
    }

    public ChatTipsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTipsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout must be inflated and bound before chatDataItemTips is written below.
     */
    public ChatTipsTextView(BaseActivity activity, IMMessage message, long lastMsgTime) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(getMsgLayout(), this));
        String json = message.getContent();
        ImMessageModel messageModel = new Gson().fromJson(json, ImMessageModel.class);
        String messageContent = messageModel.getContent();
        // The content is set as plain text, so any HTML tags or percent escapes in it appear
        // literally.
        chatDataItemTips.setText(messageContent);
    }
}
