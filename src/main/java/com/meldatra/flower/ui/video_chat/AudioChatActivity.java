/*
 * Runs a one-to-one audio-only call screen whose behaviour depends on a role read from the launch
 * intent: outgoing call, incoming call, match, grab, or a plain join. Setup runs from
 * requestPermissionsAndStart into initModules, which configures the AliRtc engine, shows the
 * panels for the role, binds buttons and subscribes to RxBus events. The channel join result comes
 * back through rtcEventListener, which asks the presenter to start, answer, match or grab. A
 * remote user coming online sets connected and starts the elapsed-time timer. Most exits go
 * through endCall, which either reports the end and waits for onEndChannel's dialog, or finishes
 * at once when no peer ever connected; callEnded, connected and endShown are the shared flags
 * these paths read.
 */
package com.meldatra.flower.ui.video_chat;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.EndChannelInfo;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.model.VoiceOrVideoCallInfo;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.AboutNoMoneyEvent;
import com.meldatra.flower.rxbus.event.GetGiftEvent;
import com.meldatra.flower.rxbus.event.HangUpEvent;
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
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.VolumeControllerView;
import com.meldatra.flower.widget.videochat_message.VideoChatMessageView;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.rxbus.RxBus;
import lib.app.core.session.AppSessionTracker;
import lib.app.core.ui.videochat.AudioChatPresenter;
import lib.app.core.ui.videochat.AudioChatView;
import com.meldatra.flower.util.AuthChecker;
import lib.app.core.util.CallStatusCallback;
import com.meldatra.flower.util.ChatInvitingStore;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.GiftManager;
import com.meldatra.flower.util.LogUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.helper.PayManager;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import core.app.common.utils.SafeHandler;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.im.IMMessageSender;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.view.dialog.CallSummaryDialog;
import com.meldatra.flower.widget.dialog.ConfirmDialog;
import com.meldatra.flower.view.dialog.GiftSendDialog;
import com.meldatra.flower.view.dialog.CallRateDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the MVP view for AudioChatPresenter and as the SafeHandler listener, so presenter
 * callbacks and the delayed handler messages (what 0, 1 and 3) all end up on this instance.
 */
public class AudioChatActivity extends MvpActivity<AudioChatView, AudioChatPresenter> implements AudioChatView, SafeHandler.HandleMessageListener {

    private static final String TAG = "VideoChatActivity";

    /**
     * Four holders split the screen by phase: user info, caller actions, callee actions and
     * in-call actions. setupInitialState picks the starting set per role, and updateOnlineState
     * swaps the waiting holder for clChatingActionHolder once the target joins.
     */
    @BindView(R.id.rl_user_info_holder)
    RelativeLayout rlUserInfoHolder;
    @BindView(R.id.rl_calling_action_holder)
    RelativeLayout rlCallingActionHolder;
    @BindView(R.id.rl_be_calling_action_holder)
    RelativeLayout rlBeCallingActionHolder;
    @BindView(R.id.cl_chating_action_holder)
    ConstraintLayout clChatingActionHolder;
    /************正在呼叫 Start*****************/
    @BindView(R.id.uiv_calling_user_icon)
    UserIconView uivCallingUserIcon;
    @BindView(R.id.tv_calling_user_name)
    TextView tvCallingUserName;
    @BindView(R.id.iv_calling_vip_icon)
    ImageView ivCallingVipIcon;
    @BindView(R.id.tv_calling_audio_price)
    TextView tvCallingAudioPrice;
    @BindView(R.id.iv_cancel_calling)
    ImageView ivCancelCalling;
    /************正在呼叫 End*****************/

    /************被叫呼叫中 Start****************/

    @BindView(R.id.uiv_be_calling_user_icon)
    UserIconView uivBeCallingUserIcon;
    @BindView(R.id.tv_be_calling_user_name)
    TextView tvBeCallingUserName;
    @BindView(R.id.iv_be_calling_vip_icon)
    ImageView ivBeCallingVipIcon;
    @BindView(R.id.iv_cancel_be_calling)
    ImageView ivCancelBeCalling;
    @BindView(R.id.iv_anwser_be_calling)
    ImageView ivAnwserBeCalling;

    /************被叫呼叫中 End****************/

    @BindView(R.id.tv_target_user_name)
    TextView tvTargetUserName;
    @BindView(R.id.iv_target_vip_icon)
    ImageView ivTargetVipIcon;
    @BindView(R.id.tv_follow)
    TextView tvFollow;


    @BindView(R.id.vcv_volume_controller)
    VolumeControllerView vcvVolumeController;

    @BindView(R.id.iv_hang_up)
    ImageView ivHangUp;
    @BindView(R.id.iv_silence)
    ImageView ivSilence;
    @BindView(R.id.iv_video_chat_gift)
    ImageView ivVideoChatGift;
    @BindView(R.id.iv_video_chat_recharge)
    ImageView ivVideoChatRecharge;
    @BindView(R.id.tv_chating_timer)
    TextView tvChatingTimer;
    @BindView(R.id.iv_im_chat)
    ImageView ivImChat;
    @BindView(R.id.vc_im_chat_view)
    VideoChatMessageView vcImChatView;
    @BindView(R.id.tv_balance_notice)
    TextView tvBalanceNotice;

    @BindView(R.id.vs_topic_holder)
    ViewStub vsTopicHolder;
    @BindView(R.id.iv_video_chat_topic)
    ImageView ivVideoChatTopic;


    @BindView(com.funnychat.mask.R.id.vv_vip_level)
    VipView vvVipLevel;

    /**
     * Role from the intent JSON. Role 0 starts a call and the 31-second timeout, 1 waits to
     * answer, 2 matches, 3 grabs and -1 only joins. Branches in setup, the join result, online
     * handling and setupLoadingView all key off this value.
     */
    private  int                role;
    /**
     * Parsed once in parseChannelInfo. The same object later receives the target id from
     * RequestChatLoadingEvent and refreshed auth fields from onChannelInfoReady.
     */
    private  One2OneChannelInfo channelInfo;
    private View loadingLayout;

    // 匹配中
    private View        findingLayout;
    private ImageView   stopFindingIcon;
    private SVGAImageView waveAnim;
    private TextView    girlCountText;
    private TextView    waitingText;
    private UserIconView findingUserIcon;
    private ImageView   stopLoadingIcon;
    //匹配完成
    private UserIconView loadingUserIcon;
    private TextView     loadingNickname;
    private TextView     loadingPrice;
    /**
     * Set when the avatar list arrives, so the wait thresholds in updateFindingProgress count from
     * that moment rather than from screen open.
     */
    private long requestStartTime;
    /**
     * Shown in the finding text and incremented once per what-0 tick, before each refresh; the
     * first refresh from onUserIconsLoaded therefore shows 0.
     */
    private int      girlReceiveCount;
    /**
     * Routes what 0 (finding tick), 1 (hide volume bar) and 3 (remote user online) to
     * handleMessage, with this activity as the listener.
     */
    private SafeHandler handler = new SafeHandler(this);

