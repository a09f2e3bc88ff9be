/*
 * Base row view for chat messages; subclasses inflate a layout into it and then call the shared
 * helpers here to fill their views. bindUserInfo stores the message and sender account, fills the
 * name and avatar from ImManager's cached user info, chooses an avatar frame from the level, shows
 * a timestamp only after a gap of more than five minutes, and wires the avatar tap to
 * openUserProfile. openUserProfile routes with the fromAccount that bindUserInfo stored, so a bind
 * call has to come first. bindResendClick, bindCostInfo and bindSource each read the message's
 * direction or its remote extension map to set up the resend icon, the cost badge and the source
 * label.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.message.CustomeServiceActivity;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.widget.UserIconView;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.util.im.ImManager;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class BaseChatItemView extends LinearLayout {

    /**
     * Set by bindUserInfo; until then both message and fromAccount are null, and openUserProfile
     * would route with a null account.
     */
    public IMMessage message;
    public String fromAccount;
    public String chatText;

    public BaseChatItemView(Context context) {
        super(context);
    }

    public BaseChatItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this class; a subclass may override it.
     */
    public void onBindMessage(IMMessage message) {

    }

    public BaseChatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the sender's name, avatar, frame and timestamp, and makes the avatar clickable. If
     * this is the current user's own message, the level passed in is replaced by the user's VIP
     * type, so the caller's level only affects other senders.
     */
    public void bindUserInfo(IMMessage message, TextView tvName, UserIconView ivAvatar, TextView tvTimestamp, long lastContactTimestamp, int level, boolean isVipFrame) {
        this.message = message;
        fromAccount = message.getFromAccount();
        // When ImManager has no cached UserInfo, both values stay empty: the name text is cleared
        // and setUserIcon receives an empty string.
        String name = "";
        String headImg = "";
        UserInfo info = ImManager.getUserInfo(message.getFromAccount());
        if (info != null) {
            name = info.getName();
            headImg = info.getAvatar();
        }

        if (TextUtils.equals(fromAccount, AccountManager.getAccount())) {
            level = AccountManager.getUser().getVipType();
        }

        tvName.setText(name);

        // Level 0 takes the silver frame resource and level 1 the gold one. Any other level, or
        // isVipFrame false, hides the frame.
        if (isVipFrame) {
            switch (level) {
                case 0:
                    ivAvatar.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                    break;
                case 1:
                    ivAvatar.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                    break;
                default:
                    ivAvatar.hideAvatarFrame();
                    break;
            }
        } else {
            ivAvatar.hideAvatarFrame();
        }
        ivAvatar.setUserIcon(headImg);

        long timestamp = message.getTime();
        // 5*60*1000 = 300000 ms, and the comparison is strict. With lastContactTimestamp 1000000,
        // a message at 1300000 stays hidden (difference exactly 300000), while one at 1300001
        // shows its formatted time.
        if ((timestamp - lastContactTimestamp) > 5 * 60 * 1000) {
            tvTimestamp.setVisibility(VISIBLE);
            tvTimestamp.setText(TimeUtils.formatChatTime(timestamp));
        } else {
            tvTimestamp.setVisibility(GONE);
        }

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check uses the session id, not the sender, so every tap inside a
                // system-account session is ignored.
                if (CommonUtils.isSystemAccount(message.getSessionId())) {
                    return;
                }

                openUserProfile();

            }
        });
    }

    /**
     * Same as bindUserInfo, with the VIP frame enabled.
     */
    public void bindMessage(IMMessage message, TextView tvName, UserIconView ivAvatar, TextView tvTimestamp, long lastContactTimestamp, int level) {
        bindUserInfo(message, tvName, ivAvatar, tvTimestamp, lastContactTimestamp, level, true);
    }

    /**
     * Attaches a listener only when the view is already visible and the message is outgoing, so
     * callers must set visibility before calling this. Otherwise no listener is added.
     */
    public void bindResendClick(@NotNull IMMessage message, @NotNull ImageView view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (MsgDirectionEnum.Out != message.getDirect()) return;
        LogUtils.log(" =============== " + message.getUuid());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host type is checked when the tap happens. CustomeServiceActivity,
                // ImChatActivity (which also passes its last sent message) and any other host each
                // use a different resend overload.
                if (getContext() instanceof CustomeServiceActivity) {
                    IMMessageSender.getInstance().resend(message, false, null);
                } else if (getContext() instanceof ImChatActivity) {
                    IMMessageSender.getInstance().resend(message, ((ImChatActivity) getContext()).getLastSentMessage());
                } else {
                    IMMessageSender.getInstance().resend(message);
                }
            }
        });
    }

    public void openUserProfile() {
        RouterUtils.startUserDetail(getContext(), fromAccount);
    }

    /**
     * Shows either a cost or a points badge from the message's remote extension. Both container
     * and coin icon are hidden when costs are globally hidden, when the map is null or empty, or
     * when the map has no costType key.
     */
    public void bindCostInfo(IMMessage message, LinearLayout cardCointainer, ImageView coinImageView, TextView tvCoin, ImageView ivType) {
        Integer costType = -1;
        Map<String, Object> remoteExt = message.getRemoteExtension();
        if (CommonUtils.isCostHidden() || remoteExt == null || remoteExt.isEmpty()) {
            cardCointainer.setVisibility(GONE);
            coinImageView.setVisibility(GONE);
            return;
        }

        if(remoteExt.containsKey("costType")){
            costType = (Integer) remoteExt.get("costType");
            int costNum = (Integer) remoteExt.get("costNum");
            int targetGetCoins = (int) remoteExt.get("targetGetCoins");
            // Hidden when nothing was earned and either the cost type is -1 or the cost is zero.
            // For example, targetGetCoins 0, costType 1 and costNum 0 hides the badge.
            if(targetGetCoins == 0 && (costType == -1 || costNum == 0)){
                cardCointainer.setVisibility(GONE);
                coinImageView.setVisibility(GONE);
            }else{
                cardCointainer.setVisibility(VISIBLE);
                coinImageView.setVisibility(VISIBLE);

                // User type 2 sees only the points received, formatted into the recovery string,
                // and the badge hides when that amount is 0. Other users see the cost as a
                // negative number.
                if(AccountManager.getUserType() == 2){
                    if(targetGetCoins != 0){
                        tvCoin.setText(String.format(ResourceUtils.getString(R.string.points_after_recovery), NumberFormatUtils.formatPoints(targetGetCoins)));
                        ivType.setVisibility(GONE);
                    }else{
                        cardCointainer.setVisibility(GONE);
                        coinImageView.setVisibility(GONE);
                    }
                }else{
                    // The text is set before costType is checked. For costType 1 with costNum 20,
                    // the badge reads "-20" with the card icon; costType 0 or any other value
                    // hides the badge even though the text was already set.
                    tvCoin.setText("-" + costNum);
                    if(costType == 1){
                        ivType.setVisibility(VISIBLE);
                        ivType.setImageResource(R.mipmap.im_chat_card_icon);
                    }else if(costType == 0){
                        cardCointainer.setVisibility(GONE);
                        coinImageView.setVisibility(GONE);
                    }else{
                        cardCointainer.setVisibility(GONE);
                        coinImageView.setVisibility(GONE);
                    }
                }
            }
        }else{
            cardCointainer.setVisibility(GONE);
            coinImageView.setVisibility(GONE);
        }
    }

    /**
     * Outgoing messages never show a source. Incoming ones show a label only when the remote
     * extension has a nonzero "source" code.
     */
    public void bindSource(IMMessage message, TextView source) {
        if (MsgDirectionEnum.Out == message.getDirect()) {
            source.setVisibility(GONE);
        } else {
            Map<String, Object> remoteExt = message.getRemoteExtension();
            if (remoteExt == null || remoteExt.isEmpty()) {
                source.setVisibility(GONE);
                return;
            }

            if (remoteExt.containsKey("source")) {
                int sourceCode = (int) remoteExt.get("source");
                if (sourceCode == 0) {
                    source.setVisibility(GONE);
                    return;
                }

                source.setVisibility(VISIBLE);
                String text = "";
                // Codes 1 to 4 each pick a string resource. Any other nonzero code leaves text
                // empty, but the label stays visible and is still formatted through
                // R.string.source.
                switch (sourceCode) {
                    case 2:
                        text = ResourceUtils.getString(R.string.sayhi_salutation);
                        break;
                    case 3:
                        text = ResourceUtils.getString(R.string.online_free_chat);
                        break;
                    case 4:
                        text = ResourceUtils.getString(R.string.fate_today);
                        break;
                    case 1:
                        text = ResourceUtils.getString(R.string.nearby_people);
                        break;
                }
                source.setText(String.format(ResourceUtils.getString(R.string.source), text));
            } else {
                source.setVisibility(GONE);
            }
        }


    }
}
