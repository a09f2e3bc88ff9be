/*
 * Binds the call screen's layout to the AVChatManager singleton. The constructor looks up the
 * views, fills in the peer's avatar and display name from the session id, and routes every button
 * to a manager call. After that, the owner pushes updates in: updateState switches between the
 * ringing-in and in-call button rows and sets the status text, and the other methods refresh
 * duration, remote video, speaking state and gift text. release empties the remote video
 * container.
 */
package com.beltetix.quyouchat.agora.avchat.view;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * The call screen's views: the peer (avatar, name), what the call is doing, its duration, the
 * peer's video, the last gift, and the buttons (answer and refuse while ringing in; hang up, gift,
 * beauty and the floating window once going).
 */
public class AvChatView {
    private final View root;
    private final TextView stateText;
    private final TextView durationText;
    private final TextView giftText;
    private final FrameLayout remoteContainer;
    private final View ringingActions;
    private final View callActions;
    private final View beautyButton;

    public AvChatView(View root) {
        this.root = root;
        stateText = root.findViewById(R.id.avchat_state);
        durationText = root.findViewById(R.id.avchat_duration);
        giftText = root.findViewById(R.id.avchat_gift);
        remoteContainer = root.findViewById(R.id.avchat_remote_container);
        ringingActions = root.findViewById(R.id.avchat_ringing_actions);
        callActions = root.findViewById(R.id.avchat_call_actions);
        beautyButton = root.findViewById(R.id.agora_chat_video_beauty);
        AVChatManager manager = AVChatManager.getInstance();
        String peer = manager.getSessionId();
        // A null user info passes a null avatar URL to the loader, rather than skipping the
        // avatar.
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(peer);
        ImageLoader.loadAvatar(root.findViewById(R.id.avchat_peer_avatar), info == null ? null : info.getAvatar());
        ((TextView) root.findViewById(R.id.avchat_peer_name)).setText(UserInfoHelper.getUserDisplayName(peer));
        root.findViewById(R.id.avchat_answer).setOnClickListener(v -> manager.answer());
        // Refusing a ringing call and hanging up an active one both go through hangUp(true).
        root.findViewById(R.id.avchat_refuse).setOnClickListener(v -> manager.hangUp(true));
        root.findViewById(R.id.avchat_hangup).setOnClickListener(v -> manager.hangUp(true));
        root.findViewById(R.id.avchat_gift_button).setOnClickListener(v -> manager.showGiftDialog());
        root.findViewById(R.id.avchat_minimize).setOnClickListener(v -> manager.minimize((android.app.Activity) v.getContext()));
        beautyButton.setOnClickListener(v -> manager.openBeautySettings());
        // The beauty button is shown only when the manager reports a video call.
        beautyButton.setVisibility(manager.isVideoCall() ? View.VISIBLE : View.GONE);
    }

    public void updateState(AvChatState state) {
        // A null state leaves every view unchanged.
        if (state == null) {
            return;
        }
        // Only the two incoming ringing states show answer and refuse. Every other state, outgoing
        // calls included, shows the in-call row.
        boolean ringingIn = state == AvChatState.INCOMING_AUDIO_CALLING || state == AvChatState.INCOMING_VIDEO_CALLING;
        ringingActions.setVisibility(ringingIn ? View.VISIBLE : View.GONE);
        callActions.setVisibility(ringingIn ? View.GONE : View.VISIBLE);
        switch (state) {
            case OUTGOING_AUDIO_CALLING:
                stateText.setText("正在等待对方接受语音通话…");
                break;
            case OUTGOING_VIDEO_CALLING:
                stateText.setText("正在等待对方接受视频通话…");
                break;
            case INCOMING_AUDIO_CALLING:
                stateText.setText("邀请你语音通话");
                break;
            case INCOMING_VIDEO_CALLING:
                stateText.setText("邀请你视频通话");
                break;
            case CONNECTED:
                showConnected();
                break;
            // Any state not listed shows the ended text, and the button rows keep what was set
            // above.
            default:
                showCallEnded();
        }
    }

    /**
     * This method can also be called directly, so it sets the button rows itself rather than
     * relying on updateState.
     */
    public void showConnected() {
        stateText.setText("通话中");
        ringingActions.setVisibility(View.GONE);
        callActions.setVisibility(View.VISIBLE);
    }

    public void showCallEnded() {
        stateText.setText("通话已结束");
    }

    public void updateDuration(long duration) {
        durationText.setText(TimeUtil.formatTime(duration));
    }

    public void setRemoteView(SurfaceView view) {
        // A SurfaceView can have only one parent, so it is detached from any previous container
        // before it is added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing the container first keeps at most one remote view in it.
        remoteContainer.removeAllViews();
        remoteContainer.addView(view);
    }

    public void setRemoteUid(int uid) {
        remoteContainer.setTag(uid);
    }

    /** The speaking side's avatar shows it. */
    public void setSpeaking(int uid, boolean speaking) {
        // The uid is not consulted, so any speaking report changes the peer avatar: fully opaque
        // while speaking and 80% opacity otherwise.
        ImageView avatar = root.findViewById(R.id.avchat_peer_avatar);
        avatar.setAlpha(speaking ? 1f : 0.8f);
    }

    /** The last gift sent in the call, by either side. */
    public void showGift(String fromAccount, String fromAvatar, String toAvatar, String fromName, String giftName,
                         String giftIcon, String giftEffect, boolean fromPeer, int giftNum, int giftType,
                         int comboCount, String animationUrl, int giftPrice) {
        // Only fromPeer, fromName, giftName and giftNum shape the text. Three roses sent by this
        // side read 我 送出 rose ×3.
        giftText.setVisibility(View.VISIBLE);
        giftText.setText((fromPeer ? fromName : "我") + " 送出 " + giftName + " ×" + giftNum);
    }

    public void release() {
        remoteContainer.removeAllViews();
    }
}
