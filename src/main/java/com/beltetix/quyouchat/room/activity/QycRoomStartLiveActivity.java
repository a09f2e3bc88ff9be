/*
 * Runs the anchor's pre-live screen and then the live session in one activity. The anchor picks
 * video or radio mode, a cover, a title, a background, beauty effects and a share target, then
 * starts broadcasting. Switching mode calls a before-live endpoint to load the last cover and
 * title. An error from that endpoint blocks starting until onRoomReconnect clears it. Starting
 * posts to a start-live endpoint, stores channel data in the shared RoomManager and adds the main
 * room fragment; onRoomReconnect then shares or goes live, filling RoomManager and running the
 * countdown. Streaming is done by a LivePushFragment, which receives the camera, mirror, link-mic
 * and PK calls.
 */
package com.beltetix.quyouchat.room.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.beauty.view.BeautyPopup;
import com.beltetix.quyouchat.beauty.view.StickerPopup;
import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.http.AnchorLiveResponse;
import com.beltetix.quyouchat.bean.http.LiveStatusResponse;
import com.beltetix.quyouchat.common.utils.NetStateUtil;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyPanelCallback;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;
import com.beltetix.quyouchat.live.activity.QycReplaceLiveCoverActivity;
import com.beltetix.quyouchat.live.view.DecorationItems;
import com.beltetix.quyouchat.live.view.LiveDecorationPopup;
import com.beltetix.quyouchat.live.view.StartLiveTipsDialog;
import com.beltetix.quyouchat.liveroom.fragment.LivePushFragment;
import com.beltetix.quyouchat.liveroom.fragment.RoomMainDialogFragment;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;
import com.beltetix.quyouchat.liveroom.manager.LiveType;
import com.beltetix.quyouchat.state.pay.PayState;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.room.view.AudioBgPickerDialog;
import com.beltetix.quyouchat.room.view.RoomNoticeDialog;
import com.beltetix.quyouchat.roomstate.manager.RoomStateManager;
import com.beltetix.quyouchat.thirdparty.qq.QQConfig;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Anchor-side room activity that also receives beauty panel callbacks and serves as the click
 * listener for the back, camera, beauty, background, start, cover and share views wired in
 * initViews.
 */
