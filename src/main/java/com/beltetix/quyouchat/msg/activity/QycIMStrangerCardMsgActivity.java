/*
 * Shows a bottom-anchored, dialog-style chat input window for opening a one-to-one conversation
 * with another user by text message, call or gift. onCreate reads receiverId and nickname from the
 * Intent, builds a Container and InputPanel that call back into this activity as their
 * ModuleProxy, and then asynchronously loads chat-room data into energyQMDBean. sendMessage,
 * sendGiftMessage and startAudioVideoCall all refuse to act while energyQMDBean is still null.
 * Text messages go either straight to the NIM MsgService or first through a server check in
 * RechargeHelper.imCheck. After a successful send or call start, the window returns RESULT_OK and
 * closes.
 */
package com.beltetix.quyouchat.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.bean.http.RechargeSuccessResponse;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ErrorTips;
import com.beltetix.quyouchat.my.view.FriendRequestDialog;
import com.beltetix.quyouchat.settings.activity.QycVerifyActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.bean.EnergyQMDBean;
import com.netease.nim.uikit.bean.EnergyQMDResponse;
import com.netease.nim.uikit.bean.IMSendGiftNewResponse;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageContentHelper;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @des 聊天界面 主动向陌生人打招呼
 */
public class QycIMStrangerCardMsgActivity extends  BaseActivity implements ModuleProxy {

    private Container container;/** 容器 */
    private InputPanel inputPanel;/** 输入面板 */
    private RechargeHelper rechargeHelper;/** 充值 帮助类*/
    private String receiverId;/**聊天对象**/

    /**
     * Null until the chat_room request succeeds; every send path checks it first, and it is
     * attached to each outgoing message by sendIMMessage.
     */
    private EnergyQMDBean energyQMDBean;/**聊天信息**/
    private SessionCustomization sessionCustomization;/**自定义设置*/

