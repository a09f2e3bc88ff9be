/*
 * Runs one video call screen from launch to teardown. It reads the channel from the intent, asks
 * for camera, microphone and storage permissions, sets up the RTC engine and views, and joins the
 * channel. It then moves the UI through calling, ringing, matching or loading states until the
 * remote user comes online. Engine callbacks arrive off the main thread and reach it through
 * runOnUiThread or the shared SafeHandler, which also carries delayed jobs such as matching
 * progress, volume bar hiding, illegal cover removal and the no-face notice. The presenter does
 * the network steps and reports back through the VideoChatView callbacks, while RxBus events can
 * end the call, change monitor state or supply the matched user. Shared flags such as mStarted,
 * hungUp, ended, cameraOpen and layoutMode decide what each handler does, and most exits go
 * through hangUp, which ends the channel once and then shows a summary or rating dialog before
 * finishing.
 */
package com.meldatra.flower.ui.video_chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.rennetia.stackblur.NativeBlurProcess;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.util.ChatInvitingStore;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.helper.DeviceUtils;
import com.meldatra.flower.util.GiftManager;
import com.meldatra.flower.util.LogUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.helper.ResultCallback;
import com.meldatra.flower.utils.RouterUtils;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.helper.SnapshotUploader;
import com.meldatra.flower.util.SpUtils;
import com.meldatra.flower.helper.SvgaCallback;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.im.IMMessageSender;
import com.meldatra.flower.http.model.ChatRoomMonitorStatus;
import com.meldatra.flower.http.model.EndChannelInfo;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.PopMenuMoreItem;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.VideoIllegalWarning;
import com.meldatra.flower.http.model.VoiceOrVideoCallInfo;
import com.meldatra.flower.logic.videochat.ChatViewCallback;
import com.meldatra.flower.logic.videochat.TexturePreObserver;
import com.meldatra.flower.logic.videochat.VideoChatPresenter;
import com.meldatra.flower.logic.videochat.VideoChatView;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.render.RenderManager;
import app.beauty.render.RenderConfig;
import com.meldatra.flower.rtc.BeautyController;
import com.meldatra.flower.rxbus.event.AboutNoMoneyEvent;
import com.meldatra.flower.rxbus.event.GetGiftEvent;
import com.meldatra.flower.rxbus.event.HangUpEvent;
import com.meldatra.flower.rxbus.event.IllegalVideoEvent;
import com.meldatra.flower.rxbus.event.ImNewChatMessageEvent;
import com.meldatra.flower.rxbus.event.NoMoneyEvent;
import com.meldatra.flower.rxbus.event.OfflineEvent;
import com.meldatra.flower.rxbus.event.PosterCoinChangedEvent;
import com.meldatra.flower.rxbus.event.RefuseEvent;
import com.meldatra.flower.rxbus.event.RequestChatLoadingEvent;
import com.meldatra.flower.rxbus.event.ServerMaintainEvent;
import com.meldatra.flower.rxbus.event.SocketDisconnectEvent;
import com.meldatra.flower.rxbus.event.TryCardAboutNoEvent;
import com.meldatra.flower.rxbus.event.TryCardStartedEvent;
import com.meldatra.flower.util.JNIUtils;
import com.meldatra.flower.view.PopMenu;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.view.dialog.CallRateDialog;
import com.meldatra.flower.view.dialog.CallSummaryDialog;
import com.meldatra.flower.widget.dialog.ConfirmDialog;
import com.meldatra.flower.view.dialog.GiftSendDialog;
import com.meldatra.flower.widget.BlurImageHolder;
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.MoveableVideoHolder;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.VolumeControllerView;
import com.meldatra.flower.widget.videochat_message.VideoChatMessageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.webrtc.sdk.SophonSurfaceView;

