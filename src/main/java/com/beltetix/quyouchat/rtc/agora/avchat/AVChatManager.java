package com.beltetix.quyouchat.rtc.agora.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.beltetix.quyouchat.agora.avchat.view.AVChatHuatiFloatView;
import com.beltetix.quyouchat.agora.avchat.view.AgoraAVChatFloatingView;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;
import com.beltetix.quyouchat.rtc.agora.call.CallTrigger;
import com.netease.nim.uikit.bean.SystemMessageConfig;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The 1:1 call in progress: who with, voice or video, where it stands, its RTC channel and the
 * screens that follow it (the call screen, the floating window). A call the server has allowed is
 * launched here; calling out joins the channel at once, a call ringing in joins when answered. It
 * connects when the peer is in the channel and ends when either side hangs up, refuses or cancels
 * (the server tells the other side with system tip 235), or when nobody answers in a minute. The
 * server bills the connected minutes when the call is hung up.
 */
public final class AVChatManager implements BeautyParams {
    /** System tip: the other side refused, cancelled or left the call rtId before it connected. */
    public static final int TIP_CALL_ENDED = 235;
    /** deny_realtime's connecting_state: refused by the callee, cancelled by the caller, not answered. */
    static final int REFUSED = 2;
    static final int CANCELLED = 3;
    static final int NO_ANSWER = 4;
    static final long RING_TIMEOUT_MS = 60_000;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final RechargeHelper rechargeHelper = new RechargeHelper();

    private String currentCall;
    private AVChatHuatiFloatView huatiFloatView;

    private RtcEngine rtcEngine;
    private AgoraAVChatStateListener stateListener;
    private AgoraAVChatStateListener floatListener;
    private AgoraAVChatFloatingView floatingView;

    private String sessionId;
    private int callType;
    private int callMode = -1;
    private boolean outgoing;
    private String launchType;
    private ImCheckResponse.ImCheck callData;
    private boolean answerable;
    private AvChatState state;
    private CallTrigger callTrigger;
    private boolean busyFlag;
    private long connectedAt;
    private int remoteUid;
    private SurfaceView remoteView;
    private boolean mirror = true;
    /** The peer's last video frame, taken when the floating window closes. */
    private Bitmap remoteSnapshot;