    private String nickname;//对方的姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup sits inside this null check, so when there is no window none of the fields
        // below are created.
        Window window = getWindow();
        if(window!=null){
            window.setContentView(LayoutRes.im_stranger_card_msg_layout);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width= ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(wl);
            setFinishOnTouchOutside(true);//dialog外部
            findViewById(IdRes.finish_view).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }));
            rechargeHelper = new RechargeHelper();
            receiverId = getIntent().getStringExtra("receiverId");/** 获得接收者 ID */
            nickname=getIntent().getStringExtra("nickname");
            // Must be assigned before buildCustomActions runs on the InputPanel line; otherwise
            // the action list is always empty.
            sessionCustomization = ChatHelper.getP2pCustomization();
            container = new Container(this, receiverId, SessionTypeEnum.P2P, this);
            inputPanel = new InputPanel(container, findViewById(IdRes.im_stranger_card_msg_layout), buildCustomActions(),this);
            inputPanel.setCustomization(null);
            inputPanel.showSendLayout();
            // The request is asynchronous, so the panel is already usable before energyQMDBean
            // arrives; the send methods guard against that gap.
            fetchEnergyInfo();
            inputPanel.switchToTextLayout(true);
        }


    }

    @Override
    public void onInputPanelExpand() {
    }

    /**
     * Posts the receiver id as "tuid" and, on result 1 with data, stores the bean and refreshes
     * the panel's coin display.
     */
    private void fetchEnergyInfo() {
        // With no receiver, or when the receiver is the logged-in user, nothing is fetched,
        // energyQMDBean stays null, and every send attempt shows the error tip instead.
        if (TextUtils.isEmpty(receiverId)) {
            return;
        }
        if (receiverId.equals(AppSession.getInstance().getUid() + "")) {
            return;
        }
        Map<String, String> map = CommonUtils.newParams();
        map.put("tuid", receiverId);
        HttpClient.request(ApiUrls.getUrl("/social/im/chat_room"), map,  new HttpCallback( EnergyQMDResponse.class) {
            @Override public void onSuccess(HttpBaseResponse response) {
                if(response.getResult()==1){
                    EnergyQMDResponse response1 = (EnergyQMDResponse) response;
                    if (response1.getData() != null){
                        energyQMDBean = response1.getData();
                        inputPanel.updateGiftCoin();
                    }
                }else{
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Copies the P2P customization's actions into a new list; returns an empty list when the
     * customization or its actions are null.
     */
    protected List<BaseAction> buildCustomActions() {
        List<BaseAction> actions = new ArrayList<>();

        // add custom actions
        if (sessionCustomization != null) {
            if (sessionCustomization.actions != null) {
                actions.addAll(sessionCustomization.actions);
            }
        }

        return actions;
    }


    @Override
    public void startAudioVideoCall(final CallType2 callType) {
        if(energyQMDBean == null){
            CommonUtils.showToast(ErrorTips.getMessage(4));
            return;
        }
        // The call is started with no extra data, and the window is then closed through
        // sendMsgSuccess without a toast.
        ChatHelper.startAudioVideoCall(this, receiverId, null, nickname, callType, "");
        sendMsgSuccess(false);
    }
    @Override
    protected void onDestroy() {
        // Guarded because onCreate leaves inputPanel null when there is no window.
        if (inputPanel != null) {
            inputPanel.onDestroy();
            inputPanel.hideInputKeyBord();
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns false only when the chat data is not loaded. It returns true both when the message
     * is sent at once and when the send waits on the imCheck response, so true does not mean
     * delivered.
     */
    @Override
    public boolean sendMessage(final IMMessage message, File file) {
        if(energyQMDBean==null){
            CommonUtils.showToast(ErrorTips.getMessage(4));
            return false;
        }
        // The server check is skipped only when all three hold. For example, coin 1500, sweetLevel
        // 2 and privateMsg 1 send directly, while coin 800 with the same other values goes through
        // imCheck.
        if(energyQMDBean.getCoin() < 1000
                || energyQMDBean.getSweetLevel()<1
                || energyQMDBean.getPrivateMsg()!=1){
            final LoadingDialog loadingDialog = DialogFactory.showLoading(this,"",true);
            // The listener is set before imCheck so that the check's response reaches this
            // handler. The input text is cleared for every outcome.
            rechargeHelper.setRechargeResultListener(new RechargeHelper.RechargeResultListener() {
                @Override
                public void result(HttpBaseResponse response) {
                    inputPanel.resetInputText();
                    if(response==null){
                        CommonUtils.showToast("您的网络不稳定哟");
                        return;
                    }
                    if(response.getResult()==1){
                        ImCheckResponse response1 = (ImCheckResponse) response;
                        // Only a non-negative coin value from the check replaces the cached coin
                        // count.
                        if(response1.getData() != null && response1.getData().get_mycoin() >= 0) {
                            energyQMDBean.setCoin(response1.getData().get_mycoin());
                        }
                        // A passed check continues down the same path as the direct-send branch.
                        disableRoamingAndPush(message);
                        sendIMMessage(message);
                    }else if(response.getResult()==-5){
                        Navigator.onSessionExpired("2");
                    } else if (response.getResult() == 12) {
                        // The dialog holds only a weak reference to this activity.
                        new FriendRequestDialog(new WeakReference<>(QycIMStrangerCardMsgActivity.this), receiverId, 2, new FriendRequestDialog.SendSuccessCallback() {
                            @Override
                            public void sendSuccess() {
                                CommonUtils.showToast("");
                            }
                        }).show();
                    } else if (response.getResult() == 20) {
                        final ConfirmDialog dialog = new ConfirmDialog(QycIMStrangerCardMsgActivity.this);
                        dialog.setContentText("为保护账户安全，你需完成芝麻认证/实名认证/视频认证中的任意一项后，才可发送消息。");
                        dialog.setConfirmButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Confirming the verification prompt opens the verification
                                // screen.
                                Intent intent = new Intent(QycIMStrangerCardMsgActivity.this, QycVerifyActivity.class);
                                startActivity(intent);
                            }
                        });
                        dialog.setCancelButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (response.getResult() == -10013) {
                        final ConfirmDialog dialog = new ConfirmDialog(QycIMStrangerCardMsgActivity.this);
                        dialog.setContentText(response.getMsg());
                        dialog.setConfirmButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else{
                        CommonUtils.showToast(response.getMsg());
                    }
                }
            });
            rechargeHelper.imCheck(loadingDialog, receiverId, null, message, null);
        }else{
            disableRoamingAndPush(message);
            sendIMMessage(message);
        }
        return true;
    }

    /**
     * Both send branches call this before sending, so messages from this window go out with push
     * and roaming turned off.
     */
    public void disableRoamingAndPush(IMMessage message){
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableRoaming = false;
        message.setConfig(config);
    }

    /**
     * Clears the input, attaches the chat-room bean to the message, and sends it through the NIM
     * MsgService without resend. Only a successful send reports the message to the server and
     * closes the window.
     */
    public void sendIMMessage(final IMMessage message){
        inputPanel.resetInputText();
        MessageContentHelper.addMessageExt(energyQMDBean, message);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Replaces the listener set in sendMessage, so the sendMessageKF response is
                // handled here rather than by the check handler.
                rechargeHelper.setRechargeResultListener(new RechargeHelper.RechargeResultListener() {
                    @Override
                    public void result(HttpBaseResponse response) {
                        if(response==null){
                            CommonUtils.showToast(getString(StringRes.fail_to_net));
                            return;
                        }
                        if(energyQMDBean == null){
                            CommonUtils.showToast(ErrorTips.getMessage(4));
                            return;
                        }
                        RechargeSuccessResponse response1 = (RechargeSuccessResponse) response;
                        if(response1.getData() == null){
                            return;
                        }
                        // Runs for any response with data, before the result code is checked, so a
                        // non-1 result still passes its coin value on.
                        updateEnergyQMDBeanCoin(response1.getData().get_mycoin());
                        if(response.getResult()==1){
                        }else{
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                });
                // The category comes from the custom message type, and the message uuid identifies
                // the report on the server.
                rechargeHelper.sendMessageKF(receiverId, rechargeHelper.getCategory(CustomMessageType.fromMessage(message).getValue()), message.getUuid(), message, null);
                // Called without waiting for the sendMessageKF response, so the window closes
                // while that request is still in flight.
                sendMsgSuccess(true);
            }
            @Override
            public void onFailed(int code) {
                // 7101：已被对方拉黑
                if (code == 7101) {
                    CommonUtils.showToast("你已被对方拉黑, 不能聊天");
                } else {
                    CommonUtils.showToast("您的网络不稳定哟");
                }
            }
            @Override
            public void onException(Throwable exception) {
                CommonUtils.showToast("您的网络不稳定哟");
            }
        });
    }

    /**
     * The caller always receives RESULT_OK with an empty Intent; showTip only decides whether a
     * toast appears first.
     */
    @Override
    public void sendMsgSuccess(boolean showTip) {
        if (showTip) {
            CommonUtils.showToast("");
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are blocked while the input panel is recording.
        return !inputPanel.isRecording();
    }



    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }


    /**
     * Like sendMessage, this does nothing except show the error tip until the chat data has
     * loaded.
     */
    @Override
    public void sendGiftMessage(String giftId, int giftNum, int giftPrice, String msgContent, final int fromType) {
        if(energyQMDBean==null){
            CommonUtils.showToast(ErrorTips.getMessage(4));
            return;
        }
        sendGiftRequest(giftId, giftNum, giftPrice, msgContent, fromType);
    }
    private void sendGiftRequest(final String giftId, final int giftNum, final int giftPrice, final String msgContent, final int fromType){
        Map<String, String> map = CommonUtils.newParams();
        map.put("touid", receiverId);
        map.put("giftId", giftId);
        map.put("giftNum", giftNum + "");
        // fromType 1 and 2 each add a "from" value; any other fromType leaves the key out of the
        // request.
        if(fromType==1){
            map.put("from", "nobility");
        }else if(fromType ==2){
            map.put("from", "");
        }
        // The loading dialog is dismissed in both the failure and the success callbacks before any
        // other handling.
        final LoadingDialog loadingDialog = DialogFactory.showLoading(this,"",false);
        HttpClient.requestWithLoading(loadingDialog,ApiUrls.getUrl("/social/gift/send"), map, new HttpCallback( IMSendGiftNewResponse.class) {
            @Override public void onFailure(Throwable exception) {
                DialogFactory.dismissLoading(loadingDialog);
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
            @Override public void onSuccess(HttpBaseResponse response) {
                DialogFactory.dismissLoading(loadingDialog);
                if (response.getResult() == 1) {
                    IMSendGiftNewResponse response1 = (IMSendGiftNewResponse) response;
                    if(energyQMDBean==null){
                        CommonUtils.showToast(ErrorTips.getMessage(4));
                        return;
                    }
                    // For fromType 2, an isim value of 1 turns the gift into a video call, and
                    // that call closes the window itself. Otherwise the backpack count is updated
                    // before finishing.
                    if(fromType ==2){
                        if (response1.getData().getIsim() == 1) {
                            startAudioVideoCall(CallType2.VIDEO);
                            return;
                        }
                        if(inputPanel!=null){
                            inputPanel.updateBackpack(response1.getData().getId(), response1.getData().get_num());
                        }
                    }
                    updateEnergyQMDBeanCoin(response1.getData().get_mycoin());
                    sendMsgSuccess(true);
                }else if(response.getResult() == 100){
                    // Any prompt still showing from an earlier response is dismissed first, so at
                    // most one is visible.
                    if (tipDialog != null && tipDialog.isShowing()){
                        tipDialog.dismiss();
                    }
                    tipDialog = null;
                    tipDialog = new ConfirmDialog(QycIMStrangerCardMsgActivity.this);
                    tipDialog.setCancelable(false);
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.setContentText(response.getMsg());
                    tipDialog.setCancelButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.setConfirmButton("", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            tipDialog.dismiss();
                            Navigator.openRecharge(QycIMStrangerCardMsgActivity.this);
                        }
                    });
                    tipDialog.show();
                }else if(response.getResult()==-5){
                    Navigator.onSessionExpired("2");
                }else{
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }
    /**
     * Holds the current recharge prompt so that a later result-100 response can replace it.
     */
    private ConfirmDialog tipDialog;
    @Override
    public void updateEnergyQMDBeanCoin(int coin) {

    }

    @Override
    public boolean isAddView() {
        return false;
    }

    /**
     * Back closes the window directly, which runs the finish override below.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the bottom push animation is used for this window's
        // exit.
        overridePendingTransition(AnimRes.push_bottom_in, AnimRes.push_bottom_out);
    }

    @Override
    public boolean isSendMany() {
        return false;
    }

    @Override
    public void setAudioPlayMode() {
    }

    /**
     * Gives the input panel access to the chat-room data; returns null until fetchEnergyInfo has
     * succeeded.
     */
    @Override
    public EnergyQMDBean getIMEnergyQMDBean() {
        return energyQMDBean;
    }

    @Override
    public void showGiftMsgDialog(String giftId, String giftName, String giftMoney) {
        ModuleProxy.super.showGiftMsgDialog(giftId, giftName, giftMoney);
    }

    @Override
    public void showQuweiLayout() {
        // Skipped when onCreate did not build the panel.
        if(inputPanel != null){
            inputPanel.showQuweiLayout();
        }
    }
}
