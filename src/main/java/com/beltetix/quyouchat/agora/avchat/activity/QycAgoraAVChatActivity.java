/*
 * Screen for a one-to-one Agora voice or video call; it reflects state held by the AVChatManager
 * singleton. onCreate builds a state listener and requests microphone permission, plus camera
 * permission for video. It then inflates the layout into an AvChatView, and initCallState attaches
 * the listener and sets the starting state for an outgoing, incoming or resumed call. Listener
 * callbacks may arrive off the UI thread, and most are posted to it before touching the view. An
 * NIM message observer, registered in onCreate and removed in onDestroy, handles system tips and
 * gift messages for the current peer. The gift dialog calls back through AvChatActionListener to
 * send gifts or use bag items over HTTP.
 */
package com.beltetix.quyouchat.agora.avchat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.agora.avchat.view.AvChatView;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.beauty.view.BeautyPopup;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;
import com.beltetix.quyouchat.gift.dialog.AvChatActionListener;
import com.beltetix.quyouchat.gift.dialog.GiftDialog;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.debug.DebugLog;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.avchat.AgoraAVChatStateListener;
import com.beltetix.quyouchat.av.chat.call.AvChatLauncher;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;
import com.beltetix.quyouchat.rtc.agora.call.CallTrigger;
import com.beltetix.quyouchat.rtc.agora.call.CallType;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.IMSendGiftNewResponse;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.yanzhenjie.permission.SettingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频通话页面界面
 */
public class QycAgoraAVChatActivity extends BaseActivity implements AvChatActionListener {
    /**
     * 聊天界面
     */
    private AvChatView avChatView;
    /**
     * Created by initAvChatCallback at the very start of onCreate. It must exist before
     * initCallState hands it to AVChatManager.
     */
    private AgoraAVChatStateListener avChatCallback;
    /**
     * Created on the first onBeautyShow and then reused, so later calls keep the params and config
     * it was first built with.
     */
    private BeautyPopup beautyView;

    /**
     * Created on first use by showGiftDialog and null until then. sendGiftRequest and updateMyCoin
     * check it for null before touching it.
     */
    private GiftDialog giftDialog;

    /**
     * Holds the current membership prompt, so a new prompt can dismiss the old one before
     * replacing it.
     */
    private ConfirmDialog tipDialog;


    /**
     * The back key does nothing here. The screen closes through the listener's onFinish or
     * onRelease, or when initCallState finds no active call to resume.
     */
    @Override
    public void onBackPressed() {
        /* ignore back press */
    }

