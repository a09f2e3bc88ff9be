/*
 * Shows a live room's video through an RtcManager whose engine callbacks decide which TextureViews
 * appear and how they are laid out. setRtcChannel joins a channel. When a remote video starts, a
 * view is created and goes into the host slot if its uid equals the room id, or into the second
 * slot otherwise. refreshVideoLayout then shows one full-screen view or two side by side, and a
 * user going offline returns to the single view. setLoadingVisible drives the loading overlay and
 * posts LiveConnectingEvent. setRoomId and stopPlayback turn the link mic on and off.
 */
package com.beltetix.quyouchat.room.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.event.LiveConnectingEvent;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.rtc.core.impl.RtcCallback;
import com.beltetix.quyouchat.rtc.core.impl.RtcCallbackHelper;
import com.beltetix.quyouchat.rtc.core.impl.RtcManagerImpl;
import com.beltetix.quyouchat.rtc.core.api.RtcManager;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import lib.util.thread.main.MainThreadHandler;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomPlayerLayout extends RelativeLayout {

    /**
     * Holds the one or two TextureViews; refreshVideoLayout and resetLayoutToLocal rebuild its
     * children and its size.
     */
    private LinearLayout textureViewParent;
    private View rootView;
    private SimpleDraweeView loadingImage;
    private LinearLayout loadingImageAnimLayout;
    private LottieAnimationView loadingAnim;
    /**
     * Host slot: the view for the uid equal to the room id, or the second slot's view after the
     * host goes offline.
     */
    private TextureView localTextureView;
    /**
     * Second slot: the view for any other uid; resetLayoutToLocal and stopPlayback set it back to
     * null.
     */
    private TextureView remoteTextureView;

    private RtcManager rtcManager;
    private String roomId;
    /**
     * Written only by startLinkMic and stopLinkMic; stopPlayback and leaveLinkMicIfActive read it
     * to decide whether to end the link mic.
     */
    private boolean linkMicActive = false;

    /**
     * Uids, as strings, that had a view bound in bindRemoteView; onUserOffline ignores any uid not
     * listed here.
     */
    private List<String> remoteUids = new ArrayList<>();

    public RoomPlayerLayout(Context context) {
        this(context, null);
    }

    public RoomPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rebuilds the children from the two slot fields. With both set, the parent spans the screen
     * width at RoomManager's video height, 170dp from the top, and each view gets half the width,
     * e.g. 540 px each on a 1080 px screen. With only the host view, that view fills a parent of
     * screen height plus 35dp with no top margin. With only the second slot set, nothing is added.
     */
    private void refreshVideoLayout() {
        // Cleared first because a view can have just one parent; adding a view that is still
        // attached would throw IllegalStateException.
        textureViewParent.removeAllViews();
        if (localTextureView != null && remoteTextureView != null) {
            // The cast requires textureViewParent to sit directly inside a RelativeLayout in the
            // inflated layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureViewParent.getLayoutParams();
            layoutParams.width = ScreenSize.width;
            layoutParams.height =  RoomManager.getInstance().getVideoHeight();
            layoutParams.topMargin = ScreenUtil.dip2px(170);
            textureViewParent.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams localLayoutParams =
                    new LinearLayout.LayoutParams(ScreenSize.width / 2, layoutParams.height);
            textureViewParent.addView(localTextureView, localLayoutParams);

            LinearLayout.LayoutParams remoteL =
                    new LinearLayout.LayoutParams(ScreenSize.width / 2, layoutParams.height);
            textureViewParent.addView(remoteTextureView, remoteL);
        } else if (localTextureView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureViewParent.getLayoutParams();
            layoutParams.width = ScreenSize.width;
            layoutParams.height = (int) ScreenSize.height + DensityUtil.dp2px(35f);
            layoutParams.topMargin = 0;
            textureViewParent.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams localLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textureViewParent.addView(localTextureView, localLayoutParams);
        }

    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search this view's own tree.
        rootView = LayoutInflater.from(context).inflate(LayoutRes.room_player_layout, this);
        textureViewParent = rootView.findViewById(IdRes.room_player_texture_view_parent);
        loadingImage = rootView.findViewById(IdRes.room_video_loading_img);
        loadingImageAnimLayout = rootView.findViewById(IdRes.room_video_loading_img_anim_layout);
        loadingAnim = rootView.findViewById(IdRes.room_video_loading_img_anim);
        // The overlay starts visible and stays until remote audio or video starts.
        setLoadingVisible(true);

        // getEventHandler reads the rtcEventHandler field, which field initialization has already
        // set before the constructor body runs.
        rtcManager = new RtcManagerImpl(new RtcCallback() {
            @Override
            public IRtcEngineEventHandler getEventHandler() {
                return rtcEventHandler;
            }

            @Override
            public boolean isEventHandlingEnabled() {
                return RtcCallbackHelper.isEventHandlingEnabled(this);
            }
        });
        // Paired with onDestroy in release; stopPlayback only resets the manager, so the same
        // instance can join again.
        rtcManager.onCreate();

    }


    /**
     * Drops the second slot and shows only the host view at full screen width and height, without
     * the extra 35dp that refreshVideoLayout adds.
     */
    private void resetLayoutToLocal() {
        // 移除所有的TextureView
        textureViewParent.removeAllViews();
        remoteTextureView = null;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureViewParent.getLayoutParams();
        layoutParams.width = ScreenSize.width;
        layoutParams.height = ScreenSize.height;
        layoutParams.topMargin = 0;
        textureViewParent.setLayoutParams(layoutParams);

        // 只添加LocalView到父容器中
        if (localTextureView != null) {
            LinearLayout.LayoutParams localLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textureViewParent.addView(localTextureView, localLayoutParams);
        }
    }


    /**
     * Engine callbacks: view work is posted to the main thread through MainThreadHandler, while
     * logging and toasts run directly in the callback.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Logger.getInstance().info("RoomPlayerLayout", "onJoinChannelSuccess: " + channel + "," + uid + "," + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Logger.getInstance().info("RoomPlayerLayout", "onLeaveChannel  ");
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            Logger.getInstance().info("RoomPlayerLayout", "onRemoteAudioStateChanged : " + uid + "," + state + "," + reason);
            // Remote audio reaching state 1 is enough to hide the overlay, even before any video
            // view is bound.
            if (state == 1) {
                MainThreadHandler.post(() -> hideLoading());
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Logger.getInstance().info("RoomPlayerLayout", "onRemoteVideoStateChanged : " + uid + "," + state + "," + reason);
            // State 1 binds a view for the uid. State 3 with reason 1 or 8 shows a toast that the
            // host's network is not smooth. State 4 shows a playback-failure toast with the reason
            // code. Other states only log.
            if (state == 1) {
                MainThreadHandler.post(() -> bindRemoteView(uid));
            } else if (state == 3 && (reason == 8 || reason == 1)) {
                CommonUtils.showToast("主播网络不流畅");
            } else if (state == 4) {
                CommonUtils.showToast("播放失败: " + reason);
            }
        }

        private void hideLoading() {
            setLoadingVisible(false);
        }

        // Creates a view, hands it to the engine for this uid, and picks the slot by comparing the
        // uid's text to the room id. With room id "1024", uid 1024 goes to the host slot and uid
        // 2048 to the second slot. It then records the uid, relayouts and hides the overlay.
        private void bindRemoteView(int uid) {
            TextureView textureView = rtcManager.createTextureView();
            rtcManager.setRemoteView(uid, textureView);

            if (String.valueOf(uid).equals(RoomManager.getInstance().getRoomId())) {
                localTextureView = textureView;
            } else {
                remoteTextureView = textureView;
            }
            remoteUids.add(uid+"");
            refreshVideoLayout();
            setLoadingVisible(false);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Logger.getInstance().info("RoomPlayerLayout", "onUserJoined : " + uid);

        }

        // Unbinds the view of a listed uid. If the offline uid is the host, the second slot's view
        // moves into the host slot, and resetLayoutToLocal then clears the second slot and shows
        // the host slot alone.
        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            Logger.getInstance().info("RoomPlayerLayout", "onUserOffline : " + uid);
            // The membership check and the removal both happen on the main thread.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!remoteUids.contains(uid+"")) {
                        return;
                    }
                    remoteUids.remove(uid+"");
                    rtcManager.setRemoteView(uid, null);
                    // If the host went offline, the second slot's view takes the first slot.
                    if (String.valueOf(uid).equals(RoomManager.getInstance().getRoomId())) {
                        localTextureView = remoteTextureView;
                    }
                    resetLayoutToLocal();
                }
            });
        }
    };

    /**
     * Sets the flag before telling the manager; both link-mic helpers always return true.
     */
    private boolean startLinkMic(String roomid) {
        linkMicActive = true;
        rtcManager.setLinkMic(true,roomid);

        return true;
    }

    private boolean stopLinkMic(String roomid) {
        linkMicActive = false;
        rtcManager.setLinkMic(false,roomid);
        Logger.getInstance().print("结束连麦");
        return true;
    }

    /**
     * Posts the room id to the link-mic level endpoint. A result of 1 shows a toast that the user
     * has left the mic, any other result shows the server's message, and a failed request shows
     * the network error.
     */
    public void requestLinkMic(String roomid){
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("roomid", roomid);
        String url = ApiUrls.build("/live/linkmic/level");
        HttpClient.post(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showNetworkError();
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    //成功之后
                    CommonUtils.showToast("你已成功下麦");
                } else {
                    CommonUtils.showToast(baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Order of steps: the slots are nulled first. Then the link mic is ended on the server with
     * RoomManager's room id and locally with the stored roomId. Finally the children are cleared,
     * the manager is reset, the background drawable is restored and the overlay shown again. The
     * manager is not destroyed, so setRtcChannel can start playback again.
     */
    public void stopPlayback() {
        Logger.getInstance().debug("RoomPlayerLayout", "stopPlayback");
        localTextureView = null;
        remoteTextureView = null;
        if(linkMicActive){
            requestLinkMic(RoomManager.getInstance().getRoomId());
            leaveLinkMic(roomId);
        }
        textureViewParent.removeAllViews();
        rtcManager.reset();
        loadingImage.setImageResource(DrawableRes.room_bg);
        setLoadingVisible(true);
    }


    /**
     * Ends the link mic whether or not it is active; leaveLinkMicIfActive checks the flag first
     * and uses the stored roomId.
     */
    public void leaveLinkMic(String roomid){
        stopLinkMic(roomid);
    }

    public void leaveLinkMicIfActive() {
        if (linkMicActive) {
            stopLinkMic(roomId);
        }
    }

    public boolean isLinkMicActive() {
        return linkMicActive;
    }

    /**
     * Ends the manager created in initView. stopPlayback only resets it.
     */
    public void release() {
        rtcManager.onDestroy();
    }

    /**
     * False while the overlay is showing and true once it has been hidden; written only by
     * setLoadingVisible.
     */
    public boolean isPlaying = false;

    /**
     * Every call posts LiveConnectingEvent, false when showing and true when hiding. The animation
     * is started or cancelled only when the animation layout's visibility actually changes. Hiding
     * collapses only the animation layout, so loadingImage keeps its visibility. isPlaying is set
     * true on every hide, but reset to false only when the layout was not already visible.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            EventBus.getDefault().post(new LiveConnectingEvent(false));
            if (loadingImageAnimLayout.getVisibility() != View.VISIBLE) {
                isPlaying = false;
                loadingImage.setVisibility(View.VISIBLE);
                loadingImageAnimLayout.setVisibility(View.VISIBLE);
                loadingAnim.playAnimation();
            }
        } else {
            EventBus.getDefault().post(new LiveConnectingEvent(true));
            //是否已经开始播放
            isPlaying = true;
            if (loadingImageAnimLayout.getVisibility() != View.GONE) {
                loadingImageAnimLayout.setVisibility(View.GONE);
                loadingAnim.cancelAnimation();
            }
        }

    }

    /** The room's title, read out for the video area. */
    public void setRoomTitle(String title) {
        setContentDescription(title);
    }

    /**
     * Joins the given channel; remote views then arrive through rtcEventHandler.
     */
    public void setRtcChannel(String channelName, String token) {
        rtcManager.joinChannel(channelName, token);
    }

    /**
     * In cover mode, coverUrl is loaded into loadingImage and the video parent is hidden.
     * Otherwise the parent is shown, RoomManager's default cover is loaded, and coverUrl goes
     * unused.
     */
    public void showCover(String coverUrl) {
        if (RoomManager.getInstance().isCoverMode()) {
            ImageLoader.loadUrl(loadingImage, coverUrl);
            textureViewParent.setVisibility(View.GONE);
        } else {
            textureViewParent.setVisibility(View.VISIBLE);
            ImageLoader.loadDefault(loadingImage, RoomManager.getInstance().getDefaultCover());
        }
    }

    /**
     * Starts the link mic with the new id, then stores it, so stopPlayback and
     * leaveLinkMicIfActive end it for the same room.
     */
    public void setRoomId(String roomId){
        startLinkMic(roomId);
        this.roomId = roomId;
    }
}