public class QycRoomStartLiveActivity extends RoomBaseActivity implements View.OnClickListener, BeautyPanelCallback,
        BeautyParams {

    private View roomMainView;
    private RelativeLayout liveInfoLayout;                      // 开始直播前信息界面
    private TextView videoTab, audioTab;                        // 直播tab
    private View backView, cameraView, beautyButton, liveButton;// 返回, 摄像头, 美颜, 开始直播
    private View audioBgView, replaceCoverView, shareLayout; // 背景, 封面, 分享
    private ImageView sharePyqView, shareWechatView, shareQqView, shareQzoneView;// 朋友圈, 微信, QQ, QQ空间
    private EditText audioTitleEdit;// 电台标题

    private View toLiveLayout;

    private ImageView coverImage;
    /**
     * Start-live response data, set when the start request succeeds and consumed and cleared by
     * onRoomReconnect.
     */
    private AnchorLiveResponse.AnchorLive anchorLive;
    /**
     * Guards showMainDialogFragment so the main room fragment is added at most once.
     */
    private boolean mainFragmentShown;
    protected RoomMainDialogFragment mainDialogFragment;

    /**
     * Messages from a rejected before-live request, one per mode. While the current mode's message
     * is non-empty, checkLiveAvailable shows it and blocks starting, cover changes and background
     * picks.
     */
    private String videoLiveError;
    private String audioLiveError;
    /**
     * Cover URL and state per mode. A state of -1 means before-live data has not loaded, so
     * refreshCover requests it. A successful request stores the server state and a rejected one
     * stores 0.
     */
    private String videoCoverUrl;
    private String audioCoverUrl;
    private int videoCoverState = -1;
    private int audioCoverState = -1;

    /**
     * Streaming fragment created in parseIntent and attached to the layout in initViewPager.
     */
    private LivePushFragment liveController;

    private BeautyPopup beautySettingsPopup;
    private StickerPopup stickerSettingsPopup;
    private LiveDecorationPopup decorationPopup;

    /**
     * Background id chosen in the audio background picker. It stays 0 if none is picked and is
     * posted as bgid when a radio live starts.
     */
    private int liveBgId;
    private AudioBgPickerDialog audioBgPicker;
    private RoomNoticeDialog leaveRoomDialog;
    private ConfirmDialog exitConfirmDialog;

    /**
     * Countdown shown once the live starts. countdownValue is incremented on the timer thread and
     * posted as msg.what to countdownHandler, which startCountdown replaces with its own handler.
     */
    private ImageView countdownImage;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int countdownValue;
    private Handler countdownHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_room_start_live_layout;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // The push fragment is created here rather than read from the intent; initViewPager
        // attaches it later.
        liveController = LivePushFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own onCreate.
        roomMode = 2;

        super.onCreate(savedInstanceState);
        // Binds this activity to RoomStateManager and clears the shared RoomManager before filling
        // in the user id and live mode.
        RoomStateManager.getInstance().bind(this);
        RoomManager.getInstance().reset();
        RoomManager.getInstance().setUserId(AppSession.getInstance().getUid() + "");
        // live_type is written by a successful start request: 0 selects video and any other value
        // selects radio. The last used mode is therefore preselected, and a first launch defaults
        // to video.
        int type = (int) AppSession.getInstance().getPrefs().get("live_type", 0);
        if (type == 0) {
            RoomManager.getInstance().setLiveType(LiveType.video);
        } else
            RoomManager.getInstance().setLiveType(LiveType.audio);
        initViews();
        NetStateUtil.register(getApplicationContext(), netStateListener);
        // Restores the share target saved by startLiveWithShare. With nothing saved, the default 0
        // preselects the moments icon.
        updateShareSelection((Integer) AppSession.getInstance().getPrefs().get("room_share_last_click", 0));

        // The tips dialog shows on the first two launches only. Counts 0 and 1 show it and are
        // stored as 1 and 2, after which the check fails.
        int showCount = (int) AppSession.getInstance().getPrefs().get("start_live_tips_counts", 0);
        if (showCount < 2) {
            new StartLiveTipsDialog(this).show();
            AppSession.getInstance().getPrefs().put("start_live_tips_counts", showCount + 1);
        }
        // Applies the mode chosen above to the tabs and controls and loads its cover, which may
        // start a before-live request.
        switchLiveType(RoomManager.getInstance().isVideo());
    }

    private void initViews() {
        roomMainView = findViewById(IdRes.room_main);
        // Makes the room view 40dp taller than the screen with a 400:695 width-to-height ratio.
        // For example, a 1920px screen where 40dp is 120px gives height 2040 and width
        // 2040*400/695 = 1174 after integer division.
        ViewGroup.LayoutParams mainLp = roomMainView.getLayoutParams();
        mainLp.height = ScreenSize.screenHeight + ScreenUtil.dip2px(40);
        mainLp.width = mainLp.height * 400 / 695;

        countdownImage = findViewById(IdRes.room_start_live_time);
        liveInfoLayout = findViewById(IdRes.tolive_info_layout);
        videoTab = findViewById(IdRes.tolive_video);
        audioTab = findViewById(IdRes.tolive_audio);
        toLiveLayout = findViewById(IdRes.tolive_layout);

        videoTab.setOnClickListener(DotOnclickListener.getDotOnclickListener((View v) -> onVideoTabClick(v)));
        audioTab.setOnClickListener(DotOnclickListener.getDotOnclickListener((View v) -> onAudioTabClick(v)));

        backView = findViewById(IdRes.tolive_back);
        cameraView = findViewById(IdRes.tolive_camera);
        beautyButton = findViewById(IdRes.tolive_beauty_btn);
        audioBgView = findViewById(IdRes.tolive_audio_bg);
        liveButton = findViewById(IdRes.tolive_btn);

        audioTitleEdit = findViewById(IdRes.tolive_audio_title);
        audioTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before editing so the deletions below do not re-enter
                // this callback, and re-adds itself at the end.
                audioTitleEdit.removeTextChangedListener(this);
                boolean isWarned = false;
                int selectionEnd = audioTitleEdit.getSelectionEnd();
                // Deletes the character before the cursor on each pass until the counted length is
                // at most 40 or the cursor reaches the start. The toast appears once per edit. If
                // each deletion lowers the count by one, a count of 43 takes three passes.
                while (StringUtil.counterChars(s.toString()) > 40 && selectionEnd > 0) {
                    if (!isWarned) {
                        CommonUtils.showToast("字数已达上限");
                        isWarned = true;
                    }
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                // Puts the cursor where the last deletion ended, or leaves it in place if nothing
                // was removed.
                audioTitleEdit.setSelection(selectionEnd);
                audioTitleEdit.addTextChangedListener(this);
            }
        });
        replaceCoverView = findViewById(IdRes.tolive_replace_cover);
        coverImage = findViewById(IdRes.tolive_cover);

        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        cameraView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        liveInfoLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        beautyButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        audioBgView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        liveButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        replaceCoverView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        shareLayout = findViewById(IdRes.tolive_share_layout);
        sharePyqView = findViewById(IdRes.tolive_share_pyq);
        shareWechatView = findViewById(IdRes.tolive_share_wechat);
        shareQqView = findViewById(IdRes.tolive_share_qq);
        shareQzoneView = findViewById(IdRes.tolive_share_qzone);

        // The QQ and QZone share icons show only when a QQ app id is configured.
        if (TextUtils.isEmpty(QQConfig.getAppId())) {
            shareQqView.setVisibility(View.GONE);
            shareQzoneView.setVisibility(View.GONE);
        } else {
            shareQqView.setVisibility(View.VISIBLE);
            shareQzoneView.setVisibility(View.VISIBLE);
        }

        sharePyqView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        shareWechatView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        shareQqView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        shareQzoneView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    }

    /**
     * The start screen belongs to the anchor, so it never reports itself as audience.
     */
    public boolean isAudience() {
        return false;
    }

    /**
     * 切换视频/电台直播，刷新封面和标题输入框
     */
    private void switchLiveType(boolean isVideo) {
        // Video mode shows the camera and beauty buttons and hides the title and background; radio
        // mode does the reverse. In both modes the push fragment is told of the change and
        // refreshCover loads the cover for the new mode.
        if (isVideo) {
            RoomManager.getInstance().setLiveType(LiveType.video);
            videoTab.setBackgroundResource(DrawableRes.shape_rect_corners_50_white);
            videoTab.setTextColor(getResources().getColor(ColorRes.black_light_333333));
            audioTab.setBackground(null);
            audioTab.setTextColor(getResources().getColor(ColorRes.white));
            cameraView.setVisibility(View.VISIBLE);
            beautyButton.setVisibility(View.VISIBLE);
            audioTitleEdit.setVisibility(View.GONE);
            audioBgView.setVisibility(View.GONE);
            if (liveController != null) {
                liveController.onLiveTypeChanged();
            }
        } else {
            RoomManager.getInstance().setLiveType(LiveType.audio);
            audioTab.setBackgroundResource(DrawableRes.shape_rect_corners_50_white);
            audioTab.setTextColor(getResources().getColor(ColorRes.black_light_333333));
            videoTab.setBackground(null);
            videoTab.setTextColor(getResources().getColor(ColorRes.white));
            cameraView.setVisibility(View.GONE);
            beautyButton.setVisibility(View.GONE);
            audioTitleEdit.setVisibility(View.VISIBLE);
            audioBgView.setVisibility(View.VISIBLE);
            if (liveController != null) {
                liveController.onLiveTypeChanged();
            }
        }
        refreshCover();
    }

    private void onVideoTabClick(View view) {
        switchLiveType(true);
    }

    private void onAudioTabClick(View view) {
        switchLiveType(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.tolive_info_layout) {
            // 点击空白处收起键盘
            CommonUtils.setKeyboardVisible(false, this, audioTitleEdit);
        } else if (id == IdRes.tolive_btn) {
            //点击开始直播
            if (DoubleUtils.isFastDoubleClick()) return;
            // Only a usable non-WiFi connection prompts; with no network at all the code goes
            // straight to startLive. Once the user accepts, PayState.allowMobileData is true, so
            // later starts only show a toast.
            if (NetworkUtil.isNetAvailable(this) && !NetworkUtil.isWifi(this)) {
                if (!PayState.allowMobileData) {
                    // OK stores consent and starts. Cancel goes through exitLive(false), which
                    // just finishes the screen while the live has not started.
                    showConfirmDialog(false, "您目前处于非WIFI环境，是否继续？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayState.allowMobileData = true;
                            startLive();
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitLive(false);
                        }
                    });
                    return;
                } else {
                    CommonUtils.showToast("正在使用手机流量直播");
                }
            }
            startLive();
        } else if (id == IdRes.tolive_camera) {
            //点击摄像头切换
            liveController.switchCamera();
        } else if (id == IdRes.tolive_replace_cover) {
            //点击替换封面
            if (!checkLiveAvailable()) return;
            // Passes the current mode's cover URL and state to the cover screen. The result comes
            // back in onActivityResult under request code 10055.
            Intent intent = new Intent(this, QycReplaceLiveCoverActivity.class);
            if (RoomManager.getInstance().isVideo()) {
                intent.putExtra("live_cover_url", videoCoverUrl);
                intent.putExtra("live_cover_state", videoCoverState);
            } else {
                intent.putExtra("live_cover_url", audioCoverUrl);
                intent.putExtra("live_cover_state", audioCoverState);
            }
            startActivityForResult(intent, 10055);
        } else if (id == IdRes.tolive_back) {
            //返回
            finish();
        } else if (id == IdRes.tolive_share_pyq) {
            // Share icons map to indexes 0 moments, 1 WeChat, 2 QQ and 3 QZone; tapping the
            // selected icon again clears the choice.
            updateShareSelection(0);
        } else if (id == IdRes.tolive_share_wechat) {
            updateShareSelection(1);
        } else if (id == IdRes.tolive_share_qq) {
            updateShareSelection(2);
        } else if (id == IdRes.tolive_share_qzone) {
            updateShareSelection(3);
        } else if (id == IdRes.tolive_beauty_btn) {
            //点击美颜
            showDecorationWindow(findViewById(IdRes.tolive_info_layout));
        } else if (id == IdRes.tolive_audio_bg) {
            //音频背景
            if (!checkLiveAvailable()) return;
            // The picker is created once and reused. A picked background is kept as liveBgId and
            // shown through the push fragment right away. onRoomReconnect drops the picker, so a
            // new one is built on the next tap.
            if (audioBgPicker == null) {
                audioBgPicker = new AudioBgPickerDialog(this);
                audioBgPicker.setOnBgSelectedListener(new AudioBgPickerDialog.OnBgSelectedListener() {
                    @Override
                    public void onBgSelected(int bgid, String bgUrl) {
                        liveBgId = bgid;
                        if (liveController != null) {
                            liveController.setLiveBackground(bgUrl);
                        }
                    }
                });
            }
            audioBgPicker.show();
        }
    }

    // 选中分享
    private int selectedShareIndex = -1;

    private void updateShareSelection(int index) {
        // Tapping the current target resets only its icon and clears the choice. Otherwise all
        // four icons reset and the new one is highlighted; for example, with 1 selected, index 2
        // leaves WeChat normal and QQ highlighted. An index outside 0..3 resets all icons but is
        // still stored.
        if (selectedShareIndex == index) {
            if (index == 0) {
                sharePyqView.setImageResource(DrawableRes.room_pyq_normal);
            } else if (index == 1) {
                shareWechatView.setImageResource(DrawableRes.room_wechat_normal);
            } else if (index == 2) {
                shareQqView.setImageResource(DrawableRes.room_qq_normal);
            } else if (index == 3) {
                shareQzoneView.setImageResource(DrawableRes.room_qzone_normal);
            }
            selectedShareIndex = -1;
        } else {
            sharePyqView.setImageResource(DrawableRes.room_pyq_normal);
            shareWechatView.setImageResource(DrawableRes.room_wechat_normal);
            shareQqView.setImageResource(DrawableRes.room_qq_normal);
            shareQzoneView.setImageResource(DrawableRes.room_qzone_normal);

            if (index == 0) {
                sharePyqView.setImageResource(DrawableRes.room_pyq_click);
            } else if (index == 1) {
                shareWechatView.setImageResource(DrawableRes.room_wechat_click);
            } else if (index == 2) {
                shareQqView.setImageResource(DrawableRes.room_qq_click);
            } else if (index == 3) {
                shareQzoneView.setImageResource(DrawableRes.room_qzone_click);
            }
            selectedShareIndex = index;
        }
    }

    /**
     * Checks only the current mode's error, so a rejected radio request does not block a video
     * start.
     */
    private boolean checkLiveAvailable() {
        if (RoomManager.getInstance().isVideo() && !TextUtils.isEmpty(videoLiveError)) {
            showErrorDialog2(videoLiveError);
            return false;
        }
        if (RoomManager.getInstance().isAudio() && !TextUtils.isEmpty(audioLiveError)) {
            showErrorDialog2(audioLiveError);
            return false;
        }
        return true;
    }

    // 提示错误信息，可联系客服
    private void showErrorDialog2(String message) {
        // Error dialog whose positive button opens customer service. Both buttons dismiss the
        // dialog first.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Navigator.openCustomerService(QycRoomStartLiveActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Radio starts need a non-empty title; they hide the keyboard and post the background before
     * the start request. Video starts send no room name. The start request goes out right after
     * the background post, without waiting for its reply.
     */
    private void startLive() {
        if (!checkLiveAvailable()) return;
        String liveRoomName = null;
        if (RoomManager.getInstance().isAudio()) {
            liveRoomName = audioTitleEdit.getText().toString();
            if (TextUtils.isEmpty(liveRoomName)) {
                CommonUtils.showToast("请添加一个有趣的标题吧~");
                return;
            }
            CommonUtils.setKeyboardVisible(false, this, audioTitleEdit);
            //上传背景
            uploadLiveBackground();
        }
        requestStartLive(liveRoomName);
    }

    private void uploadLiveBackground() {
        // Sends the base params plus the selected background id; the reply is not examined.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("bgid", "" + liveBgId);
        HttpClient.post(ApiUrls.getUrl("/live/liveradio/setbg"),
                params, new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                    }
                });
    }

    /**
     * 向服务器申请开播
     */
    private void requestStartLive(String liveRoomName) {
        String url;
        // Chooses the start endpoint by mode. roomname is sent only when startLive filled it,
        // which happens for radio only.
        if (RoomManager.getInstance().isVideo()) {
            url = "/live/anchor/start_live";
        } else {
            url = "/live/liveradio/start_live";
        }
        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        if (!TextUtils.isEmpty(liveRoomName)) {
            params.put("roomname", liveRoomName);
        }
        HttpClient.post(ApiUrls.getUrl(url),
                params, new HttpCallback(AnchorLiveResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // A result other than 1 dismisses the progress dialog and shows the server
                        // message. On success this branch leaves the progress dialog showing;
                        // onRoomReconnect dismisses it.
                        if (response.getResult() != 1) {
                            dismissProgressDialog();
                            CommonUtils.showToast(response.getMsg());
                        } else {
                            if (!TextUtils.isEmpty(liveRoomName)) {
                                RoomManager.getInstance().setRoomName(liveRoomName);
                            }
                            // Saves the mode for the next launch, where onCreate reads it back.
                            AppSession.getInstance().getPrefs().put("live_type", RoomManager.getInstance().isVideo() ? 0 : 1);
                            anchorLive = ((AnchorLiveResponse) response).getData();
                            // The Agora params are kept in a field so the network listener can
                            // rejoin the same channel after the user accepts mobile data.
                            agoraParams = anchorLive.getClient_params().getAgora();
                            //外面声网频道名,token
                            RoomManager.getInstance().setChannelName(agoraParams.getChannel_name());
                            RoomManager.getInstance().setChannelToken(agoraParams.getToken());
                            if (liveController != null) {
                                // A publish_sign of 1 turns publish sign on; any other value turns
                                // it off.
                                liveController.setPublishSign(agoraParams.getPublish_sign() == 1);
                                liveController.setPublishUrl(agoraParams.getPublish_url());
                            }
                            // Adds the main room fragment. The live itself only begins later, when
                            // onRoomReconnect passes the stored response on.
                            showMainDialogFragment();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        dismissProgressDialog();
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }
                });
    }

    /**
     * 加入频道
     */
    @Override
    protected void updateRoomUser(String channelName, String token) {
        // Joins the channel through the push fragment, and does nothing before the fragment
        // exists.
        if (liveController == null) return;
        liveController.joinChannel(channelName, token);
    }

    /**
     * Start data held while a share is in progress. sharePending marks that onResume or
     * onShareDone must still finish the start.
     */
    private AnchorLiveResponse.AnchorLive pendingLive;
    private boolean sharePending;
    /**
     * Agora params from the last successful start request; null until one succeeds.
     */
    private ClientParams.AgoraParams agoraParams;

    @Override
    protected void onRoomReconnect() {
        // Hides the pre-live form and, if a start response is waiting, shares or starts. It then
        // clears the start data, the per-mode errors and cover URLs, and the background picker, so
        // a repeated call does not start the live twice.
        dismissProgressDialog();
        hideView(liveInfoLayout);
        if (anchorLive != null) {

            startLiveWithShare(anchorLive);

        }
        anchorLive = null;
        videoLiveError = null;
        audioLiveError = null;
        videoCoverUrl = null;
        audioCoverUrl = null;
        audioBgPicker = null;
    }

    private void startLiveWithShare(AnchorLiveResponse.AnchorLive anchorLive) {
        // With a share target chosen, the index is mapped to an onShare code (moments 1, WeChat 0,
        // QQ 2, QZone 3), the start data is parked in pendingLive, and the target is saved for the
        // next launch. Without a target, 0 is saved and the live starts at once.
        if (selectedShareIndex >= 0) {
            sharePending = true;
            if (selectedShareIndex == 0) {
                onShare(1, null);
            } else if (selectedShareIndex == 1) {
                onShare(0, null);
            } else if (selectedShareIndex == 2) {
                onShare(2, null);
            } else if (selectedShareIndex == 3) {
                onShare(3, null);
            }
            pendingLive = anchorLive;
            AppSession.getInstance().getPrefs().put("room_share_last_click", selectedShareIndex);
        } else {
            AppSession.getInstance().getPrefs().put("room_share_last_click", 0);
            onLiveInfoReady(anchorLive);
        }
    }

    private void onLiveInfoReady(AnchorLiveResponse.AnchorLive anchorLive) {
        // Copies the anchor's stream, profile, chat room, honor and channel data into RoomManager.
        // It then binds the anchor view, starts the countdown and the room view, marks the live as
        // started for exitLive, refreshes the main fragment and fetches chat room users.
        // mainDialogFragment was set by showMainDialogFragment when the start request succeeded.
        RoomManager.getInstance().setRtmp(anchorLive.getRtmp());
        RoomManager.getInstance().setAppface(anchorLive.getAppface());
        RoomManager.getInstance().setNickname(anchorLive.getNickname());
        //信令
        RoomManager.getInstance().setChatRoomId(anchorLive.getChatRoom().getChatRoomid());
        RoomManager.getInstance().setHonor(anchorLive.getHonor());
        //外面声网频道名,token
        RoomManager.getInstance().setChannelName(anchorLive.getClient_params().getAgora().getChannel_name());
        RoomManager.getInstance().setChannelToken(anchorLive.getClient_params().getAgora().getToken());

        roomView.bindAnchor(RoomManager.getInstance().getAppface(), RoomManager.getInstance().getNickname(),
                RoomManager.getInstance().getRoomId());
        startCountdown();
        roomView.start();
        liveStarted = true;
        //更新Fragment里面的内容
        mainDialogFragment.refreshState(false);
        //获取信令
        fetchChatRoomUserInfo(null);
    }

    /**
     * 开始直播倒计时
     */
    @SuppressLint("HandlerLeak")
    private void startCountdown() {
        countdownImage.setVisibility(View.VISIBLE);
        // The timer ticks on its own thread every 1000ms after a first 1000ms delay, and this
        // handler updates the image. Ticks 1 to 4 show countdown4 down to countdown1. Tick 5 stops
        // the timer, hides the image and resets the counter to 0. The handler reads msg.what,
        // not the shared counter.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    countdownImage.setImageResource(DrawableRes.countdown4);
                } else if (msg.what == 2) {
                    countdownImage.setImageResource(DrawableRes.countdown3);
                } else if (msg.what == 3) {
                    countdownImage.setImageResource(DrawableRes.countdown2);
                } else if (msg.what == 4) {
                    countdownImage.setImageResource(DrawableRes.countdown1);
                } else if (msg.what == 5) {
                    cancelCountdown();
                    countdownImage.setVisibility(View.GONE);
                    // Resets the counter so a later startCountdown counts from 1 again.
                    countdownValue = 0;
                }
                super.handleMessage(msg);
            }
        };
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                ++countdownValue;
                Message message = new Message();
                message.what = countdownValue;
                if (countdownHandler != null) {
                    countdownHandler.sendMessage(message);
                }
            }
        };
        countdownTimer.schedule(countdownTask, 1000, 1000);

    }

    @Override
    public void onBackPressed() {
        // 手机返回键
        handleBack();
    }

    @Override
    protected void onLoadFailed(final String toast) {
        // A non-empty toast shows a non-cancelable dialog that is built once and reused. Its
        // button exits with reJudge true, so the screen finishes without the end page. An empty
        // toast exits that way at once. In both cases publishing stops immediately, before the
        // dialog is answered.
        if (!TextUtils.isEmpty(toast)) {
            if (leaveRoomDialog == null) {
                leaveRoomDialog = new RoomNoticeDialog(this);
                leaveRoomDialog.setCancelable(false);
                leaveRoomDialog.setCanceledOnTouchOutside(false);
            }
            leaveRoomDialog.setContent(toast, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveRoomDialog.dismiss();
                    exitLive(true);
                }
            });
            if (!leaveRoomDialog.isShowing()) {
                leaveRoomDialog.show();
            }
        } else {
            exitLive(true);
        }
        liveController.stopPublish();
    }

    // 弹出框退出
    private void showExitConfirm() {
        // The dialog and its buttons are built once; later calls only show it when it is not
        // already showing.
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(this);
            exitConfirmDialog.setCancelable(false);
            exitConfirmDialog.setCanceledOnTouchOutside(false);
            exitConfirmDialog.setMessage("你确认退出直播吗?");
            exitConfirmDialog.setPositiveButton(getResources().getString(
                    StringRes.btn_ok), (v) -> onExitConfirmed(v));
            exitConfirmDialog.setNegativeButton(getResources().getString(
                    StringRes.btn_cancel), (v) -> onExitCancelled(v));
        }
        if (!exitConfirmDialog.isShowing()) {
            exitConfirmDialog.show();
        }
    }

    /**
     * Set in onLiveInfoReady; decides whether exitLive can show the end page.
     */
    private boolean liveStarted;

    /**
     * 直播结束
     */
    private void exitLive(boolean reJudgeLiveStatues) {
        // Before the live starts, this just finishes. During a live, reJudge true or a network
        // type of -1 clears room state and finishes. Otherwise it opens the end page, which also
        // finishes this screen, then clears room state. For example, the exit confirm passes false
        // and reaches the end page on a working network.
        if (liveStarted) {
            if (reJudgeLiveStatues || NetworkUtils.getNetType(this) == -1) {
                clearRoomState();
                finish();
            } else {
                openLiveEndPage();
                clearRoomState();
            }
        } else {
            finish();
        }
    }

    public void openLiveEndPage() {
        // Passes the current mode as isVideo and finishes this activity after launching the end
        // page.
        Intent intent = new Intent(this, QycMasterLiveEndActivity.class);
        intent.putExtra("isVideo", RoomManager.getInstance().isVideo());
        startActivity(intent);
        finish();
    }

    private void onExitConfirmed(View unused) {
        exitConfirmDialog.dismiss();
        exitLive(false);
    }

    private void onExitCancelled(View unused) {
        exitConfirmDialog.dismiss();
    }

    /**
     * Loading requests only toast their text here; no dialog is shown.
     */
    @Override
    protected void showLoadingDialog(String toast) {
        CommonUtils.showToast(toast);
    }

    protected void showTip(String toast) {
        CommonUtils.showToast(toast);
    }

    @Override
    protected void replyLianmaiApply(boolean accept, String userId) {
        // Posts to the link-mic agree or deny endpoint for the given user. Either reply with
        // result 1 sets the push fragment's link-mic state to 2; otherwise the server message is
        // shown.
        String action = "/live/linkmic/";
        if (accept) {
            action += "agree";
        } else {
            action += "deny";
        }
        String url = ApiUrls.getUrl(action);
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("tuid", userId);
        HttpClient.post(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response.getResult() == 1) {
                    if (liveController != null) {
                        liveController.setLinkMicState(2);
                    }
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });

    }

    @Override
    protected void onRoomJoined(String anchorPortraitUrl, String nickname, int gId,
                                    RoomHonor honor, int popularity, int contribution, String muid, int mu_gid) {
        super.onRoomJoined(anchorPortraitUrl, nickname, gId, honor, popularity, contribution, muid, mu_gid);
        // After the base class handles the join, RoomStateManager refreshes; onCreate bound this
        // activity to it.
        RoomStateManager.getInstance().refresh();
    }

    @Override
    public boolean isMirror() {
        // Reports not mirrored until the push fragment exists; toggleMirror sets the opposite of
        // what this returns.
        if (liveController == null) {
            return false;
        }
        return liveController.isMirror();
    }

    @Override
    public void toggleMirror() {
        liveController.setMirror(!isMirror());
    }

    @Override
    public void switchCamera() {
        liveController.switchCamera();
    }

    public void onRoomEvent(String style, String pattern) {
    }

    /**
     * This and the PK methods below forward to the push fragment's PK panel. Passing null to
     * showEvaluate or showFlushWord is how the clear methods empty those views.
     */
    public void onPkStart() {
        liveController.getPkPanel().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either this or onShareDone, whichever runs first, finishes a start parked for sharing.
        // Both clear sharePending and pendingLive, so onLiveInfoReady runs once per start.
        if (pendingLive != null && sharePending) {
            onLiveInfoReady(pendingLive);
            sharePending = false;
            pendingLive = null;
        }
        liveController.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveController.onStop();
    }

    @Override
    protected void onDestroy() {
        // Nulling the handler first makes a timer tick already in progress skip posting; the timer
        // and task are then cancelled.
        countdownHandler = null;
        cancelCountdown();
        // Any exception from unregistering is ignored so the rest of the teardown still runs.
        try {
            NetStateUtil.unregister(getApplicationContext());
        } catch (Exception e) {

        }
        super.onDestroy();
        // After the base teardown, shared room data is reset and the push fragment stops link mic
        // and publishing before it is destroyed.
        RoomManager.getInstance().reset();
        liveController.stopLinkMic();
        liveController.stopPublish();
        liveController.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful cover result with a non-empty path is used. It is stored for the
        // current mode, with state 0 if that extra is absent, and shown at once.
        if (requestCode == 10055 && resultCode == RESULT_OK) {
            String coverUrl = data.getStringExtra("live_cover_path");
            if (!TextUtils.isEmpty(coverUrl)) {
                if (RoomManager.getInstance().isVideo()) {
                    videoCoverUrl = coverUrl;
                    videoCoverState = data.getIntExtra("live_cover_state", 0);
                } else {
                    audioCoverUrl = coverUrl;
                    audioCoverState = data.getIntExtra("live_cover_state", 0);
                }
                ImageLoader.load(coverImage, coverUrl);
            }
        }
    }

    private void refreshCover() {
        // A state of -1 for the current mode triggers a before-live request; otherwise the cached
        // URL is shown. A failed network request keeps -1, so the next switch to that mode tries
        // again.
        if (RoomManager.getInstance().isVideo()) {
            if (videoCoverState == -1) {
                requestLiveStatus(true);
            } else {
                ImageLoader.load(coverImage, videoCoverUrl);
            }

        } else {
            if (audioCoverState == -1) {
                requestLiveStatus(false);
            } else {
                ImageLoader.load(coverImage, audioCoverUrl);
            }
        }
    }

    /**
     * 会去申请上次的直播状态（房间名，封面等）
     */
    private void requestLiveStatus(boolean isVideo) {
        // The progress dialog is dismissed in both outcomes. Success stores the cover and state,
        // updates RoomManager's cover and shows it; radio also sets the background and fills the
        // title when the server returns one. A rejected request sets the state to 0 and keeps the
        // message as that mode's error.
        loading();
        String url;
        if (isVideo) {
            url = "/live/anchor/before_live";
        } else {
            url = "/live/liveradio/before_live";
        }
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.getUrl(url),
                params, new HttpCallback(LiveStatusResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        dismissProgressDialog();
                        if (response.getResult() == 1) {
                            if (isVideo) {
                                String cover = ((LiveStatusResponse) response).getData().getCover();
                                videoCoverUrl = cover;
                                videoCoverState = ((LiveStatusResponse) response).getData().getBg_statue();

                                RoomManager.getInstance().setCover(cover);
                                ImageLoader.load(coverImage, cover);
                            } else {
                                String cover = ((LiveStatusResponse) response).getData().getCover();
                                audioCoverUrl = cover;
                                audioCoverState = ((LiveStatusResponse) response).getData().getBg_statue();
                                if (liveController != null) {
                                    liveController.setLiveBackground(((LiveStatusResponse) response).getData().getBg());
                                }
                                if (!TextUtils.isEmpty(((LiveStatusResponse) response).getData().getRoomname())) {
                                    audioTitleEdit.setText(((LiveStatusResponse) response).getData().getRoomname());
                                }
                                RoomManager.getInstance().setCover(cover);
                                ImageLoader.load(coverImage, cover);
                            }
                        } else {
                            if (isVideo) {
                                videoCoverState = 0;
                                videoLiveError = response.getMsg();
                            } else {
                                audioCoverState = 0;
                                audioLiveError = response.getMsg();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        dismissProgressDialog();
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }
                });

    }


    @Override
    protected void onShareDone() {
        if (pendingLive != null && sharePending) {
            onLiveInfoReady(pendingLive);
            sharePending = false;
            pendingLive = null;
        }
    }

    /**
     * Cancels and drops the timer and task; when neither is set, it only nulls the fields.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTimer = null;
        countdownTask = null;
    }

    /**
     * Adds the main room fragment to room_main_parent on the first call only; later calls do
     * nothing.
     */
    protected void showMainDialogFragment() {
        if (!mainFragmentShown) {
            mainFragmentShown = true;
            //第一次启动主页面，创建fragment
            mainDialogFragment = new RoomMainDialogFragment();
            mainDialogFragment.setHost(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(IdRes.room_main_parent, mainDialogFragment, "RoomMainDialogFragment");
            transaction.commit();
        }

    }

    /**
     * Hides the cover, share, pre-live panel and start button while a beauty popup is open;
     * showLiveControls restores them.
     */
    private void hideLiveControls() {
        replaceCoverView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        toLiveLayout.setVisibility(View.GONE);
        liveButton.setVisibility(View.GONE);

    }

    private void showLiveControls() {
        replaceCoverView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        toLiveLayout.setVisibility(View.VISIBLE);
        liveButton.setVisibility(View.VISIBLE);

    }


    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    public void showDecorationWindow(final View parentView) {

        // The same listener restores the controls when either the decoration popup or the beauty
        // or sticker popup it opens is dismissed.
        final PopupWindow.OnDismissListener dismissListener = () -> showLiveControls();
        hideLiveControls();
        // The decoration popup is built once and reused on later taps.
        if (decorationPopup == null) {
            decorationPopup = new LiveDecorationPopup(this,
                    false, itemIndex -> onDecorationItemSelected(parentView, dismissListener, itemIndex));
        }
        decorationPopup.setOnDismissListener(dismissListener);
        decorationPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void onDecorationItemSelected(final View parentView,
                                          PopupWindow.OnDismissListener dismissListener,
                                          int itemIndex) {
        // Dismissing runs the listener, which shows the controls again, so they are hidden once
        // more before the chosen popup opens. That popup gets the same listener to bring the
        // controls back.
        decorationPopup.dismiss();
        hideLiveControls();
        if (itemIndex == DecorationItems.Companion.getBeauty()) {
            showBeautySettingsPW(parentView);
            beautySettingsPopup.setOnDismissListener(dismissListener);
        } else if (itemIndex == DecorationItems.Companion.getSticker()) {
            showStickerSettingsPw(parentView);
            stickerSettingsPopup.setOnDismissListener(dismissListener);
        }
    }

    @Override
    public void showBeautySettingsPW(View parentView) {
        // The beauty popup is created once with a fresh BeautyConfig and reused, then shown at the
        // bottom of the given view.
        if (beautySettingsPopup == null) {
            beautySettingsPopup = new BeautyPopup(this, this, new BeautyConfig());
        }
        beautySettingsPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showStickerSettingsPw(View parentView) {
        if (stickerSettingsPopup == null) {
            stickerSettingsPopup = new StickerPopup(this, this, new BeautyConfig(), false);
        }
        stickerSettingsPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onRoomStateChanged(Integer rtmpStatus) {
        if (rtmpStatus.intValue() != 0) {
            rtmpStatus.intValue();
        }
    }

    @Override
    protected void startChannelRelay(String rtmpUrl, String flushLogAddr, String flushLogAddrBak,
                                    String token, int gId, int maxRevCount) {
        // Starts link mic through the push fragment and sets its state to 1. resetLianmaiState
        // stops link mic and sets 0, and a successful agree or deny reply sets 2.
        liveController.startLinkMic(rtmpUrl, flushLogAddr, flushLogAddrBak, token,
                gId, maxRevCount);
        liveController.setLinkMicState(1);
    }

    @Override
    protected void resetLianmaiState() {
        if (liveController != null) {
            liveController.stopLinkMic();
            liveController.setLinkMicState(0);
        }
    }

    @Override
    protected void initViewPager() {
        // Attaches the push fragment created in parseIntent to the room_main view sized in
        // initViews.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(IdRes.room_main, liveController);
        transaction.commit();
    }

    @Override
    public void handleBack() {
        super.handleBack();
    }

    @Override
    public void setPkInviteListener(PkInviteListener pkInviteListener) {
        super.setPkInviteListener(pkInviteListener);
    }

    public void onPkWord(String pkWord) {
        liveController.getPkPanel().showPkWord(pkWord);
    }

    public void onPkEvaluate(String pkEvaluteUid) {
        liveController.getPkPanel().showEvaluate(pkEvaluteUid);
    }

    public void onRelationScore(String otherUid, float relationScore) {
        liveController.getPkPanel().showRelationScore(otherUid, relationScore);
    }

    public void onPkStateChanged(float relationScore, int pkState, boolean iAmPkMenu) {
        liveController.getPkPanel().updatePkState(pkState, relationScore, iAmPkMenu);
    }

    public void clearPkEvaluate() {
        liveController.getPkPanel().showEvaluate(null);
    }

    public void clearFlushWord() {
        liveController.getPkPanel().showFlushWord(null);
    }

    public void onFlushWord(String flushWord) {
        liveController.getPkPanel().showFlushWord(flushWord);
    }

    public void onPkStop() {
        liveController.getPkPanel().stop();
    }

    /**
     * Stops publishing before the base class handles the end with the given amount.
     */
    public void onLiveStopped(String amount) {
        liveController.stopPublish();
        handleLiveStopped(amount);
    }

    @Override
    protected void onExitRequested() {
        showExitConfirm();
    }

    /**
     * 网络环境监听
     */
    private NetStateUtil.NetStateListener netStateListener = new NetStateUtil.NetStateListener() {
        @Override
        public void onNetStateChanged(int netState) {
            // State 997 only shows a no-network toast. State 999 without mobile-data consent stops
            // publishing and asks. OK rejoins the last channel if a start already succeeded, or
            // runs startLive otherwise; cancel exits. With consent, 999 only shows a toast. Other
            // states are ignored.
            if (netState == 997) {
                CommonUtils.showToast("没有监测到网络,请检查网络连接");
            } else if (netState == 999) {
                if (!PayState.allowMobileData) {
                    liveController.stopPublish();
                    showConfirmDialog(false, "您目前处于非WIFI环境，是否继续？",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PayState.allowMobileData = true;
                                    if (agoraParams != null) {
                                        updateRoomUser(agoraParams.getChannel_name(), agoraParams.getToken());
                                    } else {
                                        startLive();
                                    }
                                }
                            }, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitLive(false);
                                }
                            });
                } else {
                    CommonUtils.showToast("正在使用手机流量直播");
                }
            }
        }
    };
}