    private final Runnable noAnswer = () -> {
        if (state != null && state != AvChatState.CONNECTED && state != AvChatState.ENDED) {
            end(NO_ANSWER, "对方无应答");
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != AvChatState.CONNECTED) {
                return;
            }
            long duration = System.currentTimeMillis() - connectedAt;
            if (stateListener != null) {
                stateListener.onDurationChanged(duration);
            }
            if (floatListener != null) {
                floatListener.onCallTimeChanged(duration);
            }
            main.postDelayed(this, 1000);
        }
    };

    /** Tips from the server about this call: the other side ended it before it connected. */
    private final Observer<List<IMMessage>> tipObserver = messages -> {
        for (IMMessage message : messages) {
            if (SystemMessageConfig.SYSTEM_TIPS.equals(message.getSessionId())
                    && CustomMessageType.typeOf(message) == CustomMessageType.custom_system_tips) {
                CustomSystemTipAttachment tip = (CustomSystemTipAttachment) message.getAttachment();
                if (tip.getTipsType() == TIP_CALL_ENDED && currentCall != null && currentCall.equals(tip.getRtId())) {
                    finishCall(tip.getMessage());
                }
            }
        }
    };

    private final IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            main.post(() -> {
                if (String.valueOf(uid).equals(sessionId)) {
                    connect(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            main.post(() -> {
                if (String.valueOf(uid).equals(sessionId) && state == AvChatState.CONNECTED) {
                    hangUp(false);
                }
            });
        }
    };

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The id (rt_id) of the call in progress, null when there is none. */
    public String getCurrentCall() {
        return currentCall;
    }

    public AVChatHuatiFloatView getHuatiFloatView() {
        return huatiFloatView;
    }

    public void setHuatiFloatView(AVChatHuatiFloatView view) {
        huatiFloatView = view;
    }

    /** Takes a call the server allowed and opens the call screen: mode 1 calls out, 0 rings in. */
    public void launch(String uid, int type, int mode, ImCheckResponse.ImCheck data, boolean answerable,
                       String launchType, String rtId) {
        release();
        this.sessionId = uid;
        this.callType = type;
        this.callMode = mode;
        this.outgoing = mode == 1;
        this.callData = data;
        this.answerable = answerable;
        this.launchType = launchType;
        this.currentCall = rtId != null ? rtId : data == null ? null : data.getRt_id();
        this.state = mode == 1
                ? (isAudioCall() ? AvChatState.OUTGOING_AUDIO_CALLING : AvChatState.OUTGOING_VIDEO_CALLING)
                : (isAudioCall() ? AvChatState.INCOMING_AUDIO_CALLING : AvChatState.INCOMING_VIDEO_CALLING);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(tipObserver, true);
        main.postDelayed(noAnswer, RING_TIMEOUT_MS);
        openCallScreen();
    }

    private void openCallScreen() {
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent().setClassName(context, "com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public int getCallMode() {
        return callMode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getCurrentCallType() {
        return callType;
    }

    public String getLaunchType() {
        return launchType;
    }

    public boolean isAudioCall() {
        return callType == CallType2.AUDIO.getValue();
    }

    public boolean isVideoCall() {
        return callType == CallType2.VIDEO.getValue();
    }

    public AvChatState getState() {
        return state;
    }

    public void setState(AvChatState state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public void setCallTrigger(CallTrigger trigger) {
        callTrigger = trigger;
    }

    public void setStateListener(AgoraAVChatStateListener listener) {
        stateListener = listener;
    }

    public boolean isCallActive() {
        return state != null && state != AvChatState.ENDED;
    }

    public boolean isInCall() {
        return isCallActive();
    }

    public boolean isBusy() {
        return busyFlag || isCallActive();
    }

    /** True while this user is calling the account out. */
    public boolean isBusyWith(String account) {
        return isCallActive() && outgoing && account != null && account.equals(sessionId);
    }

    /** The peer is busy: a call still ringing out ends. */
    public void setBusyFlag(boolean busy) {
        busyFlag = busy;
        if (busy && outgoing && isCallActive() && state != AvChatState.CONNECTED) {
            finishCall(null);
        }
    }

    public boolean hasRemoteView() {
        return remoteView != null;
    }

    public SurfaceView getRemoteView() {
        return remoteView;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void setRemoteSnapshot(Bitmap snapshot) {
        remoteSnapshot = snapshot;
    }

    /** True when the coins left (amount) cannot pay another minute of this call. */
    public boolean checkOrder(int amount) {
        return isCallActive() && callData != null && amount < callData.getPrice();
    }

    /** Creates the RTC engine with the video app id of the init config. */
    public void initEngine() {
        if (rtcEngine == null) {
            InitCfgResponse.InitCfg cfg = AppConfig.getInstance().getInitCfg();
            rtcEngine = RtcEngine.create(AppContextHolder.getContext(), cfg == null ? null : cfg.getRtc_video_agora_appid(), rtcHandler);
        }
    }

    /** The engine and, for video, this user's camera view. */
    public void prepareCall() {
        initEngine();
        if (isVideoCall()) {
            startPreview();
        }
    }

    public void startPreview() {
        initEngine();
        SurfaceView localView = new SurfaceView(AppContextHolder.getContext());
        if (stateListener != null) {
            stateListener.onLocalVideoView(localView);
            stateListener.onVideoSurfaceCreated(localView);
        }
    }

    /** Joins the call's channel as this user. */
    public void startCall() {
        initEngine();
        if (callData != null) {
            rtcEngine.joinChannel(callData.getToken(), callData.getChannel(), null, AppSession.getInstance().getUid());
        }
    }

    /** The beauty renderer is not in this build; the values the panel saves stay in BeautyInfoDepository. */
    public void enableBeauty() {
    }

    public void openBeautySettings() {
        BeautyConfig config = new BeautyConfig();
        if (stateListener != null) {
            stateListener.onBeautyShow(this, config);
            stateListener.onBeautyConfig(this, config);
        }
    }

    public void showGiftDialog() {
        if (stateListener != null) {
            stateListener.onShowGiftDialog();
        }
    }

    /** Answers the call ringing in: the server checks and starts it, then this user joins the channel. */
    public void answer() {
        if (!answerable) {
            Navigator.toRecharge("1");
            return;
        }
        rechargeHelper.setRechargeResultListener(response -> {
            if (response != null && response.getResult() == 1) {
                startCall();
            } else {
                finishCall(response == null ? null : response.getMsg());
            }
        });
        rechargeHelper.receiveAVChat(sessionId, currentCallType(), launchType, currentCall);
    }

    /**
     * Ends the call from this side: connected, the server bills it; ringing out, it is cancelled;
     * ringing in, it is refused.
     */
    public void hangUp(boolean byUser) {
        if (!isCallActive()) {
            finishCall(null);
            return;
        }
        if (state == AvChatState.CONNECTED) {
            int seconds = (int) ((System.currentTimeMillis() - connectedAt) / 1000);
            rechargeHelper.setRechargeResultListener(null);
            rechargeHelper.getSessionCost(sessionId, isAudioCall() ? 3 : 4, seconds, launchType, currentCall);
            finishCall(null);
        } else {
            end(outgoing ? CANCELLED : REFUSED, null);
        }
    }

    public void setFinished(boolean finished) {
        if (finished) {
            hangUp(true);
        }
    }

    private void end(int reason, String toast) {
        rechargeHelper.setRechargeResultListener(null);
        rechargeHelper.refuseFastIM(sessionId, currentCallType(), launchType, reason, currentCall);
        finishCall(toast);
    }

    private CallType2 currentCallType() {
        return isAudioCall() ? CallType2.AUDIO : CallType2.VIDEO;
    }

    private void connect(int uid) {
        main.removeCallbacks(noAnswer);
        remoteUid = uid;
        connectedAt = System.currentTimeMillis();
        setState(AvChatState.CONNECTED);
        if (stateListener != null) {
            stateListener.onConnected();
        }
        if (isVideoCall()) {
            remoteView = new SurfaceView(AppContextHolder.getContext());
            if (stateListener != null) {
                stateListener.onRemoteView(remoteView);
                stateListener.onUidChanged(uid, 0, 0, 0);
            }
            if (floatListener != null) {
                floatListener.onRemoteVideoReady(uid, 0, 0, 0);
            }
        }
        main.post(tick);
    }

    /** The call is over here: the screens close and the engine is let go. */
    private void finishCall(String toast) {
        if (toast != null && !toast.isEmpty()) {
            CommonUtils.showToast(toast);
        }
        boolean wasActive = isCallActive();
        state = AvChatState.ENDED;
        AgoraAVChatStateListener listener = stateListener;
        if (listener != null && wasActive) {
            listener.onCallEnded();
        }
        release();
        if (listener != null) {
            listener.onFinish();
        }
    }

    /** Leaves the channel and forgets the call. */
    public void release() {
        main.removeCallbacks(noAnswer);
        main.removeCallbacks(tick);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(tipObserver, false);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine = null;
        }
        closeFloatingWindow();
        if (stateListener != null) {
            stateListener.onRelease();
        }
        stateListener = null;
        currentCall = null;
        sessionId = null;
        callData = null;
        callMode = -1;
        state = null;
        busyFlag = false;
        remoteView = null;
        remoteUid = 0;
    }

    /** Leaves the call screen for a floating window over the app; the call goes on. */
    public void minimize(Activity screen) {
        Context context = AppContextHolder.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatingView = new AgoraAVChatFloatingView(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        floatingView.setWindowParams(params);
        try {
            wm.addView(floatingView, params);
        } catch (RuntimeException e) {
            // no overlay permission: the call stays on its screen
            Logger.getInstance().logException(e);
            floatingView = null;
            return;
        }
        floatListener = floatingView.getAgoraAVChatStateListener();
        if (isVideoCall() && state == AvChatState.CONNECTED) {
            floatListener.onRemoteVideoReady(remoteUid, 0, 0, 0);
        }
        stateListener = null;
        screen.finish();
    }

    /** Back from the floating window to the call screen. */
    public void returnToCall() {
        closeFloatingWindow();
        if (isCallActive()) {
            callMode = 3;
            openCallScreen();
        }
    }

    private void closeFloatingWindow() {
        if (floatingView != null) {
            if (floatListener != null) {
                floatListener.onTakeSnapshot();
                floatListener.onRelease();
            }
            try {
                ((WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatingView);
            } catch (RuntimeException e) {
                Logger.getInstance().logException(e);
            }
            floatingView = null;
            floatListener = null;
        }
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void toggleMirror() {
        mirror = !mirror;
    }

    /** There is one camera stand-in: nothing to switch to. */
    @Override
    public void switchCamera() {
    }
}