    /**
     * The listener forwards AVChatManager events to this screen. Most view updates are posted with
     * runOnUiThread. onFinish and onRelease call finish (and release) directly on the calling
     * thread, and onStats and onSpeakerChanged do nothing.
     */
    private void initAvChatCallback() {
        avChatCallback = new AgoraAVChatStateListener() {
            @Override
            public void onFinish() {
                QycAgoraAVChatActivity.this.finish();
            }

            @Override
            public void onRemoteView(final SurfaceView view) {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QycAgoraAVChatActivity.this.avChatView.setRemoteView(view);
                    }
                });

            }

            @Override
            public void onConnected() {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QycAgoraAVChatActivity.this.avChatView.showConnected();
                    }
                });
            }

            @Override
            public void onBeautyShow(BeautyParams beautyParams, BeautyConfig beautyConfig) {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Built only once; the popup is then shown at the bottom, anchored to the
                        // beauty button's view.
                        if (beautyView == null)
                            beautyView = new BeautyPopup(QycAgoraAVChatActivity.this, beautyParams, beautyConfig);
                        beautyView.showAtLocation((View) findViewById(R.id.agora_chat_video_beauty), Gravity.BOTTOM, 0, 0);
                    }
                });
            }


            @Override
            public void onStateChanged(final AvChatState state) {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QycAgoraAVChatActivity.this.avChatView.updateState(state);
                    }
                });
            }

            @Override
            public void onUidChanged(final int uid, final int width, final int height, final int rotation) {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QycAgoraAVChatActivity.this.avChatView.setRemoteUid(uid);
                    }
                });
            }


            @Override
            public void onDurationChanged(final long duration) {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QycAgoraAVChatActivity.this.avChatView.updateDuration(duration);
                    }
                });
            }

            @Override
            public void onRelease() {
                // Releases the view before finishing. onDestroy releases it again, inside a try
                // block.
                avChatView.release();
                QycAgoraAVChatActivity.this.finish();
            }

            @Override
            public void onStats(int txBps, int rxBps) {

            }

            @Override
            public void onSpeakerChanged(boolean isSpeakerEnable) {

            }


            @Override
            public void onCallEnded() {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QycAgoraAVChatActivity.this.avChatView.showCallEnded();
                    }
                });
            }

            @Override
            public void onShowGiftDialog() {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGiftDialog();
                    }
                });
            }

            @Override
            public void onSpeaking(final int uid, final boolean speaking) {
                QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avChatView.setSpeaking(uid, speaking);
                    }
                });
            }
        };
    }

    /**
     * Mode 1 (the caller, per the comment below) and mode 0 (the callee) both prepare the call,
     * attach the listener, and set matching audio or video calling state on both manager and view.
     * They then set the trigger to OUT_TO or RING, unless the launch type maps to
     * CallType.Mission. Mode 3 rejoins a call that is already active, restoring its state and any
     * remote view, and finishes the screen if no call is active. Any other mode leaves the screen
     * with no listener attached.
     */
    private void initCallState() {
        int callMode = AVChatManager.getInstance().getCallMode();
        switch (callMode) {
            case 1:
                AVChatManager.getInstance().prepareCall();
                // The listener is attached before startCall, so events raised while the call
                // starts reach this screen.
                AVChatManager.getInstance().setStateListener(avChatCallback);
                // 主叫准备
                AVChatManager.getInstance().startCall();
                if (AVChatManager.getInstance().isAudioCall()) {
                    AVChatManager.getInstance().setState(AvChatState.OUTGOING_AUDIO_CALLING);
                    avChatView.updateState(AvChatState.OUTGOING_AUDIO_CALLING);
                } else {
                    AVChatManager.getInstance().setState(AvChatState.OUTGOING_VIDEO_CALLING);
                    avChatView.updateState(AvChatState.OUTGOING_VIDEO_CALLING);
                }
                if (AvChatLauncher.getCallType(AVChatManager.getInstance().getLaunchType()) != CallType.Mission) {
                    AVChatManager.getInstance().setCallTrigger(CallTrigger.OUT_TO);
                }
                break;

            case 0:
                AVChatManager.getInstance().prepareCall();
                AVChatManager.getInstance().setStateListener(avChatCallback);
                // 被叫
                if (AVChatManager.getInstance().isAudioCall()) {
                    AVChatManager.getInstance().setState(AvChatState.INCOMING_AUDIO_CALLING);
                    avChatView.updateState(AvChatState.INCOMING_AUDIO_CALLING);
                } else {
                    AVChatManager.getInstance().setState(AvChatState.INCOMING_VIDEO_CALLING);
                    avChatView.updateState(AvChatState.INCOMING_VIDEO_CALLING);
                }
                if (AvChatLauncher.getCallType(AVChatManager.getInstance().getLaunchType()) != CallType.Mission) {
                    AVChatManager.getInstance().setCallTrigger(CallTrigger.RING);
                }
                break;

            case 3:
                if (AVChatManager.getInstance().isCallActive()) {
                    AVChatManager.getInstance().setStateListener(avChatCallback);
                    avChatView.updateState(AVChatManager.getInstance().getState());
                    if (AVChatManager.getInstance().hasRemoteView()) {
                        avChatView.setRemoteView(AVChatManager.getInstance().getRemoteView());
                        // Integer.valueOf turns the peer's session id into the remote uid, and it
                        // throws if the id is not numeric.
                        avChatView.setRemoteUid(Integer.valueOf(AVChatManager.getInstance().getSessionId()));
                    }
                } else {
                    this.finish();
                }
                break;
        }
    }

    /**
     * Handles incoming NIM messages, each one posted separately to the UI thread; a null or empty
     * batch is ignored. A custom system tip counts only when its target id, as text, equals the
     * call's session id. Tip type 203 marks the call finished and shows its text when checkOrder
     * accepts the amount. Tip type 205 opens a dialog whose positive button goes to recharge. A
     * gift message counts only when its session id matches the call's session.
     */
    Observer<List<IMMessage>> messageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(final List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    for (final IMMessage message : messages) {
                        QycAgoraAVChatActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CustomMessageType.typeOf(message) == CustomMessageType.custom_system_tips) {
                                    CustomSystemTipAttachment customSystemTipAttachment = (CustomSystemTipAttachment) message.getAttachment();

                                    // A null session id or a different target drops the tip; for
                                    // example, target 123 matches only session "123".
                                    if (AVChatManager.getInstance().getSessionId() == null || !AVChatManager.getInstance().getSessionId().equals(customSystemTipAttachment.getTargetId() + ""))
                                        return;
                                    if (customSystemTipAttachment.getTipType() == 203) {
                                        if (AVChatManager.getInstance().checkOrder(customSystemTipAttachment.getAmount())) {
                                            AVChatManager.getInstance().setFinished(true);
                                            CommonUtils.showToast(customSystemTipAttachment.getMessage());
                                        }

                                    } else if (customSystemTipAttachment.getTipType() == 205) {
                                        final ConfirmDialog confirmDialog = new ConfirmDialog(QycAgoraAVChatActivity.this);
                                        confirmDialog.setCanceledOnTouchOutside(true);
                                        confirmDialog.setMessage(customSystemTipAttachment.getMessage());
                                        confirmDialog.setPositiveButton("充值", v -> {
                                            confirmDialog.dismiss();
                                            Navigator.toRecharge("1");
                                        });
                                        confirmDialog.setNegativeButton("取消", v -> confirmDialog.dismiss());
                                        confirmDialog.show();
                                    }

                                } else if (message.getSessionId() != null && message.getSessionId().equals(AVChatManager.getInstance().getSessionId())
                                        && (CustomMessageType.typeOf(message) == CustomMessageType.custom_gift || CustomMessageType.typeOf(message) == CustomMessageType.custom_sweet_circle_gift)) {
                                    GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
                                    UserInfo userInfo1 = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
                                    UserInfo userInfo2;
                                    // userInfo2 is the other side of the gift. If the current user
                                    // sent it, that is the peer named by the session id; otherwise
                                    // it is the current user.
                                    if (message.getFromAccount().equals(AppSession.getCurrent().getUid() + "")) {
                                        userInfo2 = NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
                                    } else {
                                        userInfo2 = NimUIKit.getUserInfoProvider().getUserInfo(AppSession.getCurrent().getUid() + "");
                                    }
                                    // A gift is shown only when the sender has an avatar, the
                                    // other side's info was found, and the gift has a name.
                                    // Otherwise the message is silently skipped.
                                    boolean hasUserInfo = userInfo1 != null && !TextUtils.isEmpty(userInfo1.getAvatar()) && userInfo2 != null;

                                    if (hasUserInfo && giftAttachment.getGiftName() != null) {
                                        // The boolean argument is true when the gift's sender id
                                        // differs from the current uid, meaning the peer sent it.
                                        avChatView.showGift(message.getFromAccount(), userInfo1.getAvatar(), userInfo2.getAvatar(), userInfo1.getName(), giftAttachment.getGiftName(), giftAttachment.getGiftIcon(), giftAttachment.getGiftEffect(),
                                                giftAttachment.getSenderId() != AppSession.getCurrent().getUid(), giftAttachment.getGiftNum(), giftAttachment.getGiftType(), giftAttachment.getComboCount(),giftAttachment.getAnimationUrl(),giftAttachment.getGiftPrice());
                                    }

                                }
                            }
                        });
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initAvChatCallback();

        // 权限获取失败功能将不可用
        if (AVChatManager.getInstance().getCurrentCallType() == CallType2.VIDEO.getValue()) {
            new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    try {
                        SettingDialog settingDialog = com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycAgoraAVChatActivity.this);
                        settingDialog.setNegativeButton("取消", (dialog, which) -> AVChatManager.getInstance().setFinished(true));
                        settingDialog.show();
                    } catch (Exception e) {
                        CommonUtils.showToast("请手动开启权限");
                        AVChatManager.getInstance().setFinished(true);
                    }

                }
            }).checkPermission(this, 100, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        } else {
            new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    try {
                        SettingDialog settingDialog = com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycAgoraAVChatActivity.this);
                        settingDialog.setNegativeButton("取消", (dialog, which) -> AVChatManager.getInstance().setFinished(true));
                        settingDialog.show();
                    } catch (Exception e) {
                        CommonUtils.showToast("请手动开启权限");
                        AVChatManager.getInstance().setFinished(true);
                    }

                }
            }).checkPermission(this, 200, "android.permission.RECORD_AUDIO");
        }

        // 加载布局
        final View root = LayoutInflater.from(this).inflate(R.layout.activity_agora_avchat_layout, null);
        setContentView(root);

        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 初始化AvChatView
        avChatView = new AvChatView(root);
        // Must run after avChatView is created, because every branch updates the view.
        initCallState();

        // 接收消息到达监听
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    @Override
    protected void onDestroy() {
        try {
            // Release is tried even if onRelease already released the view. Any exception is
            // ignored so that super.onDestroy still runs.
            avChatView.release();
        } catch (Exception e) {

        }
        super.onDestroy();
        // Removes the observer added in onCreate; passing false unregisters it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    @Override
    public void sendAVChatVideo() {
        // Starting a video call from the gift panel is refused with a toast while this call is
        // running.
        CommonUtils.showToast("当前正在通话中，不可使用");
    }


    @Override
    public void sendGift(String id, int num, int id2, String type, int from) {
        // The second id and the type argument are ignored. Only the gift id, count and source
        // reach the request.
        sendGiftRequest(id, num,from);
    }

    @Override
    public void userProps(String bagId, String giftId) {
        useBagItem(bagId, giftId);
    }

    /**
     * Sends a gift to the peer, using the call's session id as touid. A from value of 1 tags the
     * gift as nobility and 2 as bag; any other value sends no from field. On result 1 the coin
     * balance is updated and, for bag gifts, the bag count too. Result 100 shows a membership
     * prompt, -5 opens recharge, and any other result shows the server message. A network failure
     * shows a toast.
     */
    private void sendGiftRequest(String giftId, int giftNum, int from) {

        Map<String, String> params = CommonUtils.getRequestParams();

        params.put("touid", AVChatManager.getInstance().getSessionId());

        params.put("giftId", giftId);

        params.put("giftNum", giftNum + "");

        if (from==1){
            params.put("from", "nobility");
        }else  if (from == 2) {
            params.put("from", "bag");
        }

        String url =  ApiUrls.getUrl("/social/gift/send");

        HttpClient.post(url, params, new HttpCallback(IMSendGiftNewResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                /**
                 * result
                 *  1：成功
                 *  100：提示开通
                 *  -5：跳转充值
                 */
                if (response.getResult() == 1) {
                    IMSendGiftNewResponse imSendGiftNewResponse = (IMSendGiftNewResponse) response;
                    if (imSendGiftNewResponse.getData() != null) {
                        int myCoin = imSendGiftNewResponse.getData().get_mycoin();
                        // A balance of 0 or more goes to the dialog; -1 or less is not shown.
                        if (myCoin > -1) {
                            updateMyCoin(myCoin);
                        }
                        if (from == 2) {
                            if (giftDialog != null)
                                giftDialog.updateBagItem(imSendGiftNewResponse.getData().getId(), imSendGiftNewResponse.getData().get_num());
                        }
                    }
                } else if (response.getResult() == 100) {
                    if (tipDialog != null && tipDialog.isShowing())
                        tipDialog.dismiss();
                    // The old prompt is dismissed and dropped before a new one is built. The new
                    // prompt can be closed only with its two buttons.
                    tipDialog = null;
                    tipDialog = new ConfirmDialog(QycAgoraAVChatActivity.this);
                    tipDialog.setCancelable(false);
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.setMessage(response.getMsg());
                    tipDialog.setNegativeButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.setPositiveButton("去开通", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            Navigator.toOpenVip(QycAgoraAVChatActivity.this);
                        }
                    });
                    tipDialog.show();

                } else if (response.getResult() == -5) {
                    Navigator.toRecharge("1");
                } else {
                    CommonUtils.showToast(response.getMsg());
                }


            }

            @Override
            public void onFailure(Throwable t) {
                CommonUtils.showToast("赠送失败，请检查网络");
            }
        });
    }

    /**
     * Uses a bag item. On result 1 it updates that item's count in the gift dialog and shows a
     * success toast; any other result shows the server message. A null response is ignored.
     */
    public void useBagItem(String id, String giftId) {

        HashMap<String, String> params = CommonUtils.getRequestParams();
        params.put("id", id);
        params.put("giftId", giftId);


        HttpClient.post(ApiUrls.getUrl("/u/bag/useBagCard"), params, new HttpCallback(IMSendGiftNewResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response != null) {
                    if (response.getResult() == 1) {
                        IMSendGiftNewResponse imSendGiftNewResponse = (IMSendGiftNewResponse) response;
                        giftDialog.updateBagItem(imSendGiftNewResponse.getData().getId(), imSendGiftNewResponse.getData().get_num());
                        CommonUtils.showToast("使用成功");
                    } else {
                        CommonUtils.showToast(response.getMsg());
                    }
                }

            }
        });
    }


    /**
     * Creates the dialog once and reuses it. Each time it opens, an event named for the call type
     * is logged with the peer's session id.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog(this, this);
        }
        if (AVChatManager.getInstance().getCurrentCallType() == CallType2.AUDIO.getValue()) {
            DebugLog.logEvent("语音聊天", AVChatManager.getInstance().getSessionId());
        } else if (AVChatManager.getInstance().getCurrentCallType() == CallType2.VIDEO.getValue()) {
            DebugLog.logEvent("视频聊天", AVChatManager.getInstance().getSessionId());
        }
        giftDialog.show();
    }

    private void updateMyCoin(int coin) {

        // Coin updates are dropped when the dialog doesn't exist or isn't showing.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.setMyCoin(coin);
        }
    }
}