//通话页
public class VideoChatActivity extends MvpActivity<VideoChatView, VideoChatPresenter>
                               implements VideoChatView,
                               SafeHandler.HandleMessageListener,
                               e.l.a.b.f_2 {
    public static final String TAG = "VideoChatActivity";
    /**
     * Decides which holder fills the screen. toggleVideoLayout flips it, the holder click
     * listeners read it to choose between swapping and toggling the UI, and
     * updateCameraButtonLayout reads it to size the reopen-camera button.
     */
    public int layoutMode = LAYOUT_MODE_LOCAL_FULL; //当前窗口换位置状态
    private static final int LAYOUT_MODE_REMOTE_FULL = 0; //远端画面大窗
    private static final int LAYOUT_MODE_LOCAL_FULL = 1; //本地画面大窗

    /**
     * What codes for the SafeHandler; each one is dispatched in handleMessage on the main thread.
     */
    private static final int UPDATE_FIND_WAIT = 0; //匹配中进度刷新
    private static final int VOLUME_CONTROL_HIDE = 1; //音量控制条隐藏
    private static final int MSG_WHAT_CANCEL_HANGUP = 2; //隐藏违规遮罩
    /**
     * Sent from the engine's online callback with the remote user id in obj; it is re-posted every
     * 100 ms until the target id is known.
     */
    private static final int MSG_WHAT_ONLINE = 3; //通话开始

    private static final int MSG_WHAT_NO_FACE_DETECTED = 5; //未检测到人脸

    /**
     * The role values come from channelInfo.getRole(). Each selects which waiting view
     * setupVideoViews shows and which presenter call follows a successful join. ROLE_AUTO joins
     * straight away with no waiting view.
     */
    private static final int ROLE_REQUESTER = 0;
    private static final int ROLE_ANWSER = 1;
    private static final int ROLE_RANDOM = 2;
    private static final int ROLE_GRAB = 3;
    private static final int ROLE_AUTO = -1;

    @BindView(R.id.cl_chating_action_holder)
    public ConstraintLayout clChatingActionHolder;
    @BindView(R.id.fl_local_video_holder)
    public SophonSurfaceView flLocalVideoHolder;
    @BindView(R.id.fl_remote_video_holder)
    public SophonSurfaceView flRemoteVideoHolder;
    @BindView(R.id.iv_hang_up)
    public ImageView ivHangUp;
    @BindView(R.id.iv_im_chat)
    public ImageView ivImChat;
    @BindView(R.id.iv_local_illegal_bg)
    public ImageView ivLocalIllegalBg;
    @BindView(R.id.iv_local_mute_camera_bg)
    public ImageView ivLocalMuteCameraBg;
    @BindView(R.id.iv_local_mute_camera_open_btn)
    public ImageView ivLocalMuteCameraOpenBtn;
    @BindView(com.funnychat.mask.R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_remote_blur)
    public BlurImageHolder ivRemoteBlur;
    @BindView(R.id.iv_remote_illegal_bg)
    public ImageView ivRemoteIllegalBg;
    @BindView(R.id.iv_remote_mute_camera_bg)
    public ImageView ivRemoteMuteCameraBg;
    @BindView(R.id.iv_switch_shot)
    public ImageView ivSwitchShot;
    @BindView(R.id.iv_target_vip_icon)
    public ImageView ivTargetVipIcon;
    @BindView(R.id.iv_video_chat_gift)
    public ImageView ivVideoChatGift;
    @BindView(R.id.iv_video_chat_recharge)
    public ImageView ivVideoChatRecharge;
    @BindView(R.id.iv_video_chat_rtc)
    public ImageView ivVideoChatRtc;
    @BindView(R.id.iv_video_chat_topic)
    public ImageView ivVideoChatTopic;
    @BindView(R.id.mh_local_video_holder)
    public MoveableVideoHolder mhLocalVideoHolder;
    @BindView(R.id.mh_remote_video_holder)
    public MoveableVideoHolder mhRemoteVideoHolder;
    @BindView(R.id.rl_calling_view_holder)
    public RelativeLayout rlCallingViewHolder;
    @BindView(R.id.rl_user_info_holder)
    public RelativeLayout rlUserInfoHolder;
    @BindView(R.id.rl_video_holder)
    public RelativeLayout rlVideoHolder;
    @BindView(R.id.svga_monitor_eye)
    public SVGAImageView svgaMonitorEye;
    @BindView(R.id.tv_balance_notice)
    public TextView tvBalanceNotice;
    @BindView(R.id.tv_chating_timer)
    public TextView tvChatingTimer;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_target_user_name)
    public TextView tvTargetUserName;
    @BindView(R.id.vc_im_chat_view)
    public VideoChatMessageView vcImChatView;
    @BindView(R.id.vcv_volume_controller)
    public VolumeControllerView vcvVolumeController;
    @BindView(R.id.vs_topic_holder)
    public ViewStub vsTopicHolder;
    @BindView(com.funnychat.mask.R.id.vv_vip_level)
    public VipView vvVipLevel;


    /**
     * Parsed from the intent JSON. onChannelInfoReady later overwrites its join credentials, and
     * in random matching RequestChatLoadingEvent fills in the target user id, which is null until
     * then.
     */
    public One2OneChannelInfo channelInfo;//当前频道信息
    public int role; //0=呼叫方，1=被叫方，2=随机匹配，3=抢单
    /**
     * Read from AccountManager.getRoleType() and independent of role. Value 1 gets the
     * camera-close slide, the close-camera notice and the background changes. Value 2 cannot mute
     * its camera and sees the remote picture through the blur holder.
     */
    public int callType; //当前角色

    public boolean firstResume = true; //是否是第一次onResume
    public TargetUserBaseInfo targetUserInfo; //当前对方用户信息
    public boolean uiVisible = true; //当前通话闲置状态下，是否显示主要ui
    /**
     * Kept between 0 and 200 by onVolumeKey in steps of 10, and pushed to the engine after each
     * key.
     */
    public int playoutVolume = 200; //对方音量
    /**
     * The more-menu switches this between 0 (microphone off) and 300 and hands it to the engine.
     */
    public int recordingVolume = 300; //自己的录音音量

    /**
     * Mirrored into the per-user preference "<userId>_is_camera_opened" by openLocalCamera and
     * muteLocalCamera2, so the choice survives into the next call.
     */
    public boolean cameraOpen = true; //本地摄像头是否打开

    /**
     * Incremented 150 ms after each layout swap; toggleVideoLayout only resets holder positions
     * once this is above zero.
     */
    public int switchCount = 0; //切换窗口位置的次数

    /**
     * Starts at 1. ChatRoomMonitorStatus events change it, and handleIllegalVideo only covers a
     * picture while it is 1. It is also passed along with each snapshot upload.
     */
    public int monitorStatus = 1; //监控状态

    public AliRtcEngine.AliVideoCanvas localCanvas;
    public AliRtcEngine.AliVideoCanvas remoteCanvas;

    /**
     * hungUp is set on the first hangUp call and stops local snapshot capture; ended stops a
     * second end-channel request.
     */
    public boolean hungUp;
    public boolean ended;

    /**
     * Receives join results and errors from the engine on its own thread; each handler moves to
     * the UI thread before touching views or calling hangUp.
     */
    public AliRtcEngineEventListener engineListener = new AliRtcEngineEventListener() {

        @Override
        public void onJoinChannelResult(int i) {
            // A result code of 0 means the join succeeded; any other value is logged and treated
            // as failure.
            LogUtils.info(TAG, "加入房间==>" + (i == 0 ? "成功" : "失败code=" + i));
            runOnUiThread(() -> {
                if (i == 0) {
                    // After a successful join, the next server step depends on the role: requester
                    // starts the call, answerer and auto report the join, random starts matching
                    // with price type and scene, and grab starts grabbing.
                    if (role == ROLE_REQUESTER) {
                        if (presenter != null) {
                            presenter.startCall(channelInfo.getChannelId());
                        }
                    } else if (role == ROLE_ANWSER) {
                        if (presenter != null) {
                            presenter.notifyJoined(channelInfo.getChannelId());
                        }

                    } else if (role == ROLE_RANDOM) {
                        if (presenter != null) {
                            presenter.startMatch(channelInfo.getChannelId(), channelInfo.getBegPriceType(), channelInfo.getScence());
                        }
                    } else if (role == ROLE_GRAB) {
                        if (presenter != null) {
                            presenter.startGrab(channelInfo.getChannelId());
                        }
                    } else if (role == ROLE_AUTO) {
                        if (presenter != null) {
                            presenter.notifyJoined(channelInfo.getChannelId());
                        }
                    }
                } else {
                    // Reason -1 ends without sending a call record message, as sendCallRecord
                    // returns early for it.
                    hangUp(-1);
                    ToastUtils.get().show("呼叫失败~");
                }
            });
        }

        @Override
        public void onOccurError(int error) {
            super.onOccurError(error);
            runOnUiThread(() -> {
                // Any engine error ends the call with reason 0, which sendCallRecord reports as a
                // non-abnormal result 0 if a target is known.
                hangUp(0);
            });

        }
    };

    /**
     * Receives remote user presence, channel close and mute notifications from the engine.
     */
    public AliRtcEngineNotify engineNotify = new AliRtcEngineNotify() {


        @Override
        public void onRemoteUserOffLineNotify(String userId) {
            LogUtils.info(TAG, "远端用户下线，userid==>" + userId);
            // Only the current target going offline ends the call; other user ids are just logged.
            if (TextUtils.equals(userId, channelInfo.getTargetUserId())) {
                runOnUiThread(() -> hangUp(-1));

            }
        }

        @Override
        public void onBye(int code) {
            runOnUiThread(() -> {
                ToastUtils.get().show(R.string.current_channel_closed);
                hangUp(-1);
            });
        }

        @Override
        public void onRemoteUserOnLineNotify(String userId) {
            LogUtils.info(TAG, "远端用户上线，userid==>" + userId);
            // Re-applies the local camera mute once the peer arrives, so a camera closed during
            // calling or matching stays closed for the peer.
            if (!cameraOpen) { //如果本地摄像头没开，则关闭
                rtcEngine.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
            // The online handling goes through the handler so that onRemoteUserOnline and its view
            // changes run on the main thread.
            Message msg = Message.obtain();
            msg.what = MSG_WHAT_ONLINE;
            msg.obj = userId;
            handler.sendMessage(msg);
        }

        @Override
        public void onFirstRemoteVideoFrameDrawn(String userId, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Log.i("VideoChatActivity_1","远端视频首帧渲染完成了");
        }

        @Override
        public void onUserVideoMuted(String userId, boolean muted) {
            super.onUserVideoMuted(userId, muted);
            LogUtils.debug("onUserVideoMuted", "onUserVideoMuted==>" + muted);
            if (TextUtils.equals(userId, channelInfo.getTargetUserId())) {
                // Stored before posting, so the blur listener in setupRemoteCanvas stops taking
                // new blur levels while the peer's camera is off.
                remoteMuted = muted;
                runOnUiThread(() -> {
                    if (remoteMuted) {
                        // Both branches wait 300 ms before changing the cover.
                        handler.postDelayed(() -> ivRemoteMuteCameraBg.setVisibility(View.VISIBLE), 300);

                    } else {
                        handler.postDelayed(() -> {
                            ivRemoteMuteCameraBg.setVisibility(View.GONE);
                            // The remote surface comes back only if no illegal cover is shown;
                            // that cover keeps priority over the unmute.
                            if (ivRemoteIllegalBg.getVisibility() == View.GONE) {
                                flRemoteVideoHolder.setVisibility(View.VISIBLE);
                            }
                        }, 300);

                    }
                });

            }
        }

    };

    /**
     * Set in onUserIconsLoaded; updateFindingProgress measures the matching wait from this time.
     */
    public long requestStartTime; //匹配中开始时间
    /**
     * One handler for every delayed job on this screen; onDestroy clears all of its callbacks and
     * messages.
     */
    public SafeHandler handler = new SafeHandler(this); //共通消息处理
    public RenderConfig beautyRender;

    private void registerTextureObserver() {
        // Registers the texture observer 100 ms after the local canvas is set, passing this
        // activity so the observer can call back into it.
        handler.postDelayed(() -> {
            rtcEngine.registerTexturePreObserver("", new TexturePreObserver(VideoChatActivity.this));
        }, 100);
    }

    // 截图周期ms
    private static final long UPLOAD_TIME_INTERVAL = 1000 * 10;
    /**
     * Stays 0 until the first local sample arrives; after that it marks when the 10 second
     * snapshot period began.
     */
    public long lastCaptureTime; //上次截取时间
    public ExecutorService imageExecutor;
    /**
     * Raised by markSwitchShot; this file only sets it.
     */
    public boolean switchShotPending;  //是否要截取下一帧
    public File shotFile;
    /**
     * Written by the remote blur holder's listener; a value above 5 makes onRemoteVideoSample blur
     * the remote frames, and 5 or less lets the real video show.
     */
    public int blurLevel; //模糊等级
    /**
     * Set from onUserVideoMuted for the target user; while true, blur level changes are ignored.
     */
    public boolean remoteMuted; //对方是否主动关闭摄像头
    public ImageView stopFindingIcon;
    public ImageView stopLoadingIcon;

    //本地会话初始化，先初始化界面元素
    private void initChatSession() {
        // The engine must exist before setupVideoViews, which sets canvases and may join at once.
        // Bus subscriptions come last, and the channel is checked only when a target user is
        // already known.
        setupEngine();
        setupVideoViews();
        bindActions();
        subscribeImEvents();
        if (channelInfo.getTargetUserId() != null) {
            presenter.checkChannel(channelInfo.getChannelId());
        }
    }

    //加入频道
    private void joinChannel() {
        // Builds the join credentials from channelInfo, so onChannelInfoReady copies fresh nonce,
        // timestamp, token and gslb into it before calling this again.
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setConferenceId(channelInfo.getChannelId());
        authInfo.setAppid("YOUR_ALIRTC_APP_ID");
        authInfo.setNonce(channelInfo.getNonce());
        authInfo.setTimestamp(channelInfo.getTimestamp());
        authInfo.setUserId(AccountManager.getUserId());
        // The engine takes an array of gslb addresses; this channel supplies one.
        authInfo.setGslb(new String[] {channelInfo.getGslb() });
        authInfo.setToken(channelInfo.getToken());
        // The outcome comes back in engineListener.onJoinChannelResult.
        rtcEngine.joinChannel(authInfo, AccountManager.getNickname());
    }


    private void openLocalCamera() {
        // Does nothing when the camera is already on, so repeated slide-right or menu taps do not
        // re-send the unmute or rewrite the preference.
        if (cameraOpen) {
            return;
        }
        rtcEngine.muteLocalCamera(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        // An active illegal cover keeps the local surface hidden even after the camera reopens.
        if (ivLocalIllegalBg.getVisibility() == View.GONE) {
            flLocalVideoHolder.setVisibility(View.VISIBLE);
        }
        ivLocalMuteCameraBg.setVisibility(View.GONE);
        ivLocalMuteCameraOpenBtn.setVisibility(View.GONE);
        cameraOpen = true;
        SpUtils.get().putBoolean(AccountManager.getUserId() + "_is_camera_opened", true);
    }

    private void showBlurNotice() {
        // Overlays a notice on the window content that slides in, then fades in its text, then
        // removes itself.
        contentLayout = findViewById(android.R.id.content);
        View noticeView = LayoutInflater.from(VideoChatActivity.this).inflate(R.layout.blur_notice_layout, contentLayout, false);
        contentLayout.addView(noticeView);
        Animation animation = AnimationUtils.loadAnimation(VideoChatActivity.this, R.anim.item_slide_left_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.txt_alpha_in_anim);
                View view = contentLayout.findViewById(R.id.ll_txt_holder);
                view.startAnimation(animation1);
                view.setVisibility(View.VISIBLE);
                // The notice is removed 4 s after the text fade starts; if the screen closes
                // first, onDestroy clears this pending removal.
                handler.postDelayed(() -> contentLayout.removeView(noticeView), 4000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.findViewById(R.id.fl_notice_holder).startAnimation(animation);
    }

    private void showCloseCameraNotice() {
        // Adds a 345x85 dp hint image over the content. For random matching it sits at the bottom
        // with a 150 dp margin, otherwise centered, and it is removed after 4.5 s.
        contentLayout = findViewById(android.R.id.content);
        ImageView view = new ImageView(getActivity());

        view.setImageResource(R.mipmap.rtc_slide_close_camera_notice);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = AutoSizeUtils.dp2px(getActivity(), 345);
        params.height = AutoSizeUtils.dp2px(getActivity(), 85);
        if (role == ROLE_RANDOM) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = AutoSizeUtils.dp2px(getActivity(), 150);
        } else {
            params.gravity = Gravity.CENTER;
        }
        contentLayout.addView(view, params);
        handler.postDelayed(() -> contentLayout.removeView(view), 4500);
    }


    //拉取数据后更新匹配中ui
    private void updateFindingProgress() {
        // When the finding view has been detached, a pending UPDATE_FIND_WAIT message reaches this
        // return and the progress loop stops.
        if (findingView.getParent() == null) {
            return;
        }
        if (findingView.getParent() != null) {
            girlCountText.setText(String.format(ResourceUtils.getString(R.string.num_girl_recieve_video_request), girlCount));
            // Picks a random avatar from userIcons; the first call comes from onUserIconsLoaded
            // only when the list is non-empty, and each later call is chained from that one.
            int randomIcon = new Random().nextInt(userIcons.size());
            findingUserIcon.setUserIcon(userIcons.get(randomIcon));
            //模拟数量变化
            int delay = new Random().nextInt(1500) + 500;
            handler.sendEmptyMessageDelayed(UPDATE_FIND_WAIT, delay);
            // The wait is counted from requestStartTime. For example, 20 000 ms lands in the "over
            // 15 s" branch, and anything over 120 000 ms ends matching with reason -1 and cancels
            // the match on the server.
            long waitTime = System.currentTimeMillis() - requestStartTime;
            if (waitTime > 1000 * 120) {
                ToastUtils.get().show(R.string.girls_all_busy);
                hangUp(-1);
                CommonUtils.cancelMatch(channelInfo.getChannelId());
            } else if (waitTime > 1000 * 45) {
                waitingText.setText(R.string.u_wait_long_time_speed_up);
            } else if (waitTime > 1000 * 30) {
                waitingText.setText(R.string.poster_hanin_rightnow);
            } else if (waitTime > 1000 * 15) {
                waitingText.setText(R.string.waiting_above_30s_percent_99);
            } else if (waitTime > 1000 * 5) {
                waitingText.setText(R.string.porn_chat_will_be_check_by_robot);
            } else {
                waitingText.setText(R.string.behave_chat_forbidden_porn);
            }

        }
    }

    /**
     * Starts at 1 and goes up by one on each UPDATE_FIND_WAIT message before the finding text is
     * redrawn.
     */
    public int girlCount = 1;

    /**
     * Filled by onUserIconsLoaded and used only for the random avatar on the finding view.
     */
    public List<String> userIcons = new ArrayList<>();


    private void removeBeCallingView() {
        // Removes the ringing view and hides its holder, which also hides anything else left
        // inside it.
        rlCallingViewHolder.removeView(beCallingView);
        rlCallingViewHolder.setVisibility(View.GONE);

    }

    private void removeCallingView() {
        rlCallingViewHolder.removeView(callingView);
        rlCallingViewHolder.setVisibility(View.GONE);
    }

    private void removeFindingView() {
        // Stops the wave animation and the progress messages before detaching the view, so no tick
        // runs against a removed view.
        if (waveAnim != null && waveAnim.isAnimating()) {
            waveAnim.stopAnimation();
        }
        handler.removeMessages(UPDATE_FIND_WAIT);
        if (contentLayout != null && findingView != null) {
            contentLayout.removeView(findingView);
        }
    }

    private void removeLoadingView() {
        // Assumes showLoadingView ran first, since contentLayout and loadingView are only set
        // there or by other overlays.
        contentLayout.removeView(loadingView);
    }


    /**
     * Set in onRemoteUserOnline and reset to 0 by the first remote video sample; while it is still
     * above 0, the chat timer keeps re-subscribing to the remote camera.
     */
    public long connectedTime;// 双方建立连接的时间，收到远端画面后清零
    public SVGADrawable showEyeDrawable;
    public SVGADrawable shiningEyeDrawable;
    public SVGADrawable goneEyeDrawable;

    private void showMonitorEye() {
        // Plays the "show" eye animation once and, when it finishes, switches to the "shining"
        // animation. Each SVGA asset is decoded only on first use and kept in its drawable field.
        svgaMonitorEye.stopAnimation(true);
        svgaMonitorEye.setVisibility(View.VISIBLE);
        svgaMonitorEye.setLoops(1);
        svgaMonitorEye.setCallback(new SvgaCallback() {
            @Override
            public void onAnimationDone() {
                // Loop count 0 is set before the shining drawable starts, so it uses different
                // looping from the single-play show animation.
                svgaMonitorEye.setLoops(0);
                if (shiningEyeDrawable == null) {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("monitor_eye_shining.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            shiningEyeDrawable = new SVGADrawable(videoItem);
                            // Parsing finishes asynchronously, so the view is checked again before
                            // the drawable is attached.
                            if (svgaMonitorEye != null) {
                                svgaMonitorEye.setImageDrawable(shiningEyeDrawable);
                                svgaMonitorEye.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    if (svgaMonitorEye != null) {
                        svgaMonitorEye.setImageDrawable(shiningEyeDrawable);
                        svgaMonitorEye.startAnimation();
                    }
                }
            }
        });
        // The show drawable is decoded once; later calls reuse it directly.
        if (showEyeDrawable == null) {
            SVGAParser parser = new SVGAParser(getActivity());
            parser.decodeFromAssets("monitor_eye_show.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    showEyeDrawable = new SVGADrawable(videoItem);
                    if (svgaMonitorEye != null) {
                        svgaMonitorEye.setImageDrawable(showEyeDrawable);
                        svgaMonitorEye.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            if (svgaMonitorEye != null) {
                svgaMonitorEye.setImageDrawable(showEyeDrawable);
                svgaMonitorEye.startAnimation();
            }
        }
    }

    public long elapsedTime;//已经通话了的时间

    //显示更多弹框
    private void showMoreMenu() {

        // Builds a pop-up menu each time it opens; the item id chosen in the listener selects the
        // action, not the list position.
        PopMenu popMenu = new PopMenu(this, 25.0F);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.report_item_bg, null);
        popMenu.setItemBackground(drawable, 12);
        popMenu.setPanelColor(ResourceUtils.getColor(R.color.transparent));
        ArrayList<PopMenuMoreItem> items = new ArrayList<>();
        items.add(new PopMenuMoreItem(0, "打开摄像头"));
        items.add(new PopMenuMoreItem(1, "关闭摄像头"));
        items.add(new PopMenuMoreItem(2, "切换摄像头"));
        items.add(new PopMenuMoreItem(3, "打开话筒"));
        items.add(new PopMenuMoreItem(4, "关闭话筒"));
        items.add(new PopMenuMoreItem(5, "举报"));
        popMenu.setItems(items);
        popMenu.setOnItemSelectedListener((view, item, position) -> {
            switch (item.id) {
                case 0: //打开摄像头
                    openLocalCamera();
                    break;
                case 1: //关闭摄像头
                    muteLocalCamera2();
                    break;
                case 2: //前后置摄像头
                    rtcEngine.switchCamera();
                    break;
                case 3: //打开话筒
                    // Turning the microphone on restores 300 only when it is currently muted;
                    // turning it off sets 0 only when it is not. Repeated picks therefore change
                    // nothing.
                    if (recordingVolume <= 0) {
                        recordingVolume = 300;
                        rtcEngine.setRecordingVolume(recordingVolume);
                    }
                    break;
                case 4: //关闭话筒
                    if (recordingVolume > 0) {
                        recordingVolume = 0;
                        rtcEngine.setRecordingVolume(recordingVolume);
                    }
                    break;
                case 5:
                    // Opens the report screen for the target user with type 3 and the current
                    // channel id.
                    RouterUtils.toReport(getActivity(), channelInfo.getTargetUserId(), 3, channelInfo.getChannelId());
                    break;
            }
        });
        // Shown under the more button, shifted 75 dp left.
        popMenu.showBelow(ivMore, -AutoSizeUtils.dp2px(this, 75), 0);
    }

    /**
     * Set by AboutNoMoneyEvent and passed to the recharge dialog on the next recharge tap, which
     * then clears it and hides the balance notice.
     */
    public boolean balanceLow;

    private void toggleTopicView() {
        // The ViewStub is inflated on the first call only; later calls just toggle visibility, and
        // each opening clears the text and asks the presenter for a new topic.
        if (topicView == null) {
            topicView = vsTopicHolder.inflate();
            // The empty listener makes the panel clickable, so taps on it are consumed instead of
            // reaching the views below.
            topicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            topicContent = topicView.findViewById(com.funnychat.mask.R.id.tv_content);
            presenter.loadTopic();
            TextView tvChanged = topicView.findViewById(R.id.tv_change);
            IconTextButton itbSendTopic = topicView.findViewById(R.id.itb_send_btn);
            tvChanged.setOnClickListener(v -> {
                presenter.loadTopic();
            });
            itbSendTopic.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    String topic = topicContent.getText().toString();
                    // An empty topic sends nothing, but the panel is still hidden and cleared.
                    if (!TextUtils.isEmpty(topic)) {
                        IMMessage plan = IMMessageSender.get().sendText(channelInfo.getTargetUserId(), SessionTypeEnum.P2P, topic, false,
                                false);
                        // The sent message is posted on the bus as a new chat message event for
                        // listeners of ImNewChatMessageEvent.
                        RxBus.get().post(new ImNewChatMessageEvent(plan));
                    }
                    topicView.setVisibility(View.GONE);
                    topicContent.setText("");
                }
            });
        } else if (topicView.getVisibility() == View.VISIBLE) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicContent.setText("");
            presenter.loadTopic();
        }
    }

    public View topicView;
    public TextView topicContent;

    //开启美颜功能
    private void showBeautyPanel() {
        // Without a render config there is nothing to adjust, so no panel is shown.
        if (beautyRender == null) { //没有配置美颜无法使用
            return;
        }
        FrameLayout contentLayout = findViewById(android.R.id.content);
        // A new controller overlay is added on every call; tapping its root view removes it from
        // the content layout.
        BeautyController beautyController = new BeautyController(this);
        beautyController.setFuRender(beautyRender);
        contentLayout.addView(beautyController, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout llRoot = beautyController.findViewById(R.id.ll_root);
        llRoot.setOnClickListener(v -> {
            contentLayout.removeView(beautyController);
        });

    }

    private void startChatTimer() {
        // Stops the 31 s wait timer and any previous chat timer, so only one timer counts and a
        // late wait timeout cannot end a connected call.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (chatTimer != null) {
            chatTimer.cancel();
        }
        //通话计时
        chatTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                elapsedTime += 1000;
                String timerText = "";
                // Under an hour the pattern is mm:ss; from 3 600 000 ms on it switches to
                // HH:mm:ss.
                if (elapsedTime >= 1000 * 60 * 60) {
                    timerText = TimeUtils.format("HH:mm:ss", elapsedTime);
                } else {
                    timerText = TimeUtils.format("mm:ss", elapsedTime);
                }
                tvChatingTimer.setText(timerText);
                // elapsedTime / 3000 > 0 holds once 3000 ms have passed. From then on, each tick
                // re-subscribes to the remote camera until the first remote sample clears
                // connectedTime.
                if (elapsedTime / 3000 > 0 && connectedTime > 0) {
                    LogUtils.error(TAG, "远端视频画面异常");
                    rtcEngine.configRemoteCameraTrack(channelInfo.getTargetUserId(), true, true);
                    rtcEngine.subscribe(channelInfo.getTargetUserId());
                }
            }
        };
        chatTimer.start();
    }

    public CountDownTimer waitTimer;//对方是否超时
    public CountDownTimer chatTimer;//通话计时

    //开始等待对方响应计时
    private void startWaitTimer() {
        // Gives the callee 31 s. On finish it shows a toast, hangs up with reason 3 (reported as
        // call result 3) and cancels the match on the server.
        waitTimer = new CountDownTimer(1000 * 31, 1000) {

            @Override
            public void onFinish() {
                ToastUtils.get().show(R.string.poster_cant_answer);
                hangUp(3);
                CommonUtils.cancelMatch(channelInfo.getChannelId());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.info(TAG, "waiting time tick==>" + millisUntilFinished);
            }
        };
        waitTimer.start();
    }

    private void showMonitorEyeGone() {
        // Plays the "gone" animation once and hides the eye when it is done; the gone drawable is
        // decoded on first use and cached.
        svgaMonitorEye.stopAnimation(true);
        svgaMonitorEye.setLoops(1);
        svgaMonitorEye.setCallback(new SvgaCallback() {
            @Override
            public void onAnimationDone() {
                svgaMonitorEye.stopAnimation(true);
                svgaMonitorEye.setVisibility(View.GONE);
            }
        });
        if (goneEyeDrawable == null) {
            SVGAParser parser = new SVGAParser(getActivity());
            parser.decodeFromAssets("monitor_eye_gone.svga", new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    goneEyeDrawable = new SVGADrawable(videoItem);
                    if (svgaMonitorEye != null) {
                        svgaMonitorEye.setImageDrawable(goneEyeDrawable);
                        svgaMonitorEye.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            if (svgaMonitorEye != null) {
                svgaMonitorEye.setImageDrawable(goneEyeDrawable);
                svgaMonitorEye.startAnimation();

            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat;
    }

    private void toggleUi() {
        // The UI can only be hidden once the call has started. Hiding also hides the chat view and
        // the topic panel, while showing brings back the chat view but not the topic panel.
        hideKeyboard();
        if (mStarted) {
            if (uiVisible) {
                rlUserInfoHolder.setVisibility(View.GONE);
                clChatingActionHolder.setVisibility(View.GONE);
                uiVisible = false;
                vcImChatView.setVisibility(View.GONE);
                if (topicView != null) {
                    topicView.setVisibility(View.GONE);
                }

            } else {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);
                uiVisible = true;
                vcImChatView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void markSwitchShot() {
        // Only raises the flag during a started call and when no switch shot is already on screen.
        if (!mStarted) {
            return;
        }
        if (ivSwitchShot.getVisibility() == View.VISIBLE) {
            return;
        }
        switchShotPending = true;
    }

    //通话界面切换窗口位置
    private void toggleVideoLayout() {
        // Swaps which holder is full screen. Both are removed and re-added with new layout params,
        // and the action bar and chat view are re-added after them so they stay on top.
        RelativeLayout.LayoutParams layoutParamsFull = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParamsSmall = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The small holder is 90x120 dp, below the action bar, aligned to the end, 50 dp from the
        // top and 10 dp from the right.
        layoutParamsSmall.width = AutoSizeUtils.dp2px(this, 90);
        layoutParamsSmall.height = AutoSizeUtils.dp2px(this, 120);
        layoutParamsSmall.addRule(RelativeLayout.BELOW, com.funnychat.mask.R.id.act_bar);
        layoutParamsSmall.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParamsSmall.topMargin = AutoSizeUtils.dp2px(this, 50);
        layoutParamsSmall.rightMargin = AutoSizeUtils.dp2px(this, 10);


        // Holder positions: 275 dp across, and 50 dp plus the status bar height down.
        float smallMoveHolderX = AutoSizeUtils.dp2px(this, 275);
        float smallMoveHolderY = AutoSizeUtils.dp2px(this, 50) + ScreenUtils.getStatusBarHeight();
        if (layoutMode == LAYOUT_MODE_REMOTE_FULL) {
            layoutMode = LAYOUT_MODE_LOCAL_FULL;
            mhLocalVideoHolder.setCanMove(false);
            mhRemoteVideoHolder.setCanMove(true);
            // The remote surface is hidden during the swap and only shown again if the blur level,
            // mute cover and illegal cover all allow it.
            flRemoteVideoHolder.setVisibility(View.GONE);
            rlVideoHolder.removeView(mhRemoteVideoHolder);
            rlVideoHolder.removeView(clChatingActionHolder);
            // Removing and re-adding the chat view could lose its visibility, so it is saved and
            // restored.
            int oldChatViewVisibility = vcImChatView.getVisibility();
            rlVideoHolder.removeView(vcImChatView);
            rlVideoHolder.addView(clChatingActionHolder);
            rlVideoHolder.addView(vcImChatView);
            vcImChatView.setVisibility(oldChatViewVisibility);
            mhLocalVideoHolder.setLayoutParams(layoutParamsFull);
            mhLocalVideoHolder.setX(smallMoveHolderX);
            mhLocalVideoHolder.setY(smallMoveHolderY);
            mhRemoteVideoHolder.setLayoutParams(layoutParamsSmall);
            mhRemoteVideoHolder.setX(0);
            mhRemoteVideoHolder.setY(0);
            rlVideoHolder.addView(mhRemoteVideoHolder);
            if (blurLevel <= 5 && ivRemoteMuteCameraBg.getVisibility() == View.GONE && ivRemoteIllegalBg.getVisibility() == View.GONE) {
                flRemoteVideoHolder.setVisibility(View.VISIBLE);
            }
            // Surface views ignore normal view order, so the small surface is placed on top with
            // setZOrderOnTop and setZOrderMediaOverlay, and the full one beneath it.
            flLocalVideoHolder.setZOrderOnTop(false);
            flLocalVideoHolder.setZOrderMediaOverlay(false);
            flRemoteVideoHolder.setZOrderOnTop(true);
            flRemoteVideoHolder.setZOrderMediaOverlay(true);

        } else {
            layoutMode = LAYOUT_MODE_REMOTE_FULL;
            mhLocalVideoHolder.setCanMove(true);
            mhRemoteVideoHolder.setCanMove(false);
            flRemoteVideoHolder.setVisibility(View.GONE);
            rlVideoHolder.removeView(mhRemoteVideoHolder);
            rlVideoHolder.removeView(clChatingActionHolder);
            int oldChatViewVisibility = vcImChatView.getVisibility();
            rlVideoHolder.removeView(vcImChatView);
            mhLocalVideoHolder.setLayoutParams(layoutParamsSmall);
            // The first swap keeps the holders' current X and Y; positions are only forced once
            // switchCount is above zero.
            if (switchCount > 0) {
                mhLocalVideoHolder.setX(0);
                mhLocalVideoHolder.setY(0);
            }

            mhRemoteVideoHolder.setLayoutParams(layoutParamsFull);
            if (switchCount > 0) {
                mhRemoteVideoHolder.setX(smallMoveHolderX);
                mhRemoteVideoHolder.setY(smallMoveHolderY);
            }
            // Index 1 keeps the full-size remote holder low in the stack, with the action bar at
            // index 2 and the chat view at index 3 above it.
            rlVideoHolder.addView(mhRemoteVideoHolder, 1);
            if (blurLevel <= 5 && ivRemoteMuteCameraBg.getVisibility() == View.GONE && ivRemoteIllegalBg.getVisibility() == View.GONE) {
                flRemoteVideoHolder.setVisibility(View.VISIBLE);
            }
            rlVideoHolder.addView(clChatingActionHolder, 2);
            rlVideoHolder.addView(vcImChatView, 3);
            vcImChatView.setVisibility(oldChatViewVisibility);
            flRemoteVideoHolder.setZOrderOnTop(false);
            flRemoteVideoHolder.setZOrderMediaOverlay(false);
            flLocalVideoHolder.setZOrderOnTop(true);
            flLocalVideoHolder.setZOrderMediaOverlay(true);
        }
        // Clears the blur overlay after the swap.
        ivRemoteBlur.resetBlur();
        // 150 ms later the swap is counted, the switch shot image hidden and its file deleted;
        // delete errors are only printed.
        handler.postDelayed(() -> {
            switchCount++;
            ivSwitchShot.setVisibility(View.GONE);
            try {
                if (shotFile != null && shotFile.exists()) {
                    shotFile.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }, 150);

        // With the camera closed, the reopen button is resized for the holder it now sits in.
        if (!cameraOpen) {
            updateCameraButtonLayout();
        }
    }

    public AliRtcEngine rtcEngine; //rtc引擎

    //根据当前状态变化界面背景
    private void applyBackground() {
        // Only callType 1 changes backgrounds, and only on whichever of the calling or finding
        // view is attached: translucent with the camera on, black with it off.
        if (callType == 1) {
            if (cameraOpen) {
                if (callingView != null && callingView.getParent() != null && callingBg != null) {
                    callingBg.setBackgroundResource(R.drawable.shape_solid_black50_2_transparent_bg);
                } else if (findingView != null && findingView.getParent() != null && findingBg != null) {
                    findingBg.setBackgroundColor(ResourceUtils.getColor(R.color.black60));
                }
            } else {
                if (callingView != null && callingView.getParent() != null && callingBg != null) {
                    callingBg.setBackgroundColor(Color.BLACK);
                } else if (findingView != null && findingView.getParent() != null && findingBg != null) {
                    findingBg.setBackgroundColor(Color.BLACK);
                }
            }
        }
    }

    public View callingView;
    public RelativeLayout callingBg;

    //展示呼叫中
    private void showCallingView() {
        // The calling view has a cancel button (reason 0) and a blur holder whose slides close or
        // open the local camera and refresh the background.
        callingView = LayoutInflater.from(this).inflate(R.layout.video_calling_layout, rlCallingViewHolder, false);
        callingBg = callingView.findViewById(R.id.ll_video_calling_bg);
        rlCallingViewHolder.addView(callingView);
        ImageView ivCancel = callingView.findViewById(R.id.iv_cancel_calling);
        ivCancel.setOnClickListener(v -> hangUp(0));
        BlurImageHolder bihCallingBlurHolder = callingView.findViewById(R.id.bih_calling_bh_holder);
        bihCallingBlurHolder.setOnSlideListener(new BlurImageHolder.OnSlideListener() {
            @Override
            public void onSlideLeft() {
                muteLocalCamera2();
                applyBackground();
            }

            @Override
            public void onSlideRight() {
                openLocalCamera();
                applyBackground();
            }
        });
        rlCallingViewHolder.setVisibility(View.VISIBLE);

    }

    public View beCallingView;
    public UserIconView findingUserIcon;

    //展示响铃中
    private void showBeCallingView() {

        // The reject path stops the ringtone before asking the presenter to reject. Accept goes
        // straight to the presenter for certified users; otherwise both dialog buttons hang up
        // with reason 1, and confirm also opens certification.
        beCallingView = LayoutInflater.from(this).inflate(R.layout.video_be_calling_layout, rlCallingViewHolder, false);
        rlCallingViewHolder.addView(beCallingView);
        ImageView ivReject = beCallingView.findViewById(R.id.iv_cancel_be_calling);
        ivReject.setOnClickListener(v -> {
            ChatInvitingStore.get().stopRinging();
            presenter.rejectCall(channelInfo.getChannelId());
        });
        ImageView ivAccept = beCallingView.findViewById(R.id.iv_anwser_be_calling);
        ivAccept.setOnClickListener(v -> {
            if (AuthChecker.isCertified()) {
                presenter.answerCall(channelInfo.getChannelId());
            } else {
                ConfirmDialog dialog = ConfirmDialog.create(VideoChatActivity.this, "",
                        ResourceUtils.getString(R.string.real_certification_tips),
                        ResourceUtils.getString(R.string.confirm),
                        ResourceUtils.getString(R.string.cancel),
                        dialog1 -> {
                            RouterUtils.toRealCertification(VideoChatActivity.this);
                            hangUp(1);
                        }, dialog1 -> {
                    hangUp(1);
                });
                dialog.show();
            }
        });

        rlCallingViewHolder.setVisibility(View.VISIBLE);
    }

    public View findingView; //匹配中视图
    public RelativeLayout findingBg;
    public TextView girlCountText; //匹配中文本
    public TextView waitingText; //等待文本

    public SVGAImageView waveAnim;

    //展示匹配中
    private void showFindingView() {
        // Attaches the matching overlay to the window content and keeps references to its parts so
        // updateFindingProgress and setupFindingActions can use them.
        contentLayout = findViewById(android.R.id.content);
        findingView = LayoutInflater.from(VideoChatActivity.this).inflate(R.layout.request_finding_layout, contentLayout, false);
        contentLayout.addView(findingView);
        findingBg = findingView.findViewById(R.id.ll_request_finding_view_bg);
        stopFindingIcon = findingView.findViewById(R.id.iv_stop_request_finding);
        waveAnim = findingView.findViewById(R.id.svga_wave_anim);
        girlCountText = findingView.findViewById(R.id.tv_num_girl_recieve_request);
        waitingText = findingView.findViewById(R.id.tv_waiting_txt);
        findingUserIcon = findingView.findViewById(R.id.uiv_finding_icon);
        BlurImageHolder bihCallingBlurHolder = findingView.findViewById(R.id.bih_calling_bh_holder);
        // Same slide behavior as the calling view: left closes the local camera, right opens it,
        // then the background is refreshed.
        bihCallingBlurHolder.setOnSlideListener(new BlurImageHolder.OnSlideListener() {
            @Override
            public void onSlideLeft() {
                muteLocalCamera2();
                applyBackground();

            }

            @Override
            public void onSlideRight() {
                openLocalCamera();
                applyBackground();
            }
        });

    }

    public TextView loadingNickname;
    public View loadingView;
    public FrameLayout contentLayout;
    public UserIconView loadingUserIcon;
    public TextView requestPrice;

    //展示匹配成功后的加载中
    private void showLoadingView() {
        // Only inflates and attaches the overlay; showLoadingInfo fills it in and must be called
        // after this.
        contentLayout = findViewById(android.R.id.content);
        loadingView = LayoutInflater.from(VideoChatActivity.this).inflate(R.layout.request_loading_layout, contentLayout, false);
        contentLayout.addView(loadingView);
    }

    //检查权限，因为目前视频都需要麦克风和摄像头权限，故特殊处理
    private void checkPermissions() {
        // The intent is parsed before permissions are requested, so channelInfo is set even when
        // onDenied hangs up.
        parseIntentInfo();
        String[] permissions = new String[] {
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // If any permission is denied the screen hangs up with reason -1 and finishes; if all are
        // granted the session is set up.
        requestPermissionsThenRun(permissions, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.get().show(R.string.video_chat_need_permisson);
                hangUp(-1);
                finish();
            }

            @Override
            public void onGranted() {
                initChatSession();
            }
        });
    }

    private void muteLocalCamera2() {
        // Does nothing if the camera is already closed.
        if (!cameraOpen) {
            return;
        }
        // callType 2 may not close its camera; only a toast is shown.
        if (callType == 2) {
            ToastUtils.get().show(R.string.poster_cant_mute_camera);
            return;
        }
        rtcEngine.muteLocalCamera(true, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        ivLocalMuteCameraBg.setVisibility(View.VISIBLE);
        ivLocalMuteCameraOpenBtn.setVisibility(View.VISIBLE);
        flLocalVideoHolder.setVisibility(View.GONE);
        cameraOpen = false;
        SpUtils.get().putBoolean(AccountManager.getUserId() + "_is_camera_opened", false);
        // The reopen button appears over the local holder, sized to match the current layout mode.
        updateCameraButtonLayout();

    }

    private void updateCameraButtonLayout() {
        // Full screen local (LAYOUT_MODE_LOCAL_FULL) uses a 208x48 dp button 220 dp from the
        // bottom; small local uses 64x26 dp, 24 dp from the bottom, with a smaller image.
        FrameLayout.LayoutParams muteLocalCameraBtnLayoutParams = (FrameLayout.LayoutParams) ivLocalMuteCameraOpenBtn.getLayoutParams();
        if (layoutMode == LAYOUT_MODE_REMOTE_FULL) {
            muteLocalCameraBtnLayoutParams.width = AutoSizeUtils.dp2px(getActivity(), 64);
            muteLocalCameraBtnLayoutParams.height = AutoSizeUtils.dp2px(getActivity(), 26);
            muteLocalCameraBtnLayoutParams.bottomMargin = AutoSizeUtils.dp2px(getActivity(), 24);
            ivLocalMuteCameraOpenBtn.setImageResource(R.mipmap.iv_local_mute_camera_open_small_icon);
        } else if (layoutMode == LAYOUT_MODE_LOCAL_FULL) {
            muteLocalCameraBtnLayoutParams.width = AutoSizeUtils.dp2px(getActivity(), 208);
            muteLocalCameraBtnLayoutParams.height = AutoSizeUtils.dp2px(getActivity(), 48);
            muteLocalCameraBtnLayoutParams.bottomMargin = AutoSizeUtils.dp2px(getActivity(), 220);
            ivLocalMuteCameraOpenBtn.setImageResource(R.mipmap.iv_local_mute_camera_open_big_icon);
        }
        ivLocalMuteCameraOpenBtn.setLayoutParams(muteLocalCameraBtnLayoutParams);
    }

    private void setupFindingActions() {
        // Loading icons leads to onUserIconsLoaded, which starts the clock and the progress loop.
        presenter.loadUserIcons();
        stopFindingIcon.setOnClickListener(v -> {
            // The stop button records a different "start match" label for begPriceType 2 than for
            // others before hanging up with reason -1.
            if (channelInfo.getBegPriceType() == 2) {
                saveNode("【视频】VIP/开始匹配", "【视频】取消匹配");
            } else {
                saveNode("【视频】普通/开始匹配", "【视频】取消匹配");
            }
            hangUp(-1);
        });
        if (!waveAnim.isAnimating()) {
            waveAnim.startAnimation();
        }
    }

    //解析意图拿到数据
    private void parseIntentInfo() {
        // The channel arrives as JSON under "ONE_2_ONE_CHANNEL_INFO"; role comes from it, and
        // callType from the signed-in account.
        Intent mIntent = getIntent();
        String channelInfoString = mIntent.getStringExtra("ONE_2_ONE_CHANNEL_INFO");
        Gson gson = new Gson();
        channelInfo = gson.fromJson(channelInfoString, One2OneChannelInfo.class);
        role = channelInfo.getRole();
        // For a call opened from an IM push, the channel is checked with the server first.
        if (mIntent.getBooleanExtra("is_from_im_push", false)) {
            presenter.checkChannel(channelInfo.getChannelId());
        }
        callType = AccountManager.getRoleType();
    }


    /**
     * Leaving the screen while the random match is still searching ends the match with reason -1;
     * other roles keep the call in the background.
     */
    @Override
    public void onPause() {
        if (role == ROLE_RANDOM) { //匹配中切后台，直接关闭页面
            if (findingView != null && findingView.getParent() != null) {
                hangUp(-1);
            }
        }
        super.onPause();
    }

    //绑定各种操作
    private void bindActions() {
        ivHangUp.setOnClickListener(v -> {
            // The hang-up button asks for confirmation, and confirming ends with reason 4, which
            // sendCallRecord marks as abnormal.
            ConfirmDialog confirmDialog = ConfirmDialog.create(getActivity(), null,
                    ResourceUtils.getString(R.string.r_u_confirm_hang_up),
                    "确认",
                    "取消",
                    dialog -> hangUp(4),
                    null);
            confirmDialog.show();
        });
        mhLocalVideoHolder.setOnMoveHolderClickListener(new MoveableVideoHolder.OnVideoHolderListener() {
            @Override
            public void onMuteCameraClick() {
                openLocalCamera();
            }

            @Override
            public void onClick() {
                LogUtils.debug("mhLocalVideoHolder clicked");
                // A click on the small local holder requests a switch shot; a click on the full
                // local holder toggles the controls.
                if (layoutMode == LAYOUT_MODE_REMOTE_FULL) {
                    markSwitchShot();
                } else {
                    toggleUi();
                }
            }
        });
        mhRemoteVideoHolder.setOnMoveHolderClickListener(new MoveableVideoHolder.OnVideoHolderListener() {
            @Override
            public void onClick() {
                LogUtils.debug("mhRemoteVideoHolder clicked");
                // Mirror of the local holder: clicking the small remote holder requests a switch
                // shot, clicking the full one toggles the UI.
                if (layoutMode == LAYOUT_MODE_LOCAL_FULL) {
                    markSwitchShot();
                } else {
                    toggleUi();
                }
            }

            @Override
            public void onMuteCameraClick() {

            }
        });
        ivVideoChatGift.setOnClickListener(v -> {
            GiftSendDialog dogFoodSendDialog = GiftSendDialog.create(getActivity(), 0, channelInfo.getTargetUserId());
            dogFoodSendDialog.show();
        });
        ivVideoChatRtc.setOnClickListener(v -> {
            showBeautyPanel();
        });
        tvFollow.setOnClickListener(v -> {
            // Nothing happens until the target's info has loaded.
            if (targetUserInfo == null) {
                return;
            }
            // Sends 1 when the target is already followed and 0 otherwise, then flips the local
            // flag and button straight away without waiting for the request.
            if (targetUserInfo.isConcerned()) {
                CommonUtils.follow(channelInfo.getTargetUserId(), 1);
                tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
                tvFollow.setText(ResourceUtils.getString(R.string.follow));
                targetUserInfo.setConcerned(false);
            } else {
                CommonUtils.follow(channelInfo.getTargetUserId(), 0);
                tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_white_50dp_corners_bg);
                tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
                targetUserInfo.setConcerned(true);
            }
        });

        ivVideoChatRecharge.setOnClickListener(v -> {
            // The recharge dialog is told whether a low balance warning came in, then the warning
            // state is cleared.
            PayManager.get().showRecharge(getActivity(), balanceLow);
            balanceLow = false;
            tvBalanceNotice.setVisibility(View.GONE);
        });

        ivImChat.setOnClickListener(v -> {
            vcImChatView.setVisibility(vcImChatView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        ivMore.setOnClickListener(v -> showMoreMenu());
        ivVideoChatTopic.setOnClickListener(v -> {
            toggleTopicView();
        });
    }

    //初始化rtc引擎
    private void setupEngine() {
        // The beauty render config is built and given to RenderManager before the engine instance
        // is created.
        beautyRender = createBeautyRender();
        RenderManager.get().setRenderer(beautyRender);
        JsonObject json = new JsonObject();
        json.addProperty("user_specified_video_preprocess", "TRUE");
        // The engine instance is obtained with an extras JSON holding a single flag.
        rtcEngine = AliRtcEngine.getInstance(getApplicationContext(), json.toString());
        AliRtcEngine.setH5CompatibleMode(1);
        rtcEngine.setRtcEngineEventListener(engineListener);
        rtcEngine.setRtcEngineNotify(engineNotify);
        rtcEngine.configLocalAudioPublish(true);
        rtcEngine.configLocalCameraPublish(true);
        // Remote audio and camera are configured here only when the target is already known;
        // random matching does the same later in the RequestChatLoadingEvent handler.
        if (channelInfo.getTargetUserId() != null) {
            rtcEngine.configRemoteAudio(channelInfo.getTargetUserId(), true);
            rtcEngine.configRemoteCameraTrack(channelInfo.getTargetUserId(), true, true);
            rtcEngine.subscribe(channelInfo.getTargetUserId());
        }
        rtcEngine.setRecordingVolume(100);
        rtcEngine.setPlayoutVolume(playoutVolume);
        // Camera track profile is 720x960 at 30 fps, and output goes to the speakerphone.
        rtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30,
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        rtcEngine.enableSpeakerphone(true);
        // Accounts with role type 1 start with the camera closed unless their saved preference
        // says it was open.
        if (AccountManager.getRoleType() == 1 && !SpUtils.get().getBoolean(
                AccountManager.getUserId() + "_is_camera_opened", false)) {
            cameraOpen = false;
        }
    }

    private void subscribeImEvents() {
        // Each subscription checks channel and user ids, so events for other calls or users are
        // ignored.
        addDisposable(RxBus.get().subscribe(HangUpEvent.class, event -> {
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())
                && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                hangUp(-1);
                ToastUtils.get().show(R.string.target_user_hang_up);
            }
        }));

        addDisposable(RxBus.get().subscribe(OfflineEvent.class, event -> {
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())
                && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                // Reason 6 is reported as an abnormal call with result 2.
                hangUp(6);
                ToastUtils.get().show(R.string.target_user_offline);
            }
        }));

        addDisposable(RxBus.get().subscribe(RefuseEvent.class, event -> {
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())
                && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                hangUp(-1);
                ToastUtils.get().show(R.string.target_user_refuse);
            }
        }));

        // In audit mode the balance, trial card and coin events are not subscribed at all.
        if (!CommonUtils.isAuditMode()) {
            addDisposable(RxBus.get().subscribe(AboutNoMoneyEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                    // With under one unit of time left the recharge dialog opens at once; in every
                    // case the controls are shown and the balance notice turned on.
                    if (event.getTimeLeft() < 1) {
                        PayManager.get().showRecharge(getActivity(), true);
                    }
                    if (!uiVisible) {
                        toggleUi();
                    }
                    tvBalanceNotice.setVisibility(View.VISIBLE);
                    balanceLow = true;
                }
            }));

            addDisposable(RxBus.get().subscribe(TryCardAboutNoEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                    if (event.getTimeLeft() < 1) {
                        PayManager.get().showRecharge(getActivity(), true);
                    }
                    ToastUtils.get().show(event.getMessage());
                }
            }));

            addDisposable(RxBus.get().subscribe(TryCardStartedEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                    ToastUtils.get().show(event.getMessage());
                }
            }));

            //收到主播积分值变更，弹toast：主播积分增加xx \n当前魅力等级xx
            addDisposable(RxBus.get().subscribe(PosterCoinChangedEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                    // The toast combines the formatted new coin count and the current charm level.
                    String tips = "主播积分增加" + NumberFormatUtils.format(event.getCoinsNewNum()) + "\n当前魅力等级" + event.getmLevel();
                    ToastUtils.get().show(tips);
                }
            }));
        }
        addDisposable(RxBus.get().subscribe(NoMoneyEvent.class, event -> {
            if (!TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                return;
            }
            // If the target ran out, the call ends with reason -1 (no record); if the local user
            // ran out, with reason 4, which is recorded as abnormal.
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())) {
                hangUp(-1);
                if (!CommonUtils.isAuditMode()) {
                    ToastUtils.get().show(R.string.target_user_no_money);
                }
            } else if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())) {
                hangUp(4);
                if (!CommonUtils.isAuditMode()) {
                    ToastUtils.get().show(R.string.u_have_no_money);
                }
            }
        }));
        // Any socket disconnect ends the call, whatever its channel.
        addDisposable(RxBus.get().subscribe(SocketDisconnectEvent.class, event -> {
            ToastUtils.get().show(R.string.ur_network_not_good);
            hangUp(-1);
        }));
        addDisposable(RxBus.get().subscribe(RequestChatLoadingEvent.class, event -> {
            // In random matching this event names the matched user. The remote audio, camera,
            // canvas, user info and IM chat are set up for that id, and the finding overlay is
            // replaced by the loading overlay.
            if (TextUtils.equals(channelInfo.getChannelId(), event.getChannelId())) {
                channelInfo.setTargetUserId(event.getUserId());
                rtcEngine.configRemoteAudio(channelInfo.getTargetUserId(), true);
                rtcEngine.configRemoteCameraTrack(channelInfo.getTargetUserId(), true, true);
                rtcEngine.subscribe(channelInfo.getTargetUserId());
                setupRemoteCanvas();
                presenter.loadTargetUserInfo(channelInfo.getTargetUserId());
                vcImChatView.initChat(this, channelInfo.getTargetUserId(),new
                        ChatViewCallback(this));
                vcImChatView.setOnNewMessageListener(message -> {
                    if (clChatingActionHolder.getVisibility() == View.VISIBLE && vcImChatView.getVisibility() == View.GONE) {
                        vcImChatView.setVisibility(View.VISIBLE);
                    }
                });
                removeFindingView();
                showLoadingView();
                showLoadingInfo(event.getAvatar(),event.getNickname());
            }
        }));

        addDisposable(RxBus.get().subscribe(GetGiftEvent.class, event -> {
            if (TextUtils.equals(channelInfo.getTargetUserId(), event.getUserId())) {
                // Only gifts from the current target are played.
                GiftManager.get().playGift(getActivity(), event.getGiftId(), false);
            }
        }));

        addDisposable(RxBus.get().subscribe(ServerMaintainEvent.class, event -> {
            ToastUtils.get().show(R.string.server_updating);
            // Server maintenance ends the call with reason 2, recorded as result 2.
            hangUp(2);
        }));
        // IllegalVideoEvent covers the named user's picture whatever the monitor status, while
        // VideoIllegalWarning goes through handleIllegalVideo, which requires monitorStatus 1.
        addDisposable(RxBus.get().subscribe(IllegalVideoEvent.class, event -> {
            if (TextUtils.equals(channelInfo.getChannelId(), event.channelId)) {
                showIllegalCover(event.userId);
            }
        }));
        addDisposable(RxBus.get().subscribe(VideoIllegalWarning.class, event -> {
            if (TextUtils.equals(channelInfo.getChannelId(), event.getChannelId())) {
                handleIllegalVideo(event.getUserId());
            }
        }));
        addDisposable(RxBus.get().subscribe(ChatRoomMonitorStatus.class, event -> {
            int status = event.getMonitorStatus();
            // Acts only when the status really changes. Turning monitoring off hides the eye and
            // clears any illegal cover at once by replacing the pending delayed message with an
            // immediate one.
            if (monitorStatus != status) {
                if (status == 1) {
                    showMonitorEye();
                } else {
                    showMonitorEyeGone();
                    handler.removeMessages(MSG_WHAT_CANCEL_HANGUP);
                    handler.sendEmptyMessage(MSG_WHAT_CANCEL_HANGUP);
                }
                monitorStatus = status;
            }
        }));
    }

    private RenderConfig createBeautyRender() {
        // This activity is registered as the tracking status listener, which the render config
        // reports to through h(int).
        return new RenderConfig.Builder(this).setInputTextureType(0).setCameraFacing(1)
                .setInputImageOrientation(RenderConfig.getCameraOrientation(1)).setOnTrackingStatusChangedListener(this).build();
    }

    private void setupLocalCanvas() {
        // The local canvas is created once; the texture observer is registered right after it.
        if (localCanvas == null) {
            localCanvas = new AliRtcEngine.AliVideoCanvas();
            localCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            localCanvas.view = flLocalVideoHolder;
            rtcEngine.setLocalViewConfig(localCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            registerTextureObserver();
        }
    }

    private void setupRemoteCanvas() {
        // Without a target id there is nothing to bind; random matching calls this again once the
        // match arrives.
        if (channelInfo.getTargetUserId() == null) {
            return;
        }
        if (remoteCanvas == null) {
            remoteCanvas = new AliRtcEngine.AliVideoCanvas();
            remoteCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            remoteCanvas.view = flRemoteVideoHolder;
            rtcEngine.setRemoteViewConfig(remoteCanvas, channelInfo.getTargetUserId(),
                    AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
        // For callType 2 the remote surface is hidden so the blur holder is visible, and blur
        // levels are taken while the peer's camera is on. Other call types get slide gestures that
        // close or open their own camera.
        if (callType == 2) {
            ivRemoteBlur.setOnBlurListener(level -> {
                if (!remoteMuted) {
                    blurLevel = level;
                }
            });
            flRemoteVideoHolder.setVisibility(View.GONE);
        } else {
            ivRemoteBlur.setOnSlideListener(new BlurImageHolder.OnSlideListener() {
                @Override
                public void onSlideLeft() {
                    muteLocalCamera2();
                    applyBackground();
                }

                @Override
                public void onSlideRight() {
                    openLocalCamera();
                    applyBackground();
                }
            });
        }
        // The sample observer is registered at the end of the remote setup.
        registerVideoSampleObserver();
    }

    //本地画面定时截图上传，远端画面按模糊等级处理
    private void registerVideoSampleObserver() {
        // Local samples drive the 10 s snapshot upload; remote samples drive the blur for role
        // type 2 and clear connectedTime.
        rtcEngine.registerVideoSampleObserver(new AliRtcEngine.AliVideoObserver() {
            public long lastBlurTime;
            public long lastGcTime;
            public NativeBlurProcess blurProcess = new NativeBlurProcess();
            // Blur runs at most every 110 ms on high performance devices and every 170 ms on
            // others.
            public boolean highPerformance = DeviceUtils.isHighPerformance(getBaseContext());
            public int blurInterval = highPerformance ? 110 : 170;

            @Override
            public void onLocalVideoSample(AliRtcEngine.AliVideoSourceType type, AliRtcEngine.AliVideoSample sample) {
                // The first sample only starts the clock. While the call has not started or has
                // been hung up, each sample resets it, so the first upload comes 10 s after the
                // call is running.
                if (lastCaptureTime != 0L) {
                    if (mStarted && !hungUp) {
                        if (System.currentTimeMillis() - lastCaptureTime >= UPLOAD_TIME_INTERVAL) {
                            int status = monitorStatus;
                            // With the camera closed, a fixed placeholder image is uploaded
                            // instead of the frame.
                            if (!cameraOpen) {
                                WeakReference<Bitmap> reference = new WeakReference<>(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.close_local_remote_camera_bg));
                                uploadSnapshot(reference, status);
                                lastCaptureTime = System.currentTimeMillis();
                                return;
                            }
                            byte[] yuvData;
                            try {
                                // The Y, U and V planes are packed into one NV21 buffer for
                                // YuvImage.
                                yuvData = JNIUtils.getInstance()
                                        .getYUVNV21Data(sample.dataFrameY, sample.dataFrameU, sample.dataFrameV,
                                        sample.width, sample.height);
                            } catch (Exception ex) {
                                // If packing throws, a zero-filled buffer of NV21 size is used;
                                // for 720x960 that is 720*960*3/2 = 1 036 800 bytes.
                                yuvData = new byte[sample.width * sample.height * 3 / 2];
                            }
                            YuvImage image = new YuvImage(yuvData, ImageFormat.NV21, sample.width, sample.height, null);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The whole frame is compressed to JPEG at quality 100 and decoded
                            // back into a Bitmap for the upload path.
                            image.compressToJpeg(new Rect(0, 0, sample.width, sample.height), 100, stream);
                            WeakReference<Bitmap> reference = new WeakReference<>(BitmapFactory.decodeByteArray(stream.toByteArray(),
                                    0, stream.size()));
                            uploadSnapshot(reference, status);
                            lastCaptureTime = System.currentTimeMillis();
                        }
                        // Returning here skips the reset below, so the period keeps counting from
                        // the last upload during the call.
                        return;
                    }
                }
                lastCaptureTime = System.currentTimeMillis();
            }

            @Override
            public void onRemoteVideoSample(String userId, AliRtcEngine.AliVideoSourceType type,
                    AliRtcEngine.AliVideoSample sample) {
                // The first remote frame clears connectedTime, which stops the chat timer's
                // re-subscribe loop.
                if (connectedTime > 0L) {
                    connectedTime = 0L;
                }
                // Only accounts with role type 2 blur the remote picture.
                if (AccountManager.getRoleType() != 2) {
                    return;
                }
                // At level 5 or below, if the holder is still blurred, the surface is shown and
                // the blur cleared on the UI thread through the blur executor; frames are not
                // processed.
                if (blurLevel <= 5) {
                    if (!ivRemoteBlur.isBlurred()) {
                        return;
                    }
                    Runnable runnable = () -> runOnUiThread(() -> {
                        if (flRemoteVideoHolder.getVisibility() == View.GONE) {
                            flRemoteVideoHolder.setVisibility(View.VISIBLE);
                        }
                        ivRemoteBlur.resetBlur();
                        LogUtils.debug("onRemoteVideoSample", "onRemoteVideoSample==>0");
                    });
                    blurProcess.excute(runnable);
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Frames are throttled: with a 170 ms interval, a frame 100 ms after the last blur
                // is skipped and one 180 ms after is processed.
                if (currentTimeMillis - lastBlurTime >= blurInterval) {
                    lastBlurTime = currentTimeMillis;
                    byte[] yuvData;
                    try {
                        yuvData = JNIUtils.getInstance()
                                .getYUVNV21Data(sample.dataFrameY, sample.dataFrameU, sample.dataFrameV, sample.width,
                                sample.height);
                    } catch (Exception ex) {
                        // A frame that cannot be packed is dropped after logging.
                        LogUtils.info("onRemoteVideoSample", "JNIUtils==>Error==>" + ex.getMessage());
                        return;
                    }
                    blurProcess.excute(() -> {
                        SoftReference<Bitmap> reference = blurProcess.blurByScript(highPerformance, yuvData, sample.width,
                                sample.height, blurLevel, getBaseContext());
                        // When blurByScript returns no reference, the frame is dropped.
                        if (reference == null) {
                            return;
                        }
                        runOnUiThread(() -> {
                            ivRemoteBlur.setImageBitmap(reference.get());
                            LogUtils.debug("onRemoteVideoSample", "onRemoteVideoSample==>blured");
                        });
                    });
                }
                // Requests a garbage collection at most once every 20 s while remote samples keep
                // arriving.
                if (currentTimeMillis - lastGcTime >= 20000L) {
                    Runtime.getRuntime().gc();
                    lastGcTime = currentTimeMillis;
                }
            }
        });
    }

    public String getChannelId3() {
        // Gives the current channel id.
        return this.channelInfo.getChannelId();
    }

    public int getRoleType() {
        // Returns 1 for random matching and grabbing, 0 for every other role.
        if (role == ROLE_RANDOM || role == ROLE_GRAB) {
            return 1;
        }
        return 0;
    }

    public int getCallState() {
        // Returns 0 before the call has started, 2 once it has started and been hung up, and 1
        // while it is running.
        if (!mStarted) {
            return 0;
        } else {
            if (hungUp) {
                return 2;
            }
            return 1;
        }
    }

    //挂断
    private void hangUp(int reason) {
        // Can be called more than once; the ringtone is stopped and hungUp set only on the first
        // call, while the timer, engine and presenter steps repeat.
        LogUtils.warn("hangup", "hangup==>" + reason);
        if (!hungUp) {
            ChatInvitingStore.get().stopRinging();
            hungUp = true;
        }
        disposeRequests();
        if (chatTimer != null) {
            chatTimer.cancel();
        }
        // For random matching the finding overlay and its progress loop are removed.
        if (role == ROLE_RANDOM) {
            removeFindingView();
        }
        if (rtcEngine != null) {
            // Local preview and all remote audio and video stop at once, before the server call
            // finishes.
            rtcEngine.stopPreview();
            rtcEngine.muteAllRemoteVideoRendering(true);
            rtcEngine.muteAllRemoteAudioPlaying(true);
        }
        if (presenter != null) {
            presenter.setClosing(true);
        }
        // A started call ends through requestHangUp and the end dialogs. Otherwise the channel is
        // ended without a callback, a call record is sent with 0 connected time, and the screen
        // finishes at once.
        if (mStarted) {
            requestHangUp(reason);
        } else {
            if (channelInfo != null) {
                CommonUtils.endChannel(role, channelInfo.getChannelId(), null);
                sendCallRecord(reason, 0);
            }
            finish();
        }
        // The in-call flag is cleared again in onDestroy.
        App.get().setInCall(false);
    }

    private void requestHangUp(int reason) {
        // ended is set when the first end request goes out, so a later hang-up does
        // not send a second end request.
        if (ended) {
            return;
        }
        ended = true;
        showLoading();
        // Success or failure of the first end request both lead to presenter.endChannel with the
        // same reason, so the end dialogs follow either way.
        CommonUtils.endChannel(role, channelInfo.getChannelId(), new ResultCallback() {
            @Override
            public void onSuccess() {
                presenter.endChannel(channelInfo.getChannelId(), reason);
            }

            @Override
            public void onError() {
                presenter.endChannel(channelInfo.getChannelId(), reason);
            }
        });
    }

    @Override
    public void showLoading() {
        // The loading dialog stays up until onEndChannel or onChannelLeave dismisses it.
        getLoadingDialog().show();
    }

    @Override
    public void dismissLoading() {
        getLoadingDialog().dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE blocks screenshots and screen recording of the window, and
        // FLAG_KEEP_SCREEN_ON stops the screen sleeping during the call; onEndChannel clears the
        // secure flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        App.get().setInCall(true);
    }

    @Override
    public void onDestroy() {
        // Cancels both timers and all handler work before the engine leaves and is destroyed.
        App.get().setInCall(false);
        if (chatTimer != null) {
            chatTimer.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        vcImChatView.release();
        handler.removeCallbacksAndMessages(null);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.destroy();
        }
        // imageExecutor is only created by uploadSnapshot, so it can still be null here; any
        // exception from shutdownNow is caught and logged.
        try {
            imageExecutor.shutdownNow();
        } catch (Exception ignore) {
            LogUtils.info("noting happend,just wait the treadpool to die");
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message message) {
        // Runs on the main thread for every delayed job sent through the shared handler.
        switch (message.what) {
            case UPDATE_FIND_WAIT:
                girlCount++;
                updateFindingProgress();
                break;
            case VOLUME_CONTROL_HIDE:
                vcvVolumeController.setVisibility(View.GONE);
                break;
            case MSG_WHAT_CANCEL_HANGUP:
                // Removes either illegal cover; the surface comes back only when its camera-off
                // cover is not shown.
                if (ivLocalIllegalBg.getVisibility() == View.VISIBLE) {
                    ivLocalIllegalBg.setVisibility(View.GONE);
                    if (ivLocalMuteCameraBg.getVisibility() == View.GONE) {
                        flLocalVideoHolder.setVisibility(View.VISIBLE);
                    }

                }

                if (ivRemoteIllegalBg.getVisibility() == View.VISIBLE) {
                    ivRemoteIllegalBg.setVisibility(View.GONE);
                    if (ivRemoteMuteCameraBg.getVisibility() == View.GONE) {
                        flRemoteVideoHolder.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case MSG_WHAT_ONLINE:
                String userId = (String) message.obj;
                // Until the target id is set, the same user id is re-posted after 100 ms. The
                // local camera views below are updated on every pass.
                if (channelInfo.getTargetUserId() == null) { //万一还没有初始化好远端id,就延迟
                    Message msg = Message.obtain();
                    msg.what = message.what;
                    msg.obj = message.obj;
                    handler.sendMessageDelayed(msg, 100);
                } else {
                    onRemoteUserOnline(userId);
                }
                if (!cameraOpen) { //如果本地摄像头没开，则关闭
                    ivLocalMuteCameraBg.setVisibility(View.VISIBLE);
                    ivLocalMuteCameraOpenBtn.setVisibility(View.VISIBLE);
                    flLocalVideoHolder.setVisibility(View.GONE);
                } else {
                    ivLocalMuteCameraBg.setVisibility(View.GONE);
                    ivLocalMuteCameraOpenBtn.setVisibility(View.GONE);
                    flLocalVideoHolder.setVisibility(View.VISIBLE);
                }
                break;
            // Shown 10 s after h reports no face for role type 2, unless a later status cancels
            // the message first.
            case MSG_WHAT_NO_FACE_DETECTED: {
                LogUtils.error("onTrackingStatusChanged", "onTrackingStatusChanged==>显示提示");
                contentLayout = findViewById(android.R.id.content);
                noFaceView = LayoutInflater.from(VideoChatActivity.this).inflate(R.layout.no_face_notice_view, contentLayout, false);
                contentLayout.addView(noFaceView);
            }
            break;

        }
    }

    private void handleIllegalVideo(String userId) {
        // Warnings only cover the picture while monitoring is on; otherwise they are just logged.
        if (monitorStatus == 1) {
            showIllegalCover(userId);
        } else {
            LogUtils.error("VideoIllegal", "视频存在违规，但是啥也不干~");
        }
    }

    //违规时遮住对应画面，15秒后恢复
    private void showIllegalCover(String userId) {
        // The local or remote picture is covered depending on whether the id is the signed-in
        // user.
        if (AccountManager.isSelf(userId)) {
            LogUtils.error("VideoIllegal", "自己违规了");
            ivLocalIllegalBg.setVisibility(View.VISIBLE);
            flLocalVideoHolder.setVisibility(View.GONE);
        } else {
            LogUtils.error("VideoIllegal", "对方违规了");
            ivRemoteIllegalBg.setVisibility(View.VISIBLE);
            flRemoteVideoHolder.setVisibility(View.GONE);
        }
        // Each new event restarts the 15 s clock: a second event 10 s after the first keeps the
        // cover up until 25 s.
        handler.removeMessages(MSG_WHAT_CANCEL_HANGUP);
        handler.sendEmptyMessageDelayed(MSG_WHAT_CANCEL_HANGUP, 1000 * 15);
    }


    private void onRemoteUserOnline(String userId) {
        // Marks the call as started, which toggleUi, markSwitchShot, hangUp, getCallState and
        // onVolumeKey rely on.
        mStarted = true;
        connectedTime = System.currentTimeMillis();
        // Each role removes its own waiting view and shows the controls, but only when the online
        // user is the current target.
        if (role == ROLE_REQUESTER) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                removeCallingView();
                clChatingActionHolder.setVisibility(View.VISIBLE);
                markSwitchShot();
            }
        } else if (role == ROLE_ANWSER) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                removeBeCallingView();
                clChatingActionHolder.setVisibility(View.VISIBLE);
                markSwitchShot();
            }
        } else if (role == ROLE_RANDOM) { //随机约,对方在线
            if (TextUtils.equals(userId, channelInfo.getTargetUserId())) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);
                removeFindingView();
                removeLoadingView();
                markSwitchShot();
            }
        } else if (role == ROLE_GRAB) { //抢单,对方在线
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);
                removeLoadingView();
                markSwitchShot();

            }
        } else if (role == ROLE_AUTO) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);
                markSwitchShot();
            }
        }
        // Whatever the role, the call then counts as connected: the chat timer starts and the
        // monitor eye animation plays.
        ChatInvitingStore.get().onCallConnected();
        startChatTimer();
        // The blur notice is shown to callType 2 only once per install, guarded by the
        // "_blur_noticed" preference.
        if (callType == 2 && !SpUtils.get().getBoolean("_blur_noticed", false)) {
            showBlurNotice();
            //模糊功能提示只显示一次
            SpUtils.get().putBoolean("_blur_noticed", true);
        }
        showMonitorEye();
    }

    private void sendCallRecord(int reason, long connectedTime) {
        // Nothing is sent without a target or for reason -1.
        if (channelInfo.getTargetUserId() == null) {
            return;
        }
        if (reason == -1) {
            return;
        }
        // Reasons 4 and above are abnormal. Reasons 1 and 5 map to result 1, 2 and 6 to 2, 3 to 3,
        // and all others to 0; for example reason 6 sends abnormal with result 2.
        boolean abnormal = reason >= 4;
        int callResult = 0;
        if (reason == 1) {
            callResult = 1;
        } else if (reason == 2) {
            callResult = 2;
        } else if (reason == 3) {
            callResult = 3;
        } else if (reason == 5) {
            callResult = 1;
        } else if (reason == 6) {
            callResult = 2;
        }
        VoiceOrVideoCallInfo info = new VoiceOrVideoCallInfo(1, abnormal, callResult, connectedTime);
        IMMessageSender.get().sendCallInfo(channelInfo.getTargetUserId(), SessionTypeEnum.P2P, info, false);
    }

    @Override
    public void onChannelInfoReady(One2OneChannelInfo channelInfo) {
        // Only the join credentials are copied from the fresh channel info; ids, role and target
        // stay as parsed, and the channel is joined with them.
        this.channelInfo.setGslb(channelInfo.getGslb());
        this.channelInfo.setNonce(channelInfo.getNonce());
        this.channelInfo.setTimestamp(channelInfo.getTimestamp());
        this.channelInfo.setToken(channelInfo.getToken());
        joinChannel();
    }

    @Override
    public void onTargetUserInfo(TargetUserBaseInfo userInfo) {
        this.targetUserInfo = userInfo;
        tvTargetUserName.setText(targetUserInfo.getNickname());
        // VIP type 0 gets the silver icon with white text, 1 the gold icon with a gradient name,
        // and any other value no icon.
        switch (userInfo.getVipType()) {
            case 0:
                ivTargetVipIcon.setVisibility(View.VISIBLE);
                ivTargetVipIcon.setImageResource(R.mipmap.silver_vip_icon);
                tvTargetUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
            case 1:
                ivTargetVipIcon.setVisibility(View.VISIBLE);
                ivTargetVipIcon.setImageResource(R.mipmap.gold_vip_icon);
                TextGradientUtils.setGradient(tvTargetUserName, ResourceUtils.getColor(R.color.cea7119),
                        ResourceUtils.getColor(R.color.cffbb30));
                break;
            default:
                ivTargetVipIcon.setVisibility(View.GONE);
                tvTargetUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
        }

         // The follow button shows the state from the server until a tap flips it locally.
         if (userInfo.isConcerned()) {
             tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_white_50dp_corners_bg);
             tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
         } else {
             tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
             tvFollow.setText(ResourceUtils.getString(R.string.follow));
         }
        vvVipLevel.setLevel(userInfo.getGender(), userInfo.getRichLevel(),
                userInfo.getLevel());
    }

    @Override
    public void onUserIconsLoaded(List<String> userIcons) {
        // Starts the matching clock here, so the 120 s limit counts from when icons arrive rather
        // than from the screen opening.
        this.userIcons.addAll(userIcons);
        requestStartTime = System.currentTimeMillis();
        if (this.userIcons != null && !this.userIcons.isEmpty()) {
            updateFindingProgress();
        }
    }

    @Override
    public void onEndChannel(EndChannelInfo endChannelInfo, int reason) {
        // The secure flag is lifted before the end dialog appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dismissLoading();
        // Role type 2 sees a call summary; others see a rating dialog, and both finish the screen
        // when closed or rated.
        if (AccountManager.getRoleType() == 2) {
            CallSummaryDialog dialog = CallSummaryDialog.create(this, endChannelInfo);
            dialog.setOnDismissListener(dialog1 -> finish());
            dialog.show();
        } else {
            CallRateDialog callRateDialog = CallRateDialog.create(this, channelInfo.getTargetUserId(),
                    callType == 1,
                    endChannelInfo);
            ended = true;
            callRateDialog.setOnAfterRateListener(() -> {
                callRateDialog.dismiss();
                finish();
            });
            callRateDialog.show();
        }
        // The engine leaves and is destroyed here; onDestroy repeats the same calls when the
        // screen finishes.
        rtcEngine.leaveChannel();
        rtcEngine.destroy();
        // The call record uses the server's end timestamp converted to milliseconds as the
        // connected time.
        sendCallRecord(reason, TimeUtils.toMillis(endChannelInfo.getTimestamp()));
    }

    @Override
    public void onCallAnswered() {
        hangUp(1);
    }

    @Override
    public void onCallError(ApiException error) {
        hangUp(1);
    }

    @Override
    public void onCancelCall() {
        hangUp(0);
    }

    @Override
    public void onCallEnded() {
        sendCallRecord(1, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            checkPermissions();
            firstResume = false;
        }
    }

    @Override
    public void onChannelLeave() {
        dismissLoading();
        rtcEngine.leaveChannel();
        rtcEngine.destroy();
        finish();
    }

    @Override
    @NonNull
    public VideoChatPresenter createPresenter() {
        return new VideoChatPresenter();
    }

    @Override
    public void onCallTimeout() {
        hangUp(7);
    }

    public void onVolumeKey(int keyCode) {
        // During a call the keys change the in-call playout volume; for example 195 + 10 = 205 is
        // clamped to 200, and mute drops it straight to 0.
        if (mStarted) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    playoutVolume += 10;
                    if (playoutVolume >= 200) {
                        playoutVolume = 200;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    playoutVolume -= 10;
                    if (playoutVolume <= 0) {
                        playoutVolume = 0;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    playoutVolume = 0;
                    break;
            }
            rtcEngine.setPlayoutVolume(playoutVolume);
            showVolumeController(playoutVolume);
        } else { //默认控制包括拨打中的音量
            // Before the call starts, volume up raises the music stream by one step; any other
            // volume key, mute included, lowers it, and the ringing store is told the volume
            // changed.
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager != null) {
                int mode = keyCode == KeyEvent.KEYCODE_VOLUME_UP ?
                        AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, mode, AudioManager.FLAG_SHOW_UI);
                ChatInvitingStore.get().onVolumeChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here. Key down and long press call onVolumeKey, and each call
        // applies one step; key up only consumes the key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            onVolumeKey(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            onVolumeKey(keyCode);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public VideoChatView initActionBar() {
        return this;
    }

    private void showVolumeController(int volume) {
        // The bar hides 2 s after the last change, because each change removes any pending hide
        // message and schedules a new one.
        vcvVolumeController.setVolume(volume);
        if (vcvVolumeController.getVisibility() == View.VISIBLE) {
            handler.removeMessages(VOLUME_CONTROL_HIDE);
            handler.sendEmptyMessageDelayed(VOLUME_CONTROL_HIDE, 2000);
        } else {
            vcvVolumeController.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(VOLUME_CONTROL_HIDE, 2000);
        }

    }

    @Override
    public void onTopicChanged(String topic) {
        updateTopicContent(topic);
    }

    private void updateTopicContent(String topic) {
        // topicContent only exists once toggleTopicView has inflated the panel, which is also the
        // only place topics are requested.
        topicContent.setText(topic);
    }

    /**
     * The no-face notice added by MSG_WHAT_NO_FACE_DETECTED; h removes it and sets this back to
     * null.
     */
    public View noFaceView; //没有人脸占位view

    /**
     * A status of 0 or less for role type 2 restarts a 10 s countdown to the no-face notice; any
     * other status cancels the countdown and removes a notice already on screen.
     */
    @Override
    public void h(int status) {
        LogUtils.error("onTrackingStatusChanged", "onTrackingStatusChanged==>" + status);
        if (status <= 0 && AccountManager.getRoleType() == 2) {
            handler.removeMessages(MSG_WHAT_NO_FACE_DETECTED);
            handler.sendEmptyMessageDelayed(MSG_WHAT_NO_FACE_DETECTED, 10 * 1000);
        } else {
            handler.removeMessages(MSG_WHAT_NO_FACE_DETECTED);
            if (noFaceView != null && noFaceView.getParent() != null) {
                runOnUiThread(() -> {
                    contentLayout.removeView(noFaceView);
                    noFaceView = null;
                });

            }
        }
    }

    private void uploadSnapshot(final WeakReference<Bitmap> bitmap, int status) {
        // The pool of three threads is created on the first upload and shut down in onDestroy.
        if (imageExecutor == null) {
            imageExecutor = Executors.newFixedThreadPool(3);
        }
        imageExecutor.execute(() -> {
            // The bitmap is held only weakly, so it may already have been reclaimed; the task then
            // does nothing, as it also does when compression fails.
            final Bitmap bitmapTemp = bitmap.get();
            if (bitmapTemp == null) {
                return;
            }
            final Bitmap outputBitmap = BitmapUtils.compress(bitmapTemp);
            if (outputBitmap == null) {
                return;
            }
            final File output = BitmapUtils.saveToFile(outputBitmap);
            if (output == null || !output.exists()) {
                LogUtils.error("upload", "无效截图");
                return;
            }
            // The upload itself is posted back to the handler with the channel id and the monitor
            // status taken at capture time.
            handler.post(() -> SnapshotUploader.upload(output, channelInfo.getChannelId(), status));
        });
    }

    private File rotateBitmapToFile(byte[] b, int width, int height) {
        // Rotates by -90 degrees about the image center and then mirrors horizontally.
        Matrix m = new Matrix();
        m.setRotate(-90, (float) width * 0.5f, (float) height * 0.5f);
        m.postScale(-1, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // b must hold width*height*4 ARGB_8888 bytes; a 480x640 frame needs 1 228 800.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(b));
        // The transformed copy takes the rotated size, so 480x640 becomes 640x480; it is saved and
        // then recycled.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        File output = BitmapUtils.saveToFile(bitmap);
        bitmap.recycle();
        return output;
    }

    private void setupVideoViews() {
        // The remote surface starts on top and movable, matching the initial
        // LAYOUT_MODE_LOCAL_FULL.
        flRemoteVideoHolder.setZOrderOnTop(true);
        flRemoteVideoHolder.setZOrderMediaOverlay(true);
        flLocalVideoHolder.setZOrderOnTop(false);
        flLocalVideoHolder.setZOrderMediaOverlay(false);
        mhLocalVideoHolder.setCanMove(false);
        mhRemoteVideoHolder.setCanMove(true);
        // Each role sets the local canvas and shows its waiting view. The requester joins at once
        // and starts the 31 s wait, the answerer does not join here, and random and grab join
        // after showing their overlays.
        if (role == ROLE_REQUESTER) {
            setupLocalCanvas();
            showCallingView();
            joinChannel();
            startWaitTimer();
        } else if (role == ROLE_ANWSER) {
            setupLocalCanvas();
            showBeCallingView();
        } else if (role == ROLE_RANDOM) { //随机约,需要先显示匹配界面，然后拉取角色信息
            setupLocalCanvas();
            rlUserInfoHolder.setVisibility(View.GONE);
            showFindingView();
            setupFindingActions();
            joinChannel();
        } else if (role == ROLE_GRAB) { //抢单,需要直接等待对方用户相应
            setupLocalCanvas();
            rlUserInfoHolder.setVisibility(View.GONE);
            showLoadingView();
            showLoadingInfo(getIntent().getStringExtra("url"),getIntent().getStringExtra("nickname"));
            joinChannel();
        } else if (role == ROLE_AUTO) {
            setupLocalCanvas();
            joinChannel();
        }
        // With the target known, its user info is loaded and the IM chat set up; tapping the chat
        // view toggles the controls, and a new message shows a hidden chat view while the controls
        // are visible.
        if (channelInfo.getTargetUserId() != null) {
            presenter.loadTargetUserInfo(channelInfo.getTargetUserId());
            vcImChatView.initChat(this, channelInfo.getTargetUserId(),
                    new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            toggleUi();
                        }
                    });
            vcImChatView.setOnNewMessageListener(message -> {
                if (clChatingActionHolder.getVisibility() == View.VISIBLE && vcImChatView.getVisibility() == View.GONE) {
                    vcImChatView.setVisibility(View.VISIBLE);
                }
            });
        }
        // The close-camera hint is shown to callType 1 only once per install, guarded by
        // "_close_camera_noticed".
        if (callType == 1 && !SpUtils.get().getBoolean("_close_camera_noticed", false)) {
            showCloseCameraNotice();
            SpUtils.get().putBoolean("_close_camera_noticed", true);
        }
        // After the views are in place, the background is applied, the remote canvas set up if
        // possible, and the local preview started.
        applyBackground();
        setupRemoteCanvas();
        rtcEngine.startPreview();
    }

    private void showLoadingInfo(String url,String nickname) {
        // Needs loadingView from showLoadingView. The stop button ends with reason 0.
        stopLoadingIcon = loadingView.findViewById(R.id.iv_stop_request_loading);
        loadingUserIcon = loadingView.findViewById(R.id.uiv_request_loading_icon);
        loadingNickname = loadingView.findViewById(R.id.uiv_request_loading_nickname);
        requestPrice = loadingView.findViewById(R.id.tv_request_price);
        stopLoadingIcon.setOnClickListener(v -> hangUp(0));
        loadingUserIcon.setUserIcon(url);
        loadingNickname.setText(nickname);
        // The price comes from the intent and defaults to 0; random matching and grabbing format
        // it with different strings, and other roles leave the price text unchanged.
        int price = getIntent().getIntExtra("price", 0);
        if (role == ROLE_RANDOM) {
            requestPrice.setText(String.format(ResourceUtils.getString(R.string.request_num_price), price));
        } else if (role == ROLE_GRAB) {
            requestPrice.setText(String.format(ResourceUtils.getString(R.string.grab_num_price), NumberFormatUtils.format(price)));
        }
    }
}
