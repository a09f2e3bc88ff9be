/*
 * Floating window that keeps the current room playing outside the room screen. On creation it
 * sizes itself to a third of the screen width and a quarter of its height, shows either a radio
 * background or a video container, and joins the room's RTC channel. Engine callbacks record
 * remote uids and hop to the main thread to bind starting streams to TextureViews and rearrange
 * them. Touches drag the window through WindowManager, and a tap tears down the engine and reopens
 * the room.
 */
package com.beltetix.quyouchat.room.ksyfloat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.rtc.core.api.RtcManager;
import com.beltetix.quyouchat.rtc.core.impl.RtcCallback;
import com.beltetix.quyouchat.rtc.core.impl.RtcCallbackHelper;
import com.beltetix.quyouchat.rtc.core.impl.RtcManagerImpl;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.tendcloud.dot.DotOnclickListener;

import lib.util.thread.main.MainThreadHandler;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgoraFloatingWindowView extends RelativeLayout {
    /**
     * Set through setWindowLayoutParams. updateWindowPosition writes x and y into these params, so
     * they must be set before the first move event arrives.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Latest finger position on screen, with y measured below the status bar. Updated on down and
     * on move.
     */
    private float rawX;
    private float rawY;
    /**
     * Finger position inside this view at touch down. It is subtracted from the screen position so
     * the window keeps the same offset from the finger while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Cached pixel height. 0 means the height has not been read yet or the lookup failed, and
     * getStatusBarHeight retries on its next call.
     */
    private int statusBarHeight;
    private int windowHeight;
    private int windowWidth;

    /**
     * Uids from remote video state changes. Entries are added in engine callbacks and checked and
     * removed inside main-thread code, hence the synchronized wrapper.
     */
    private List<String> remoteUids = Collections.synchronizedList(new ArrayList<>());
    /**
     * Video of the stream whose uid equals RoomManager's room id. It is added first, or shown
     * alone.
     */
    private TextureView localTextureView;
    /**
     * Video of any other remote stream; it is only shown when localTextureView is also set.
     */
    private TextureView remoteTextureView;

    private LinearLayout playerView;
    private SimpleDraweeView radioBgView;
    private ImageView radioAppfaceView;
    private ImageView closeView;
    /**
     * Screen position at touch down, compared on release to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    private Context context;

    private RtcManager playerController;

    /**
     * Handed to RtcManagerImpl through the RtcCallback. Only onUserOffline and
     * onRemoteVideoStateChanged touch the view; the other callbacks just log.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Logger.getInstance().log("RoomFloatingWindowView", "onLeaveChannel  ");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Logger.getInstance().log("RoomFloatingWindowView", "onJoinChannelSuccess: " + channel + "," + uid + "," + elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Logger.getInstance().log("RoomFloatingWindowView", "onUserJoined : " + uid);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            super.onUserOffline(uid, reason);
            Logger.getInstance().log("RoomFloatingWindowView", "onUserOffline : " + uid);
            // Acts only for uids already recorded by onRemoteVideoStateChanged, and posts the view
            // work to the main thread.
            if (remoteUids.contains("" + uid)) {
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        playerController.setupRemoteVideo(uid, null);
                        // When the room-id stream leaves, the other stream's view moves into
                        // localTextureView, so showLocalVideoOnly fills the window with it. When
                        // any other uid leaves, the room-id view stays.
                        if (String.valueOf(uid).equals(RoomManager.getInstance().getRoomId())) {
                            localTextureView = remoteTextureView;
                        }
                        showLocalVideoOnly();
                        remoteUids.remove("" + uid);
                    }
                });
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Logger.getInstance().log("RoomFloatingWindowView", "onRemoteVideoStateChanged : " + uid + "," + state + "," + reason);
            // Recorded on every state change, not only on starts.
            remoteUids.add("" + uid);
            // 1: remote video is starting
            if (state == 1) {
                MainThreadHandler.post(() -> bindRemoteVideo(uid));
            }

        }

        // Creates a fresh TextureView on each start and attaches the uid's video to it. The
        // room-id uid's view becomes localTextureView; any other uid's view replaces
        // remoteTextureView.
        private void bindRemoteVideo(int uid) {
            TextureView surfaceV = playerController.createTextureView();
            playerController.setupRemoteVideo(uid, surfaceV);
            if (String.valueOf(uid).equals(RoomManager.getInstance().getRoomId())) {
                localTextureView = surfaceV;
            } else {
                remoteTextureView = surfaceV;
            }
            refreshVideoLayout();
        }
    };

    public AgoraFloatingWindowView(Context context) {
        super(context);
        initView(context);
    }

    public AgoraFloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgoraFloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Copies the room's stream, id, avatar, background, nickname and chat room id from RoomManager
     * into a HallMasterData. It then leaves the channel, destroys the engine, and hands the
     * activity to RoomManager and Navigator to reopen the room.
     */
    private void returnToRoom(WeakReference<Activity> weakReference) {
        HallMasterData hallMasterData = new HallMasterData();
        hallMasterData.setPull_stream(RoomManager.getInstance().getPullStream());
        // An empty room id becomes 0; a non-empty one must parse as an int, or Integer.valueOf
        // throws.
        hallMasterData.setRoomid(TextUtils.isEmpty(RoomManager.getInstance().getRoomId()) ? 0 : Integer.valueOf(RoomManager.getInstance().getRoomId()));
        hallMasterData.setAppface(RoomManager.getInstance().getAppface());
        hallMasterData.setRoombg(RoomManager.getInstance().getRoomBg());
        hallMasterData.setNickname(RoomManager.getInstance().getNickname());
        hallMasterData.setChatRoomid(RoomManager.getInstance().getChatRoomId());
        playerController.leaveChannel();
        playerController.onDestroy();
        RoomManager.getInstance().onReturnToRoom(weakReference.get());
        Navigator.enterRoom(new WeakReference<>(weakReference.get()), hallMasterData, true, null);
    }

    /**
     * 获取状态栏高度
     *
     * @return status bar height in pixels
     */
    private int getStatusBarHeight() {
        // Reads the status_bar_height dimension id by reflection on com.android.internal.R$dimen
        // and converts it to pixels. If reflection fails, the stack trace is printed and 0 is
        // returned, so touch y values are not shifted.
        if (statusBarHeight == 0) {
            try {
                Class<?> aClass = Class.forName("com.android.internal.R$dimen");
                Object object = aClass.newInstance();
                int statusBarHeight1 = (Integer) aClass.getField("status_bar_height").get(object);
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeight1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void initView(Context context) {
        this.context = context;
        AgoraFloatingWindowView.this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.room_floating_window, this);
        View wrapView = findViewById(R.id.room_floating_window);
        // Example: a 1080 by 1920 screen gives a 360 by 480 window.
        windowWidth = (int) (ScreenSize.width / 3f);
        windowHeight = (int) (ScreenSize.height / 4f);
        ViewGroup.LayoutParams wrapViewLayoutParams = wrapView.getLayoutParams();
        wrapViewLayoutParams.width = windowWidth;
        wrapViewLayoutParams.height = windowHeight;
        wrapView.setLayoutParams(wrapViewLayoutParams);

        playerView = (LinearLayout) findViewById(R.id.room_floating_window_player_view);
        radioBgView = (SimpleDraweeView) findViewById(R.id.room_floating_window_radio_bg);
        radioAppfaceView = (ImageView) findViewById(R.id.room_floating_window_radio_appface);
        closeView = (ImageView) findViewById(R.id.room_floating_window_close);
        closeView.setOnClickListener(DotOnclickListener.getDotOnclickListener(closeClickListener));

        // Radio rooms show a background and avatar instead of the video container. The engine
        // below is still created and still joins the channel.
        if (RoomManager.getInstance().isRadioRoom()) {
            playerView.setVisibility(GONE);
            radioBgView.setVisibility(VISIBLE);
            radioAppfaceView.setVisibility(VISIBLE);
            ImageLoader.loadImage(radioBgView, RoomManager.getInstance().getRadioBg());
            ImageLoader.loadAvatar(radioAppfaceView, RoomManager.getInstance().getAppface());
        } else {
            playerView.setVisibility(VISIBLE);
            radioBgView.setVisibility(GONE);
            radioAppfaceView.setVisibility(GONE);
        }

        // Creating this view starts playback, because the engine is created and joins the channel
        // here. closeFloatingWindow, returnToRoom and releasePlayer also call onDestroy.
        playerController = new RtcManagerImpl(new RtcCallback() {
            @Override
            public IRtcEngineEventHandler getEventHandler() {
                return rtcEventHandler;
            }

            @Override
            public boolean isEnabled() {
                return RtcCallbackHelper.isEnabled(this);
            }
        });
        playerController.onCreate();
        playerController.joinChannel(RoomManager.getInstance().getRtcChannel(), RoomManager.getInstance().getRtcToken());
    }

    private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            closeFloatingWindow();
        }
    };

    /**
     * Keeps the point touched at down under the finger. With offset (20,30) and the finger at
     * (500,800), the window moves to (480,770).
     */
    private void updateWindowPosition() {
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);

        windowManager.updateViewLayout(AgoraFloatingWindowView.this, layoutParams);
    }

    public void refreshVideoLayout() {
        // Clearing first stops a TextureView from being added while it still has this parent,
        // which addView rejects with IllegalStateException.
        playerView.removeAllViews();

        if (localTextureView != null && remoteTextureView != null) {

            LayoutParams playerLayoutParams = (LayoutParams) playerView.getLayoutParams();
            playerLayoutParams.width = windowWidth;
            playerLayoutParams.height = windowHeight / 2;
            playerLayoutParams.topMargin = 0;
            playerLayoutParams.addRule(CENTER_IN_PARENT);
            playerView.setLayoutParams(playerLayoutParams);

            // With both streams, the container is half the window high and each view is half the
            // window wide. A 360 by 480 window gives a 360 by 240 centered strip of two 180 by 240
            // views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth/2, windowHeight/2);
            playerView.addView(localTextureView, params);

            LinearLayout.LayoutParams remoteParams = new LinearLayout.LayoutParams(windowWidth/2, windowHeight/2);
            playerView.addView(remoteTextureView, remoteParams);

        } else {
            // The room-id stream alone fills the window. A remote view without a local one is not
            // shown, and the container stays empty.
            if (localTextureView != null) {
                LayoutParams playerLayoutParams = (LayoutParams) playerView.getLayoutParams();
                playerLayoutParams.width = windowWidth;
                playerLayoutParams.height = windowHeight;
                playerLayoutParams.topMargin = 0;
                playerView.setLayoutParams(playerLayoutParams);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                playerView.addView(localTextureView, params);
            }
        }
    }

    /**
     * Leaves the channel, hides the window and, like closeFloatingWindow, calls onDestroy.
     */
    public void releasePlayer() {
        playerController.leaveChannel();
        RoomManager.getInstance().hideFloatingWindow(context);
        playerController.onDestroy();
    }

    /**
     * Runs from the close button. It leaves the channel, hides the window through RoomManager,
     * then destroys the engine, the same steps releasePlayer takes.
     */
    public void closeFloatingWindow() {
        playerController.leaveChannel();
        RoomManager.getInstance().hideFloatingWindow(context);
        playerController.onDestroy();
    }

    /**
     * Called from onUserOffline. Dropping remoteTextureView means later layouts show one view
     * until another stream is bound.
     */
    public void showLocalVideoOnly() {
        playerView.removeAllViews();
        this.remoteTextureView = null;

        LayoutParams playerLayoutParams = (LayoutParams) playerView.getLayoutParams();
        playerLayoutParams.width = windowWidth;
        playerLayoutParams.height = windowHeight;
        playerLayoutParams.topMargin = 0;
        playerView.setLayoutParams(playerLayoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // addView with a null child throws, so nothing is added when there is no local view.
        if (localTextureView != null) {
            playerView.addView(localTextureView, params);
        }
    }

    /**
     * Stores the params that updateWindowPosition edits and passes back to updateViewLayout.
     */
    public void setWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Returns true for every event so this view keeps receiving the move and up events that follow
     * a down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                rawX = downRawX = event.getRawX();
                // The status bar height is subtracted on down and on move alike, so the tap check
                // compares values in the same frame.
                rawY = downRawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updateWindowPosition();
                break;
            // A release is a tap when the last recorded position is within 5 pixels of the down
            // position on both axes. Down (100,200) with a last move at (103,204) is a tap, while
            // (108,200) is a drag. With no move events, a release is always a tap.
            case MotionEvent.ACTION_UP:
                //判断是否在点击
                boolean isClick = Math.abs(downRawX - rawX) < 5 && Math.abs(downRawY - rawY) < 5;
                if (isClick) {
                    // Posted to the main looper, so the return to the room runs after the current
                    // touch dispatch finishes.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            returnToRoom(new WeakReference<Activity>(ActivityHelper.getCurrentActivity()));
                        }
                    });
                }
                break;
        }

        return true;
    }
}
