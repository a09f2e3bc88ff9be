/*
 * Chat row that shows a family invitation card. The constructor inflates the layout for the
 * message's direction, binds its fields, and binds the sender info with the VIP frame. It then
 * decodes the content twice: the message content is JSON for ImMessageModel, and that model's
 * content string is itself JSON for ImInviteMessageModel. The invite fills the blurred and plain
 * cover, name, member count, prestige and family level. Only incoming invites are clickable.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ImInviteMessageModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.widget.FamilyLevelView;
import com.meldatra.flower.widget.UserIconView;

import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.ImageLoader;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.utils.RouterUtils;

public class ChatFamilyInviteItemView extends BaseChatItemView {

    @BindView(R.id.chat_data_item_timestamp)
    public TextView chatDataItemTimestamp;
    @BindView(R.id.chat_data_item_avatar)
    public UserIconView chatDataItemAvatar;
    @BindView(R.id.chat_data_item_name)
    public TextView chatDataItemName;

    public BaseActivity activity;


    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(com.funnychat.mask.R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_people_num)
    public TextView tvPeopleNum;
    @BindView(R.id.tv_prestige)
    public TextView tvPrestige;
    @Nullable
    @BindView(R.id.riv_avatar_blur)
    public RoundedImageView rivAvatarBlur;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(com.funnychat.mask.R.id.flv_family_level)
    public FamilyLevelView flvFamilyLevel;

    public ChatFamilyInviteItemView(Context context) {
        super(context);
    }

    public ChatFamilyInviteItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ChatFamilyInviteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMineMsgLayout() {
        return R.layout.chat_data_item_family_invite_to_view;
    }

    public int getReceivedMsgLayout() {
        return R.layout.chat_data_item_family_invite_from_view;
    }


    public ChatFamilyInviteItemView(BaseActivity context, IMMessage message, long lastContactTimestamp, int level) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        activity = context;
        View rootView;
        if (MsgDirectionEnum.Out == message.getDirect()) {
            rootView = LayoutInflater.from(getContext()).inflate(getMineMsgLayout(), this);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(getReceivedMsgLayout(), this);
        }
        ButterKnife.bind(rootView);
        bindMessage(message, chatDataItemName, chatDataItemAvatar, chatDataItemTimestamp, lastContactTimestamp, level);
        // Two JSON passes. For content {"content":"{\"name\":\"A\",\"number\":12}"}, the first
        // pass yields the inner string and the second yields an invite whose name is A and number
        // is 12.
        ImMessageModel msgModel = new Gson().fromJson(message.getContent(), ImMessageModel.class);
        String fromJson = msgModel.getContent();
        ImInviteMessageModel inviteMessageModel = new Gson().fromJson(fromJson, ImInviteMessageModel.class);
        ImageLoader.loadBlurImage(context, rivAvatarBlur, inviteMessageModel.getCover());
        ImageLoader.loadImage(context, rivAvatar, inviteMessageModel.getCover());

        tvName.setText(inviteMessageModel.getName());
        // The count is formatted with a literal suffix, so a number of 12 is shown as "12人".
        tvPeopleNum.setText(String.format("%d人", inviteMessageModel.getNumber()));
        tvPrestige.setText(String.format("威望 %s", NumberFormatUtils.formatPrestige(inviteMessageModel.getPrestige())));
        flvFamilyLevel.setLevel(inviteMessageModel.getGrade());
        // Outgoing invites get no listener. Incoming ones open the family detail with the invite's
        // clan id, the fixed value 2, and the sender's account.
        if (MsgDirectionEnum.In == message.getDirect()) {
            rlContent.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    RouterUtils.startFamilyDetail(context, inviteMessageModel.getClanId(), 2, message.getFromAccount());
                }
            });
        }
    }


}
