/*
 * Shows a family group message announcing that a member entered, with the member's avatar, name
 * and welcome message. The constructor inflates one layout whatever the direction, decodes the
 * content as an ImMessageModel whose content string is ImTeamEnterModel JSON, and fills the views.
 * When the entry belongs to another user, a welcome control is shown. Tapping it posts a
 * DeleteFamilyEnterMessageEvent on RxBus and deletes the message from local chat history through
 * the NIM message service.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.funnychat.mask.R;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.http.model.ImTeamEnterModel;
import com.meldatra.flower.rxbus.event.DeleteFamilyEnterMessageEvent;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.rxbus.RxBus;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.LogUtils;

/**
 * 公会群聊 条目自定义View
 */

public class FamilyChatEnterItemView extends BaseChatItemView {


    @BindView(R.id.uiv_avatar)
    public UserIconView uivAvatar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(com.meldatra.flower.R.id.tv_welcome)
    public TextView tvWelcome;

    public BaseActivity activity;

    public FamilyChatEnterItemView(BaseActivity activity, IMMessage message) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.activity = activity;
        // The layout and tv_welcome come from com.meldatra.flower.R, while the other ids come from
        // the imported R. Both classes must resolve these ids.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(com.meldatra.flower.R.layout.chat_family_data_item_enter_view, this));
        // Two-stage parse: the outer model's content field is itself JSON for the enter model.
        ImMessageModel messageModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        String content = messageModel.getContent();
        LogUtils.log("FamilyChatEnterItemView", content);
        ImTeamEnterModel enterModel = new Gson().fromJson(content, ImTeamEnterModel.class);
        uivAvatar.setUserIcon(enterModel.getAvatar());
        tvTitle.setText(enterModel.getWelcomeMsg());
        tvName.setText(enterModel.getName());
        // no welcome button on the current user's own enter message
        if (TextUtils.equals(enterModel.getUserId(), AccountManager.getCurrentUserId())) {
            tvWelcome.setVisibility(GONE);
        } else {
            tvWelcome.setVisibility(VISIBLE);
            // The listener captures the message this view was built from, so the event and the
            // deletion target that same message.
            tvWelcome.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The removal event is posted first, and then the same message is deleted from
                    // local chat history.
                    RxBus.getDefault().post(new DeleteFamilyEnterMessageEvent(message));
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                }
            });
        }
    }

    /**
     * These constructors only call super, so no layout is inflated and every bound field stays
     * null.
     */
    public FamilyChatEnterItemView(Context context) {
        super(context);
    }

    public FamilyChatEnterItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyChatEnterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