    private View topicView;
    private TextView topicContent;

    private CountDownTimer chatTimer;
    /**
     * Created only for role 0. It is cancelled by startChatTimer when the peer connects, and in
     * onDestroy.
     */
    private CountDownTimer callTimeoutTimer;
    private AliRtcEngine rtcEngine;
    /**
     * Set by the first reportCallEnd, so the end report and the endChannel request go out once per
     * screen. onEndChannel sets it again on the rating branch.
     */
    private boolean endShown;
    private int userType;
    private TargetUserBaseInfo targetUserInfo;
    /**
     * Armed by a low-balance event for this user and channel. The recharge button passes it to
     * showRecharge and then clears it together with the notice.
     */
    private boolean needRecharge;

    /**
     * Remote playback level. adjustVolumeByKey keeps it within 0 to 200 in steps of 10, and it
     * starts at the top of that range.
     */
    private int playoutVolume = 200;
    private View placeholderView;
    private View extraView;
    // 聊天经过的时间
    private long elapsedMillis;
    /**
     * The first endCall sets this and stops ChatInvitingStore; later endCall calls skip that step.
     * getCallState reads it.
     */
    private boolean callEnded;
    /**
     * Set by updateOnlineState. It decides whether endCall reports and waits for onEndChannel or
     * finishes directly, and whether volume keys drive RTC playout or the system music stream.
     */
    private boolean connected;
    private AliRtcEngineEventListener rtcEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int result) {
            LogUtils.info(TAG, "加入房间==>" + (result == 0 ? "成功" : "失败code=" + result));
            // The follow-up work touches views and the presenter, so it is posted to the UI thread
            // instead of running in the engine callback.
            runOnUiThread(() -> {
                //加入成功
                if (result == 0) {

                    // After a successful join, role 0 starts the call, roles 1 and -1 report the
                    // join, role 2 starts matching with the price type and scene, and role 3
                    // starts grabbing.
                    if (role == 0) {
                        if (presenter != null)
                            presenter.startCall(channelInfo.getChannelId());//拨打电话
                    } else if (role == 1) {
                        if (presenter != null)
                            presenter.notifyJoined(channelInfo.getChannelId());

                    } else if (role == 2) {
                        if (presenter != null)
                            presenter.startMatch(channelInfo.getChannelId(), channelInfo.getBegPriceType(), channelInfo.getScence());

                    } else if (role == 3) {
                        if (presenter != null)
                            presenter.startGrab(channelInfo.getChannelId());

                    } else if (role == -1) {
                        if (presenter != null)
                            presenter.notifyJoined(channelInfo.getChannelId());
                    }

                } else {
                    // A failed join ends with -1. With nothing connected, endCall reports the
                    // channel end and finishes, and -1 keeps sendCallStatusMessage from sending an
                    // IM message.
                    endCall(-1);
                    ToastUtils.getInstance().show("呼叫失败~");

                }
            });

        }

        @Override
        public void onOccurError(int i) {
            super.onOccurError(i);
            runOnUiThread(() -> {
                // Any engine error ends with status 0. In sendCallStatusMessage that maps to state
                // 0 with close false.
                endCall(0);
            });

        }

        @Override
        public void onPublishResult(int result, String s) {

            LogUtils.info(TAG, "发布音视频流==>" + (result == 0 ? "成功" : "失败code=" + result));
        }
    };


    /**
     * Remote-side notices: a channel closure, or the target going offline, ends with -1. An online
     * notice is handed to the handler as what 3.
     */
    private AliRtcEngineNotify rtcNotify = new AliRtcEngineNotify() {

        @Override
        public void onBye(int code) {
            runOnUiThread(() -> {
                ToastUtils.getInstance().show(R.string.current_channel_closed);
                endCall(-1);
            });
        }

        @Override
        public void onRemoteUserOffLineNotify(String userId) {
            LogUtils.info(TAG, "远端用户下线，userid==>" + userId);
            // Only the current target leaving ends the call; other user ids are just logged.
            if (TextUtils.equals(userId, channelInfo.getTargetUserId())) {
                runOnUiThread(() -> endCall(-1));

            }

        }

        @Override
        public void onRemoteUserOnLineNotify(String userId) {
            LogUtils.info(TAG, "远端用户上线，userid==>" + userId);

            // 交给 handler 在主线程更新UI
            Message message = Message.obtain();
            // What 3 is retried in handleMessage until the target id is known. This matters for
            // role 2, whose target id arrives later through RequestChatLoadingEvent.
            message.what = 3;
            message.obj = userId;
            handler.sendMessage(message);
        }
    };
    /**
     * Microphone level toggled by the mute button between 0 and 300. initRtcEngine starts the
     * engine at 100, so unmuting sets 300, not the initial value.
     */
    private int recordingVolume = 300;

    //创建匹配中的layout
    private void showFindingView() {
        // Inflates the finding overlay into the window content root and keeps the views that
        // setupFindingListeners and updateFindingProgress use, so it must run before both.
        rootView = (ViewGroup) findViewById(android.R.id.content);
        findingLayout = LayoutInflater.from(AudioChatActivity.this)
                .inflate(R.layout.request_finding_layout, rootView, false);
        rootView.addView(findingLayout);
        stopFindingIcon = (ImageView) findingLayout.findViewById(R.id.iv_stop_request_finding);
        waveAnim = (SVGAImageView) findingLayout.findViewById(R.id.svga_wave_anim);
        girlCountText = (TextView) findingLayout.findViewById(R.id.tv_num_girl_recieve_request);

        waitingText = (TextView) findingLayout.findViewById(R.id.tv_waiting_txt);

        findingUserIcon = (UserIconView) findingLayout.findViewById(R.id.uiv_finding_icon);

    }

    /**
     * Content root shared by the finding and loading overlays. removeLoadingView relies on
     * showLoadingView having set it.
     */
    private ViewGroup rootView;

    //创建正在加入的layout
    private void showLoadingView() {
        // Adds the loading overlay above the activity layout. setupLoadingView then fills in its
        // avatar, nickname and price.
        rootView = (ViewGroup) findViewById(android.R.id.content);
        loadingLayout = LayoutInflater.from(AudioChatActivity.this)
                .inflate(R.layout.request_loading_layout, rootView, false);
        rootView.addView(loadingLayout);
        TextView tvLoading = loadingLayout.findViewById(R.id.tv_loading);
        tvLoading.setText(R.string.audio_is_loading);
    }

    // 先申请权限
    private void requestPermissionsAndStart() {
        // Channel info is parsed before the permission request so that the denial path's endCall
        // can still report against the channel and read the role.
        parseChannelInfo();
        requestPermissionsThenRun(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                },
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Engine creation, panel setup and event subscriptions all wait for this
                        // grant; nothing of the call starts before it.
                        initModules();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.getInstance().show(R.string.video_chat_need_permisson);
                        // Denial ends with -1. Since nothing is connected, this reports the
                        // channel end and finishes without an IM status message.
                        endCall(-1);
                    }
                });
    }

    /**
     * Starts the finding loop. loadFindingAvatars leads to onUserIconsLoaded, which makes the
     * first updateFindingProgress call; each call then reschedules itself through handler what 0.
     */
    private void setupFindingListeners() {
        presenter.loadFindingAvatars();
        stopFindingIcon.setOnClickListener(v -> {

            // The cancel button logs a node whose label depends on begPriceType being 2 or
            // anything else, then ends with -1.
            if (channelInfo.getBegPriceType() == 2) {
                saveNode("【音频】VIP/开始匹配", "【音频】取消匹配");
            } else {
                saveNode("【音频】普通/开始匹配", "【音频】取消匹配");

            }
            endCall(-1);
        });
        // The guard avoids restarting an animation that is already playing.
        if (!waveAnim.isAnimating()) {
            waveAnim.startAnimation();
        }
    }

    private void parseChannelInfo() {
        String channelJson = getIntent().getStringExtra("ONE_2_ONE_CHANNEL_INFO");
        channelInfo = new Gson().fromJson(channelJson, One2OneChannelInfo.class);

        role = channelInfo.getRole();
        // Cached user type; onEndChannel passes userType == 1 to the rating dialog.
        userType = AccountManager.getUserType();
    }

    /**
     * Runs for each remote online notice that handleMessage lets through, once the target id is
     * known.
     */
    private void updateOnlineState(String userId) {
        //目标用户上线，UI可以变化
        connected = true;

        // The panels change only when the id matches the target; connected above is set for any id
        // that reaches here.
        if (role == 0) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                rlCallingActionHolder.setVisibility(View.GONE);
                clChatingActionHolder.setVisibility(View.VISIBLE);
            }
        } else if (role == 1) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                rlBeCallingActionHolder.setVisibility(View.GONE);
                clChatingActionHolder.setVisibility(View.VISIBLE);
            }

        } else if (role == 2) {
            if (TextUtils.equals(userId, channelInfo.getTargetUserId())) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);

                // On the match screen, both the finding overlay and the loading overlay added by
                // RequestChatLoadingEvent are removed.
                removeFindingView();

                removeLoadingView();

            }
        } else if (role == 3) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {

                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);

                removeLoadingView();


            }

        } else if (role == -1) {
            if (TextUtils.equals(channelInfo.getTargetUserId(), userId)) {
                rlUserInfoHolder.setVisibility(View.VISIBLE);
                clChatingActionHolder.setVisibility(View.VISIBLE);

            }

        }

        // Runs after every online notice, matched or not. startChatTimer restarts the count
        // display without resetting elapsedMillis, so the shown time carries on.
        ChatInvitingStore.getInstance().onConnected();

        startChatTimer();

    }

    /**
     * Wires the action buttons for every phase at once; only the visible holder's buttons can be
     * reached.
     */
    private void bindClickListeners() {
        // 主叫方-取消拨打
        ivCancelCalling.setOnClickListener(view -> {
            // The caller's cancel uses status 0, which gives an IM message with state 0 and close
            // false when a target id is known.
            endCall(0);
        });
        // 被叫方-取消接听
        ivCancelBeCalling.setOnClickListener(view -> {
            // Refusing stops the inviting store and asks the presenter to refuse; the screen ends
            // later through the presenter or a RefuseEvent.
            ChatInvitingStore.getInstance().stop();
            presenter.refuseCall(channelInfo.getChannelId());
        });
        // 被叫方-接听
        ivAnwserBeCalling.setOnClickListener(view -> {
            // Answering requires certification. Otherwise a dialog offers certification, and both
            // of its buttons end the call with status 1.
            if (AuthChecker.isCertified()) {
                presenter.answerCall(channelInfo.getChannelId());
            } else {
                //如果没有认证则提示用户实名认证
                ConfirmDialog.create(this, "", ResourceUtils.getString(R.string.real_certification_tips), ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.cancel), dialog -> {
                    //跳转到实名认证页面
                    RouterUtils.toRealCertification(this);
                    endCall(1);
                }, dialog -> {
                    endCall(1);
                }).show();
            }
        });
        // 挂断
        ivHangUp.setOnClickListener(view -> {
            // A confirmed hang-up uses status 4, which sendCallStatusMessage maps to close true
            // with state 0.
            ConfirmDialog dialog = ConfirmDialog.create(this.getActivity(), null, ResourceUtils.getString(R.string.r_u_confirm_hang_up), "确认", "取消", d -> {
                endCall(4);
            }, null);
            dialog.show();
        });
        // 静音
        ivSilence.setOnClickListener(view -> {
            // Muting uses recordingVolume itself as the flag: any value above 0 means unmuted, so
            // the first press mutes.
            if (recordingVolume > 0) {
                recordingVolume = 0;
                rtcEngine.setRecordingVolume(recordingVolume);
                ivSilence.setSelected(true);
            } else {
                recordingVolume = 300;
                rtcEngine.setRecordingVolume(recordingVolume);
                ivSilence.setSelected(false);
            }
        });

        // 礼物
        ivVideoChatGift.setOnClickListener(view -> {
            GiftSendDialog dialog = GiftSendDialog.create(this.getActivity(), 0, channelInfo.getTargetUserId());
            dialog.show();
        });
        // 充值
        ivVideoChatRecharge.setOnClickListener(view -> {
            // Uses needRecharge once, then clears it and hides the balance notice so the next
            // press opens the plain recharge.
            PayManager.getInstance().showRecharge(this.getActivity(), needRecharge);
            needRecharge = false;
            tvBalanceNotice.setVisibility(View.GONE);
        });
        // 私聊
        ivImChat.setOnClickListener(view -> {
            vcImChatView.setVisibility(vcImChatView.getVisibility() == View.VISIBLE
                    ? View.GONE : View.VISIBLE);
        });

        // Tapping the background only hides the keyboard opened by the IM chat view.
        View.OnClickListener l = v -> hideKeyboard();
        findViewById(R.id.iv_bg).setOnClickListener(l);
        ivVideoChatTopic.setOnClickListener(v -> {
            toggleTopicView();
        });

    }

    /**
     * Sets the engine up for audio only: local audio is published, the camera is not, and the
     * target's camera track is turned off while its audio is subscribed.
     */
    private void initRtcEngine() {
        rtcEngine = AliRtcEngine.getInstance(getApplicationContext());
        AliRtcEngine.setH5CompatibleMode(1);
        rtcEngine.setRtcEngineEventListener(rtcEventListener);
        rtcEngine.setRtcEngineNotify(rtcNotify);

        // 音视频config
        rtcEngine.configLocalAudioPublish(true);
        rtcEngine.configLocalCameraPublish(false);
        // For role 2 the target id is still null here; the same remote setup then runs in the
        // RequestChatLoadingEvent handler.
        if (channelInfo.getTargetUserId() != null) {
            rtcEngine.configRemoteAudio(channelInfo.getTargetUserId(), true);
            rtcEngine.configRemoteCameraTrack(channelInfo.getTargetUserId(), false, false);
            rtcEngine.subscribe(channelInfo.getTargetUserId());
        }
        rtcEngine.setRecordingVolume(100);
        rtcEngine.setPlayoutVolume(playoutVolume);
        rtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30
                , AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        // Speakerphone on, so the call plays through the loudspeaker and not the earpiece.
        rtcEngine.enableSpeakerphone(true);
    }

    /**
     * Most handlers act only when both the event's user and channel match this call, so events for
     * other channels are ignored.
     */
    private void subscribeEvents() {

        // 对方挂电话
        addDisposable(RxBus.getInstance().subscribe(HangUpEvent.class, event -> {
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                endCall(-1);
                ToastUtils.getInstance().show(R.string.target_user_hang_up);

            }
        }));
        // 对方下线
        addDisposable(RxBus.getInstance().subscribe(OfflineEvent.class, event -> {
            // The target going offline ends with status 6, which sendCallStatusMessage maps to
            // close true with state 2.
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                endCall(6);
                ToastUtils.getInstance().show(R.string.target_user_offline);

            }
        }));
        // 余额提示
        if (!CommonUtils.isReviewMode()) {
            // In review mode the balance, trial-card and points notices below are never
            // subscribed.
            addDisposable(RxBus.getInstance().subscribe(AboutNoMoneyEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                        && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                    // Zero time left opens the forced recharge sheet. Any report of this kind
                    // shows the notice and arms needRecharge.
                    if (event.getTimeLeft() < 1) {
                        //进入充值页面
                        PayManager.getInstance().showRecharge(getActivity(), true);
                    }
                    tvBalanceNotice.setVisibility(View.VISIBLE);
                    needRecharge = true;
                }
            }));
            //体验卡将要到余额提醒
            addDisposable(RxBus.getInstance().subscribe(TryCardAboutNoEvent.class, event -> {
                //进入充值页面
                if (event.getTimeLeft() < 1) {
                    // Unlike the other handlers, this one has no user or channel filter; every
                    // trial-card event acts here.
                    PayManager.getInstance().showRecharge(getActivity(), true);

                }
                ToastUtils.getInstance().show(event.getMessage());

            }));

            //体验卡开始计费
            addDisposable(RxBus.getInstance().subscribe(TryCardStartedEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                        && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                    ToastUtils.getInstance().show(event.getMessage());
                }
            }));

            //积分变化的提示语
            addDisposable(RxBus.getInstance().subscribe(PosterCoinChangedEvent.class, event -> {
                if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())
                        && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {

                    String content = "主播积分增加" + NumberFormatUtils.format(event.getCoinsNewNum()) + "\n" +
                            "当前魅力等级" + event.getmLevel();

                    ToastUtils.getInstance().show(content);
                }
            }));

        }

        // 余额不足
        addDisposable(RxBus.getInstance().subscribe(NoMoneyEvent.class, event -> {
            // Same channel only. If the target runs out the call ends with -1 (no IM message); if
            // this user runs out it ends with 4 (close true, state 0).
            if (TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())) {
                    endCall(-1);

                    if (!CommonUtils.isReviewMode()) {
                        ToastUtils.getInstance().show(R.string.target_user_no_money);
                    }

                } else if (TextUtils.equals(event.getUserId(), AccountManager.getUserId())) {
                    endCall(4);
                    if (!CommonUtils.isReviewMode()) {
                        ToastUtils.getInstance().show(R.string.u_have_no_money);
                    }

                }


            }
        }));
        // 对方拒听
        addDisposable(RxBus.getInstance().subscribe(RefuseEvent.class, event -> {
            if (TextUtils.equals(event.getUserId(), channelInfo.getTargetUserId())
                    && TextUtils.equals(event.getChannelId(), channelInfo.getChannelId())) {
                endCall(-1);
                ToastUtils.getInstance().show(R.string.target_user_refuse);
            }

        }));
        // 网络断开
        addDisposable(RxBus.getInstance().subscribe(SocketDisconnectEvent.class, event -> {
            // Any socket disconnect ends the call, whatever the channel.
            ToastUtils.getInstance().show(R.string.ur_network_not_good);
            endCall(-1);
        }));

        // Match result for role 2. It fills in the target id, subscribes to its audio, loads its
        // details and sets up IM chat, all of which the known-target roles did in
        // setupInitialState.
        addDisposable(RxBus.getInstance().subscribe(RequestChatLoadingEvent.class, event -> {

            if (TextUtils.equals(channelInfo.getChannelId(), event.getChannelId())) {

                channelInfo.setTargetUserId(event.getUserId());
                rtcEngine.configRemoteAudio(channelInfo.getTargetUserId(), true);
                rtcEngine.configRemoteCameraTrack(channelInfo.getTargetUserId(), false, false);
                rtcEngine.subscribe(channelInfo.getTargetUserId());

                presenter.getTargetUserDetail(channelInfo.getTargetUserId());

                vcImChatView.initChat(this, channelInfo.getTargetUserId(), new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        hideKeyboard();
                    }
                });
                vcImChatView.setOnNewMessageListener(imMessage -> {
                    if (clChatingActionHolder.getVisibility() == View.VISIBLE
                            && vcImChatView.getVisibility() == View.GONE) {
                        vcImChatView.setVisibility(View.VISIBLE);
                    }
                });

                // The finding overlay is replaced by the loading overlay with the matched user's
                // avatar and nickname; updateOnlineState removes it when that user comes online.
                removeFindingView();

                showLoadingView();

                setupLoadingView(event.getAvatar(), event.getNickname());

            }

        }));
        // 礼物接收
        addDisposable(RxBus.getInstance().subscribe(GetGiftEvent.class, event -> {
            // Only gifts from the current target are played.
            if (TextUtils.equals(channelInfo.getTargetUserId(), event.getUserId())) {

                GiftManager.getInstance().playGift(getActivity(), event.getGiftId(), false);
            }

        }));
        //服务器正在维护
        addDisposable(RxBus.getInstance().subscribe(ServerMaintainEvent.class, event -> {
            ToastUtils.getInstance().show(R.string.server_updating);
            // Maintenance ends with status 2, which gives an IM message with state 2 and close
            // false.
            endCall(2);

        }));
    }

    // 初始化模块
    private void initModules() {
        // The engine must exist before setupInitialState joins the channel and before
        // subscribeEvents' handlers call rtcEngine.
        initRtcEngine();
        setupInitialState();
        bindClickListeners();
        subscribeEvents();

        // 关注按钮
        tvFollow.setOnClickListener(v -> {
            // Ignored until onTargetUserDetail has stored the target details.
            if (targetUserInfo == null) {
                return;
            }
            if (targetUserInfo.isConcerned()) {
                // The UI and the concerned flag are flipped at once, without waiting for the
                // request started by setFollow.
                CommonUtils.setFollow(channelInfo.getTargetUserId(), 1);

                tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
                tvFollow.setText(ResourceUtils.getString(R.string.follow));

                targetUserInfo.setConcerned(false);
            } else {
                CommonUtils.setFollow(channelInfo.getTargetUserId(), 0);

                tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_white_50dp_corners_bg);
                tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));

                targetUserInfo.setConcerned(true);
            }
        });

        // With a known target, the presenter fetches auth info, and onChannelInfoReady copies it
        // in and joins the channel again.
        if (channelInfo.getTargetUserId() != null)
            presenter.loadChannelInfo(channelInfo.getChannelId());
    }

    /**
     * Sets the role's first screen. Roles 0, 2, 3 and -1 join the channel here; role 1 only shows
     * the answer panel and joins through onChannelInfoReady.
     */
    private void setupInitialState() {
        if (role == 0) {
            rlUserInfoHolder.setVisibility(View.GONE);
            rlCallingActionHolder.setVisibility(View.VISIBLE);

            joinRtcChannel();
            // Only the caller gets the no-answer timeout; other roles wait without a limit here.
            startCallTimeout();
        } else if (role == 1) {
            rlUserInfoHolder.setVisibility(View.GONE);
            rlBeCallingActionHolder.setVisibility(View.VISIBLE);
        } else if (role == 2) {
            rlUserInfoHolder.setVisibility(View.GONE);
            showFindingView();
            setupFindingListeners();
            joinRtcChannel();
        } else if (role == 3) {
            rlUserInfoHolder.setVisibility(View.GONE);
            showLoadingView();
            // Role 3 takes the avatar url and nickname for the loading overlay from the intent,
            // not from the channel JSON.
            String url = getIntent().getStringExtra("url");
            String nickname = getIntent().getStringExtra("nickname");
            setupLoadingView(url, nickname);
            joinRtcChannel();

        } else if (role == -1) {
            joinRtcChannel();
        }
        //有目标用户即开始聊天
        if (channelInfo.getTargetUserId() != null) {
            // With the target already known, the details are fetched and the IM chat is set up
            // now; role 2 does this in the RequestChatLoadingEvent handler.
            presenter.getTargetUserDetail(channelInfo.getTargetUserId());

            vcImChatView.initChat(this, channelInfo.getTargetUserId(), new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    hideKeyboard();

                }
            });
            vcImChatView.setOnNewMessageListener(imMessage -> {
                if (clChatingActionHolder.getVisibility() == View.VISIBLE
                        && vcImChatView.getVisibility() == View.GONE) {
                    vcImChatView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Builds the join credentials from channelInfo's nonce, timestamp, token and gslb, with the
     * local user id. The result comes back through onJoinChannelResult.
     */
    private void joinRtcChannel() {
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setConferenceId(channelInfo.getChannelId());
        authInfo.setAppid("YOUR_ALIRTC_APP_ID");
        authInfo.setNonce(channelInfo.getNonce());
        authInfo.setTimestamp(channelInfo.getTimestamp());
        authInfo.setUserId(AccountManager.getUserId());
        // The engine takes a list of gslb addresses; the channel carries one, wrapped into a
        // one-element array.
        String[] gslb = new String[]{channelInfo.getGslb()};
        authInfo.setGslb(gslb);
        authInfo.setToken(channelInfo.getToken());
        rtcEngine.joinChannel(authInfo, AccountManager.getNickname());

    }

    /**
     * One finding tick: it updates the count and a random avatar, schedules the next tick, and
     * picks the waiting text from the time since requestStartTime.
     */
    private void updateFindingProgress() {
        // Once removeFindingView detaches the layout its parent is null, so the tick does nothing
        // and the loop stops.
        if (findingLayout.getParent() != null && findingLayout.getParent() != null) {
            girlCountText.setText(String.format(ResourceUtils.getString(R.string.num_girl_recieve_audio_request), girlReceiveCount));
            // nextInt needs a positive bound, so avatarUrls must not be empty; onUserIconsLoaded
            // checks this before the first call.
            int roomIconIndex = new Random().nextInt(avatarUrls.size());
            findingUserIcon.setUserIcon(avatarUrls.get(roomIconIndex));
            // Next tick in 500 to 1999 ms: nextInt(1500) gives 0 to 1499, plus 500.
            int delta = new Random().nextInt(1500);
            int delay = delta + 500;
            handler.sendEmptyMessageDelayed(0, delay);

            long chatTime = System.currentTimeMillis() - requestStartTime;

            // Checked from the largest threshold down. For example, 20000 ms fails the 120 s, 45 s
            // and 30 s tests and takes the over-15 s text; after 120 s the search ends and the
            // channel is released.
            if (chatTime > 2 * 60 * 1000) {
                ToastUtils.getInstance().show(R.string.girls_all_busy);
                endCall(-1);
                CommonUtils.releaseChannel(channelInfo.getChannelId());

            } else if (chatTime > 45 * 1000) {
                waitingText.setText(R.string.u_wait_long_time_speed_up);

            } else if (chatTime > 30 * 1000) {
                waitingText.setText(R.string.poster_hanin_rightnow);
            } else if (chatTime > 15 * 1000) {
                waitingText.setText(R.string.waiting_above_30s_percent_99);
            } else if (chatTime > 5 * 1000) {
                waitingText.setText(R.string.porn_chat_will_be_check_by_robot);
            } else {
                waitingText.setText(R.string.behave_chat_forbidden_porn);
            }
        }
    }

    /**
     * The null checks let this run even when no finding overlay was ever shown.
     */
    private void removeFindingView() {
        if (waveAnim != null && waveAnim.isAnimating()) {
            waveAnim.stopAnimation();
        }
        // Dropping what 0 cancels the tick already scheduled.
        handler.removeMessages(0);
        if (rootView != null) {
            if (findingLayout != null) rootView.removeView(findingLayout);
        }
    }

    /**
     * Assumes showLoadingView has set rootView, since it is called unguarded.
     */
    private void removeLoadingView() {
        rootView.removeView(loadingLayout);
    }

    /**
     * Inflates the ViewStub on first use and requests a topic. Later presses hide the panel, or
     * show it again with cleared text and a new topic request.
     */
    private void toggleTopicView() {

        if (topicView == null) {
            topicView = vsTopicHolder.inflate();
            // An empty listener makes the panel consume taps, so they do not reach the views
            // beneath it.
            topicView.setOnClickListener(v -> {
            });
            topicContent = topicView.findViewById(com.funnychat.mask.R.id.tv_content);
            presenter.loadTopic();

            TextView tvLose = topicView.findViewById(R.id.tv_change);
            IconTextButton btnSend = topicView.findViewById(R.id.itb_send_btn);
            tvLose.setOnClickListener(v -> presenter.loadTopic());
            btnSend.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The text is whatever onTopicChanged last set. An empty field sends nothing,
                    // but the panel still closes.
                    String targetChatContent = topicContent.getText().toString();
                    if (!TextUtils.isEmpty(targetChatContent)) {
                        IMMessage message = IMMessageSender.getInstance()
                                .sendText(channelInfo.getTargetUserId(),
                                        SessionTypeEnum.P2P, targetChatContent, false, false);

                        RxBus.getInstance().post(new ImNewChatMessageEvent(message));
                    }
                    // Hiding and clearing after sending means the next toggle starts with an empty
                    // field until a new topic arrives.
                    topicView.setVisibility(View.GONE);
                    topicContent.setText("");
                }
            });
        } else {
            if (topicView.getVisibility() == View.VISIBLE) {
                topicView.setVisibility(View.GONE);
            } else {
                topicView.setVisibility(View.VISIBLE);
                topicContent.setText("");
                presenter.loadTopic();

            }
        }
    }

    /**
     * Cancels the caller's no-answer timeout, since the peer is now online, and any earlier chat
     * timer so two never tick at once.
     */
    private void startChatTimer() {
        if (callTimeoutTimer != null) {
            callTimeoutTimer.cancel();
        }
        if (chatTimer != null) chatTimer.cancel();


        // Integer.MAX_VALUE ms, about 24.8 days, used as an open-ended ticker at 1-second
        // intervals; onFinish does nothing.
        chatTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time counts ticks, not millisUntilFinished, so it continues across
                // restarts of this timer.
                elapsedMillis += 1000;
                String formatter;
                // The pattern changes at 3,600,000 ms, which is after 3600 ticks; before that only
                // minutes and seconds are shown.
                if (elapsedMillis >= 60 * 60 * 1000) {
                    //显示时间格式为: 时:分:秒
                    formatter = "HH:mm:ss";
                    String formatTime = TimeUtils.format(formatter, elapsedMillis);
                    tvChatingTimer.setText(formatTime);
                } else {
                    //显示时间格式为: 分:秒
                    formatter = "mm:ss";
                    String formatTime = TimeUtils.format(formatter, elapsedMillis);
                    tvChatingTimer.setText(formatTime);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        chatTimer.start();
    }

    private void startCallTimeout() {


        // 31 seconds with 1-second ticks that only log; the work happens in onFinish.
        callTimeoutTimer = new CountDownTimer(31000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.info(TAG, "waiting time tick==>" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                ToastUtils.getInstance().show(R.string.poster_cant_answer);
                // Status 3 gives an IM message with state 3 and close false; the channel is then
                // released.
                endCall(3);
                //接口调用，释放当前的通道
                CommonUtils.releaseChannel(channelInfo.getChannelId());
            }
        };
        callTimeoutTimer.start();
    }

    /**
     * Presenter-driven cancel, handled the same as the caller's cancel button.
     */
    @Override
    public void onCancelCall() {
        endCall(0);
    }

    /**
     * Sends status 1 with no duration (state 1, close false) and closes without the summary
     * dialogs.
     */
    @Override
    public void onCallEnded() {
        sendCallStatusMessage(1, 0);
        finish();
    }

    /**
     * Leaves and destroys the engine before finishing; onDestroy does the same again when the
     * field is not null.
     */
    @Override
    public void onChannelLeave() {
        dismissLoading();
        rtcEngine.leaveChannel();
        rtcEngine.destroy();
        finish();
    }

    /**
     * Status 7 sends no IM message; sendCallStatusMessage returns at once for it.
     */
    @Override
    public void onCallTimeout() {
        endCall(7);
    }

    /**
     * Presenter reports the answer as an end with status 1 (state 1, close false in the IM
     * message).
     */
    @Override
    public void onCallAnswered() {
        endCall(1);
    }

    @Override
    public void onRequestPermissions() {

        // Starts the setup chain: parse the channel, request permissions, and on grant run
        // initModules.
        requestPermissionsAndStart();
    }

    /**
     * Reads channelInfo, so it is valid only after parseChannelInfo.
     */
    public String getChannelId2() {
        return channelInfo.getChannelId();
    }


    public int getRoleType() {
        // Roles 2 and 3 report 1; roles 0, 1 and -1 report 0.
        return (role == 2 || role == 3) ? 1 : 0;
    }

    public int getCallState() {
        // Returns 0 until the peer connects, then 1, or 2 once the call has ended. A call that
        // ended without connecting still returns 0.
        if (!connected) {
            return 0;
        } else {
            if (callEnded) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            girlReceiveCount++;
            updateFindingProgress();
        } else if (msg.what == 1) {
            vcvVolumeController.setVisibility(View.GONE);
        } else if (msg.what == 3) {
            String uid = (String) msg.obj;
            if (channelInfo.getTargetUserId() == null) {
                // 目标用户未知时稍后重试
                handler.sendMessageDelayed(Message.obtain(msg), 100);
            } else {
                updateOnlineState(uid);
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; the screen also
        // stays on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The in-call flag is cleared both here in onDestroy and by endCall.
        App.getInstance().setInCall(true);
        AppSessionTracker.getInstance().onEnter();
    }

    /**
     * Empty on purpose for the back key: the call is left only through the on-screen actions or an
     * end event.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        App.getInstance().setInCall(false);
        if (chatTimer != null) chatTimer.cancel();
        if (callTimeoutTimer != null) callTimeoutTimer.cancel();
        vcImChatView.release();
        // Clears pending finding ticks, volume-bar hides and online retries so none reach a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed in key down, long press and key up alike; only key down and
        // long press call adjustVolumeByKey, so one short press reaches it once.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        ) {
            adjustVolumeByKey(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        ) {
            adjustVolumeByKey(keyCode);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key up is consumed without acting, so the system does not apply its own volume change on
        // release.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        ) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void setupLoadingView(String url, String nickname) {
        // Looks up views in loadingLayout, so showLoadingView must have run first.
        stopLoadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_stop_request_loading);
        loadingUserIcon = (UserIconView) loadingLayout.findViewById(R.id.uiv_request_loading_icon);
        loadingNickname = (TextView) loadingLayout.findViewById(R.id.uiv_request_loading_nickname);
        loadingPrice = (TextView) loadingLayout.findViewById(R.id.tv_request_price);

        stopLoadingIcon.setOnClickListener(v -> {
            endCall(0);
        });
        loadingUserIcon.setUserIcon(url);
        loadingNickname.setText(nickname);

        // Price comes from the intent, with 0 when absent. Role 2 shows the raw number, role 3 a
        // formatted one; other roles leave the field as inflated.
        int price = getIntent().getIntExtra("price", 0);

        if (role == 2) {
            loadingPrice.setText(String.format(ResourceUtils.getString(R.string.request_num_price), price));
        } else if (role == 3) {
            loadingPrice.setText(String.format(ResourceUtils.getString(R.string.grab_num_price), NumberFormatUtils.format(price)));
        }

    }

    /**
     * Filled by onUserIconsLoaded and sampled at random on each finding tick.
     */
    private List<String> avatarUrls = new ArrayList<>();

    @Override
    @NonNull
    public AudioChatPresenter createPresenter() {
        return new AudioChatPresenter();
    }

    @Override
    public void showLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void onTargetUserDetail(TargetUserDetailInfo targetUserDetailInfo) {

        // Cached for the follow button, which ignores taps until this is set.
        targetUserInfo = targetUserDetailInfo.getUserBaseInfoVo();
        if (role == 0) {
            tvCallingUserName.setText(targetUserInfo.getNickname());
            applyVipStyle(targetUserInfo.getVipType(), ivCallingVipIcon, uivCallingUserIcon, tvCallingUserName);
            uivCallingUserIcon.setUserIcon(targetUserInfo.getAvatar());

            // The caller's price line is hidden in review mode or when the target's gender is 1;
            // otherwise it shows the target's voice price.
            if (CommonUtils.isReviewMode() || targetUserDetailInfo.getUserBaseInfoVo().getGender() == 1) {
                tvCallingAudioPrice.setVisibility(View.GONE);

            } else {
                int voicePrice = targetUserDetailInfo.getUserDataVo().getVoicePrice();
                tvCallingAudioPrice.setText(String.format(ResourceUtils.getString(R.string.after_hangin_num_price_per_minute), voicePrice));
            }

        } else if (role == 1) {
            tvBeCallingUserName.setText(targetUserInfo.getNickname());
            applyVipStyle(targetUserInfo.getVipType(), ivBeCallingVipIcon, uivBeCallingUserIcon, tvBeCallingUserName);
            uivBeCallingUserIcon.setUserIcon(targetUserInfo.getAvatar());
        }
        tvTargetUserName.setText(targetUserInfo.getNickname());
        // Passing no avatar view makes applyVipStyle show the badge icon in the in-call header
        // instead of an avatar frame.
        applyVipStyle(targetUserInfo.getVipType(), ivTargetVipIcon, null, tvTargetUserName);

        if (targetUserInfo.isConcerned()) {

            tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_white_50dp_corners_bg);
            tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
        } else {
            tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
            tvFollow.setText(ResourceUtils.getString(R.string.follow));
        }

        // Uses the target's gender with both its rich level and its level.
        vvVipLevel.setLevel(targetUserInfo.getGender(), targetUserInfo.getRichLevel(), targetUserInfo.getLevel());

    }

    /**
     * Common exit. It stops the inviting store once, drops pending requests, stops the chat timer
     * and finding loop, mutes the peer, and marks the presenter as finishing before choosing the
     * report path.
     */
    private void endCall(int hangUpStatus) {
        if (!callEnded) {
            ChatInvitingStore.getInstance().stop();
            callEnded = true;
        }
        // disposeRequests runs on every call, not only the first, so each endCall drops whatever
        // requests are pending at that moment.
        disposeRequests();

        if (chatTimer != null) chatTimer.cancel();
        if (role == 2) removeFindingView();
        if (rtcEngine != null) {
            // The peer is muted at once because the end report and the dialog can take time before
            // the engine is left.
            rtcEngine.muteAllRemoteAudioPlaying(true);
        }
        presenter.setFinishing(true);

        // Connected calls go through the end report and onEndChannel's dialog; unconnected ones
        // report with no callback, send the status message with zero duration and finish at once.
        if (connected) {
            reportCallEnd(hangUpStatus);
        } else {

            if (channelInfo != null) {
                CommonUtils.reportChannelEnd(role, channelInfo.getChannelId(), null);
                sendCallStatusMessage(hangUpStatus, 0);
            }
            finish();

        }
        App.getInstance().setInCall(false);

    }

    private void reportCallEnd(int hangUpStatus) {
        // endShown becomes true when the first end report goes out, so a repeated endCall does
        // not report again.
        if (endShown) {
            return;
        }
        endShown = true;
        showLoading();
        // Both outcomes go on to endChannel, so a failed report still leads to onEndChannel and
        // its dialog.
        CommonUtils.reportChannelEnd(role, channelInfo.getChannelId(), new CallStatusCallback() {
            @Override
            public void onSuccess() {
                presenter.endChannel(channelInfo.getChannelId(), hangUpStatus);
            }

            @Override
            public void onFailure() {
                presenter.endChannel(channelInfo.getChannelId(), hangUpStatus);
            }
        });
    }

    @Override
    public void onError(ApiException t) {
        // Any presenter API error ends the call with status 1.
        endCall(1);
    }

    //获取到的默认头像
    @Override
    public void onUserIconsLoaded(List<String> urls) {
        // The list is appended, not replaced, so a second load adds to the existing avatars.
        this.avatarUrls.addAll(urls);
        requestStartTime = System.currentTimeMillis();
        // The first tick runs only when there is at least one avatar to pick; otherwise the
        // finding loop never starts.
        if (avatarUrls != null && !avatarUrls.isEmpty()) {
            updateFindingProgress();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_chat;
    }

    @Override
    public AudioChatView initActionBar() {
        return this;
    }


    @Override
    public void onTopicChanged(String topic) {
        // Topic text from the presenter goes into the topic panel; loadTopic is called only after
        // topicContent exists.
        checkMeetCall(topic);
    }

    private void checkMeetCall(String topic) {

        topicContent.setText(topic);
    }

    public void adjustVolumeByKey(int keyCode) {
        // Connected, the keys drive the engine's playout level. Before that, they adjust the
        // system music stream and tell the inviting store about the change.
        if (connected) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Steps of 10 clamped to 0 to 200. For example, 195 plus 10 gives 205, which is
                // stored as 200.
                playoutVolume = playoutVolume - 10;
                if (playoutVolume <= 0) {
                    playoutVolume = 0;
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                playoutVolume = playoutVolume + 10;
                if (playoutVolume >= 200) {
                    playoutVolume = 200;
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                playoutVolume = 0;
            }
            rtcEngine.setPlayoutVolume(playoutVolume);
            showVolumeController(playoutVolume);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Only volume up raises; both volume down and mute lower the stream by one step.
                int direction = keyCode == KeyEvent.KEYCODE_VOLUME_UP
                        ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        direction,
                        AudioManager.FLAG_SHOW_UI);
                ChatInvitingStore.getInstance().onVolumeChanged();

            }

        }
    }


    @Override
    public void dismissLoading() {

        getLoadingDialog().dismiss();
    }

    /**
     * Each change shows the bar and restarts a 2-second hide via what 1, so repeated presses keep
     * it visible.
     */
    private void showVolumeController(int playoutVolume) {
        vcvVolumeController.setVolume(playoutVolume);
        if (vcvVolumeController.getVisibility() == View.VISIBLE) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            vcvVolumeController.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * Turns an end status into a call-info IM message to the target. It skips statuses 7 and -1,
     * and skips calls with no target id.
     */
    private void sendCallStatusMessage(int hangUpStatus, long timeInterval) {

        if (hangUpStatus == 7) return;

        if (channelInfo.getTargetUserId() == null) return;

        if (hangUpStatus == -1) return;

        // Statuses 4 and above close; the switch maps 1 and 5 to state 1, 2 and 6 to state 2, 3 to
        // state 3, and anything else to 0. For example, 6 gives close true with state 2.
        boolean close = hangUpStatus >= 4;
        int state = 0;
        switch (hangUpStatus) {
            case 1:
                state = 1;
                break;
            case 2:
                state = 2;
                break;
            case 3:
                state = 3;
                break;
            case 5:
                state = 1;
                break;
            case 6:
                state = 2;
                break;
        }
        VoiceOrVideoCallInfo info = new VoiceOrVideoCallInfo(0, close, state, timeInterval);
        IMMessageSender.getInstance().sendCallInfo(channelInfo.getTargetUserId(),
                SessionTypeEnum.P2P, info, false);
    }

    @Override
    public void onChannelInfoReady(One2OneChannelInfo channelInfo) {
        // Only the auth fields are copied, so role, channel id and target id from the intent stay
        // as they were before the join.
        this.channelInfo.setGslb(channelInfo.getGslb());
        this.channelInfo.setNonce(channelInfo.getNonce());
        this.channelInfo.setTimestamp(channelInfo.getTimestamp());
        this.channelInfo.setToken(channelInfo.getToken());


        joinRtcChannel();
    }

    @Override
    public void onEndChannel(EndChannelInfo endChannelInfo, int hangUpStatus) {

        // Closes the report's loading dialog before showing the end dialog.
        dismissLoading();
        // User type 2 gets CallEndDialog, which finishes on dismiss. Others get the rate dialog,
        // which finishes after rating.
        if (AccountManager.getUserType() == 2) {
            CallSummaryDialog endDialog = CallSummaryDialog.create(this, endChannelInfo);
            endDialog.setOnDismissListener(dialog -> {
                finish();
            });
            endDialog.show();
        } else {
            CallRateDialog rateDialog = CallRateDialog.create(this, channelInfo.getTargetUserId(),
                    userType == 1, endChannelInfo);
            endShown = true;
            rateDialog.setOnAfterRateListener(() -> {
                rateDialog.dismiss();
                finish();
            });
            rateDialog.show();
        }
        // The engine is left and destroyed right after the dialog is shown; the activity stays
        // open until the dialog finishes it.
        rtcEngine.leaveChannel();
        rtcEngine.destroy();

        // 发送通话结束消息

        sendCallStatusMessage(hangUpStatus, TimeUtils.toDuration(endChannelInfo.getTimestamp()));
    }

    // VipType = 0 银VIP，1 金VIP
    private void applyVipStyle(int vipType, ImageView vipIcon, UserIconView iconView, TextView nicknameTv) {
        // With an avatar view, VIP types 0 and 1 draw an avatar frame and hide the badge; without
        // one they show the badge. Type 1 gets a gradient nickname, and any other type clears the
        // frame and badge.
        switch (vipType) {
            case 0:
                if (iconView != null) {
                    iconView.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                    vipIcon.setVisibility(View.GONE);
                } else {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.mipmap.silver_vip_icon);
                }
                nicknameTv.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
            case 1:
                if (iconView != null) {
                    iconView.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                    vipIcon.setVisibility(View.GONE);
                } else {
                    vipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setImageResource(R.mipmap.gold_vip_icon);
                }
                TextGradientUtils.applyGradient(nicknameTv,
                        ResourceUtils.getColor(R.color.cea7119),
                        ResourceUtils.getColor(R.color.cffbb30));
                break;
            default:
                vipIcon.setVisibility(View.GONE);
                if (iconView != null) {
                    iconView.hideAvatarFrame();
                }
                nicknameTv.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
        }

    }
}
