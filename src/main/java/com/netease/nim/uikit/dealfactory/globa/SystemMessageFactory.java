/*
 * Handles custom system-tip messages from session "911". onDealMessage verifies the custom type,
 * casts the attachment to CustomSystemTipAttachment and switches on its tipsType. Depending on the
 * value, it shows warning tips, dialogs or notifications, writes local-only chat messages, updates
 * task state, or starts an incoming-call check. The call path runs onAgoraAvChatEvent, then
 * imCheck, which asks RechargeHelper for a server check, then handleCheckResult, which opens the
 * call screen according to the result code. UI handlers take their host from
 * ActivityHelper.getCurrentActivity(), and most handlers catch and log their own exceptions.
 */
package com.netease.nim.uikit.dealfactory.globa;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.http.ImCheckResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.match.AvChatNotifier;
import com.beltetix.quyouchat.live.match.LiveMatchManager;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.im.dialog.AvChatJudgeDialog;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.im.custom.attachment.GiftAttachment2;
import com.beltetix.quyouchat.login.activity.PerfectDataActivity;
import com.beltetix.quyouchat.mission.activity.MissionNewActivity;
import com.beltetix.quyouchat.mission.view.MissionCloseDialog;
import com.beltetix.quyouchat.newuser.view.TaskDialog;
import com.beltetix.quyouchat.task.manager.TaskManager;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.av.chat.call.AvChatLauncher;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCirclePublicActivity;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.core.session.AppSession;
import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.business.session.helper.MessageContentHelper;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nim.uikit.dealfactory.IDealMessageFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import lib.util.thread.main.MainThreadHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 系统消息对应的类
 */
public final class SystemMessageFactory implements IDealMessageFactory {

    /**
     * Acts on the check response. Result 1 leaves any live room and, when data is present,
     * launches the call with the flag true. Result -5 launches it with the flag false. Result
     * -10011 does nothing, and any other code shows the server message as a toast. A null response
     * is ignored.
     */
    private void handleCheckResult(String fromType, String uid, int type, String rtId, HttpBaseResponse response) {

        if (null == response) {
            return;
        }

        // Assumes the listener delivers an ImCheckResponse; any other subtype throws
        // ClassCastException here.
        final ImCheckResponse res = (ImCheckResponse) response;

        if (res.getResult() == 1) {

            if (RoomManager.getInstance().isInRoom()) {
                RoomManager.getInstance().leaveRoom(AppContextHolder.getContext());
            }

            if (null != res.getData()) {

                // The loading indicator is hidden after 500 ms only for calls whose source is
                // "yueliao".
                if (fromType != null && fromType.equals("yueliao")) {
                    try {
                        CommonUtils.hideLoadingDelayed(AppContextHolder.getContext(), 500);
                    } catch (Exception e) {
                        Logger.getInstance().error(e);
                    }
                }

                // This cast throws ClassCastException when the top activity is not a BaseActivity,
                // and this method has no catch.
                final BaseActivity activity = (BaseActivity) ActivityHelper.getCurrentActivity();

                // When the mission screen is on top, it is told to skip its leave request. It is
                // finished one second later, right after the call launches, so the call screen is
                // started before the mission screen closes.
                if (activity != null && activity.getClass().toString().equals(MissionNewActivity.class.toString())) {
                    ((MissionNewActivity) activity).setSkipLeaveRequest();
                    MainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AvChatLauncher.launchAvChat(uid, type, 0, res.getData(), true, fromType, rtId);
                            activity.finish();
                        }
                    }, 1000);
                } else {
                    AvChatLauncher.launchAvChat(uid, type, 0, res.getData(), true, fromType, rtId);
                }
            }
        } else if (res.getResult() == -5) {
            AvChatLauncher.launchAvChat(uid, type, 0, res.getData(), false, fromType, rtId);
        } else if (res.getResult() == -10011) {

        } else {
            CommonUtils.showToast(response.getMsg());
        }
    }

    /**
     * Re-reads the top activity after the delay, because the one seen when the task arrived may
     * have been replaced.
     */
    private void showRegisterTaskDelayed(final int taskId, final String message) {
        final Activity activity = ActivityHelper.getCurrentActivity();
        if (activity != null) {
            showTaskDialog(activity, taskId, message);
        }
    }

    /**
     * Same re-read as showRegisterTaskDelayed, used for the sweet-circle delay path.
     */
    private void showSweetCircleTaskDelayed(final int taskId, final String message) {
        final Activity activity = ActivityHelper.getCurrentActivity();
        if (activity != null) {
            showTaskDialog(activity, taskId, message);
        }
    }

    /**
     * The listener is attached before the check starts, so the callback carries uid, type,
     * fromType and rtId through to handleCheckResult. The check request itself is sent with only
     * rtId.
     */
    private void imCheck(final String uid, final int type, final String fromType, final String rtId) {
        RechargeHelper helper = new RechargeHelper();
        helper.setRechargeResultListener(response -> handleCheckResult(fromType, uid, type, rtId, response));
        helper.agoraAVChatReceiveCheck(null, rtId);
    }

    /**
     * Drops the call if the call manager is already busy. If the current user owns the tracked
     * room, it marks the manager busy and drops the call. Otherwise it checks in, or refuses while
     * a room is current or the room player is on top. Exceptions are swallowed without logging.
     */
    private final void onAgoraAvChatEvent(CustomSystemTipAttachment attachment) {
        try {
            if (AVChatManager.getInstance().isBusy()) {
                return;
            }

            if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomOwnerUid())) {

                if (RoomManager.getInstance().getRoomOwnerUid().equals(AppSession.getUserInfo().getUid() + "")) {
                    AVChatManager.getInstance().setBusyFlag(true);
                    return;
                }
            }

            String uid = attachment.getUid();
            //type(0 : 语音 1:视频)
            int type = attachment.getCallType() - 2;
            String fromType = attachment.getFromType();
            String rtId = attachment.getRtId();

            final Activity activity = ActivityHelper.getCurrentActivity();

            if (RoomManager.getInstance().getCurrentRoom() == null && !(activity instanceof QycRoomPlayerActivity)) {
                imCheck(uid, type, fromType, rtId);
            } else {
                // The refusal maps callType 3 to video and any other value to audio.
                new RechargeHelper().refuseFastIM(uid, attachment.getCallType() == 3 ? CallType2.VIDEO : CallType2.AUDIO, fromType, 1, rtId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the tip text in a confirm dialog whose only button dismisses it. When the call screen
     * is on top, the activity is first passed through ActivityHelper.resolveActivity.
     */
    private final void onAvChatDialogEvent(CustomSystemTipAttachment attachment) {
        try {
            Activity activity = ActivityHelper.getCurrentActivity();

            if (activity != null &&
                    activity.getClass().toString().equals(QycAgoraAVChatActivity.class.toString())) {
                activity = ActivityHelper.resolveActivity(activity);
            }

            if (activity != null) {
                final ConfirmDialog msDialog = new ConfirmDialog(activity);
                msDialog.setMessage(attachment.getMessage());
                msDialog.setConfirmButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        msDialog.dismiss();
                    }
                });
                msDialog.show();
            }
        } catch (final Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Opens the call judge dialog for the target, rtId and call source, with the same call-screen
     * substitution as onAvChatDialogEvent.
     */
    private final void onAvchatJudgeEvent(CustomSystemTipAttachment attachment) {
        try {
            Activity activity = ActivityHelper.getCurrentActivity();
            if (activity != null &&
                    activity.getClass().toString().equals(QycAgoraAVChatActivity.class.toString())) {
                activity = ActivityHelper.resolveActivity(activity);
            }

            if (activity != null) {
                new AvChatJudgeDialog(activity, attachment.getTargetId(), attachment.getRtId(), attachment.getAvChatFrom()).show();
            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Parses the rich-message JSON list and hands it to the main screen only when QycMainActivity
     * is on top; otherwise the tip is dropped.
     */
    private void onBlindBoxGiftMessage(CustomSystemTipAttachment attachment) {
        try {
            Activity activity = ActivityHelper.getCurrentActivity();
            if (activity instanceof QycMainActivity) {
                QycMainActivity mainActivity = (QycMainActivity) activity;
                String richMessagesJson = attachment.getRichMessagesJson();
                mainActivity.saveRichMessages(new Gson().fromJson(richMessagesJson, new TypeToken<List<RichMessage>>() {
                }.getType()));
            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Stores one incoming gift message in the P2P session of the attachment's toAccount, shown as
     * sent by that account. It is local only, not counted as unread, and stamped 500 ms after the
     * tip.
     */
    private void onCreateLocalGiftEvent(final CustomSystemTipAttachment attachment, long currentTimeMillis) {
        try {
            final String uid = attachment.getToAccount();
            final String giftUrl = attachment.getGiftUrl();
            final String giftName = attachment.getGiftName();
            final int giftNum = attachment.getGiftNum();

            GiftAttachment2 giftAttachment = new GiftAttachment2();
            giftAttachment.setGiftName(giftName);
            giftAttachment.setGiftUrl(giftUrl);
            giftAttachment.setGiftNum(giftNum);
            giftAttachment.setExtraInfo(attachment.getExtraInfo());
            final IMMessage customMessage = MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, giftAttachment);
            CustomMessageConfig config = new CustomMessageConfig();

            config.enableUnreadCount = false;
            config.enableHistory = false;
            config.enableRoaming = false;

            customMessage.setConfig(config);
            customMessage.setDirect(MsgDirectionEnum.In);
            customMessage.setFromAccount(uid);
            customMessage.setStatus(MsgStatusEnum.success);

            NIMClient.getService(MsgService.class)
                    .saveMessageToLocalEx(customMessage, true, currentTimeMillis + 500);
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Writes the recommendation text as an incoming message from the recommended user, counted as
     * unread but kept out of history and roaming, at the tip's time.
     */
    private void onCreateLocalRecommendMessage(CustomSystemTipAttachment attachment, long l) {
        try {
            final int uid = attachment.getRecommendUid();
            final String message = attachment.getMessage();
            final IMMessage textMessage = MessageBuilder.createTextMessage(uid + "", SessionTypeEnum.P2P, message);
            final CustomMessageConfig config = new CustomMessageConfig();

            config.enableUnreadCount = true;
            config.enableHistory = false;
            config.enableRoaming = false;

            textMessage.setConfig(config);
            textMessage.setDirect(MsgDirectionEnum.In);
            textMessage.setFromAccount(uid + "");
            textMessage.setStatus(MsgStatusEnum.success);

            NIMClient.getService(MsgService.class)
                    .saveMessageToLocalEx(textMessage, true, l);

            // This fate message is stamped 500 ms later so it sorts after the text; for a tip at
            // time 1000 the text gets 1000 and this gets 1500.
            MessageContentHelper.createFateFromSystemMessage(uid + "", l + 500);
        } catch (final Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * A non-BaseActivity top screen makes the cast throw, and a null one makes the call throw;
     * both are logged.
     */
    private final void onHuatiDialogEvent(CustomSystemTipAttachment attachment) {
        try {
            ((BaseActivity) ActivityHelper.getCurrentActivity()).showHuatiView(attachment.getMessage());
        } catch (final Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Parses the gift list JSON and stores one incoming gift message per entry in toAccount's
     * session, all with the same timestamp. There is no try here, so a parse error, or a null list
     * from null JSON, propagates out of onDealMessage.
     */
    private void onLikeGiftMessage(CustomSystemTipAttachment attachment, long currentTimeMillis) {

        final Type type = new TypeToken<List<GiftInfo>>() {
        }.getType();

        final List<GiftInfo> giftInfos =
                new Gson().fromJson(attachment.getGiftListJson(), type);

        for (GiftInfo giftInfo : giftInfos) {

            GiftAttachment2 giftAttachment = new GiftAttachment2();
            giftAttachment.setGiftId(giftInfo.getGiftId());
            giftAttachment.setGiftName(giftInfo.getGiftName());
            giftAttachment.setGiftUrl(giftInfo.getGiftUrl());
            giftAttachment.setGiftNum(giftInfo.getGiftNum());
            giftAttachment.setExtraInfo(attachment.getExtraInfo());
            final IMMessage customMessage = MessageBuilder.createCustomMessage(attachment.getToAccount(), SessionTypeEnum.P2P, giftAttachment);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            config.enableHistory = false;
            config.enableRoaming = false;
            customMessage.setConfig(config);
            customMessage.setDirect(MsgDirectionEnum.In);
            customMessage.setFromAccount(attachment.getToAccount());
            customMessage.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class)
                    .saveMessageToLocalEx(customMessage, true, currentTimeMillis);
        }
    }

    /**
     * Shows the tip message in a MissionCloseDialog over the current activity.
     */
    private final void onMissionCloseEvent(CustomSystemTipAttachment attachment) {
        try {
            final Activity activity = ActivityHelper.getCurrentActivity();
            new MissionCloseDialog(activity, attachment.getMessage()).show();
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Status 2 only records task status 2 and shows nothing. Otherwise, task 10200 waits 3 s while
     * PerfectDataActivity is on top, and any other task waits 3 s while
     * QycSweetCirclePublicActivity is on top. In all other cases the dialog shows at once.
     */
    private final void onTaskTipsEvent(CustomSystemTipAttachment attachment) {
        try {
            final int taskId = attachment.getTaskId();
            final String taskTips = attachment.getTaskTips();
            final int status = attachment.getTaskStatus();
            Logger.getInstance().debug("taskId : " + taskId + ", taskTips : " + taskTips + ", status : " + status);
            if (status == 2) {
                TaskManager.Companion.getInstance().updateTaskStatus(taskId, 2);
                return;
            }

            if (taskId == 10200) {
                Logger.getInstance().debug("register girl task delay");
                final Activity activity = ActivityHelper.getCurrentActivity();

                if (activity instanceof PerfectDataActivity) {
                    MainThreadHandler.postDelayed(() -> showRegisterTaskDelayed(taskId, taskTips), 3000);
                } else {
                    // A null activity throws inside showTaskDialog, and the catch below logs it.
                    showTaskDialog(activity, taskId, taskTips);
                }

            } else {
                final Activity activity = ActivityHelper.getCurrentActivity();
                if (activity instanceof QycSweetCirclePublicActivity) {
                    MainThreadHandler.postDelayed(() -> showSweetCircleTaskDelayed(taskId, taskTips), 3000);
                } else {
                    showTaskDialog(activity, taskId, taskTips);
                }

            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Shows the dialog only while LiveMatchManager's flag is on, then switches the flag off, so
     * later tips are ignored until something turns it back on. If no activity is found, the flag
     * stays on.
     */
    private final void onVideoPaTipsEvent(CustomSystemTipAttachment attachment) {
        try {
            if (!LiveMatchManager.getInstance().isVideoPaEnabled()) {
                return;
            }

            final Activity activity = ActivityHelper.getCurrentActivity();
            if (activity != null) {
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setMessage(attachment.getMessage());
                dialog.setSingleButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog can only be closed with its button, not with back or an outside
                // touch.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                LiveMatchManager.getInstance().setVideoPaEnabled(false);
            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Skips finishing or destroyed activities. Task status 1 is recorded only when the dialog was
     * actually shown.
     */
    private void showTaskDialog(Activity activity, int taskId, String taskTips) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new TaskDialog(activity, taskId + "", taskTips, null).show();
            TaskManager.Companion.getInstance().updateTaskStatus(taskId, 1);
        }
    }

    @Override
    public boolean isMessageEnable(IMMessage imMessage) {
        // Claims every message in session "911", but because the greet handler comes first in the
        // dispatch list, only non-text, non-audio messages from that session reach here.
        return imMessage.getSessionId().equals("911");
    }

    @Override
    public void onDealMessage(IMMessage imMessage) {
        final CustomMessageType messageType = CustomMessageType.getType(imMessage);

        // Other custom message types in session "911" are ignored.
        if (messageType != CustomMessageType.custom_system_tips) {
            return;
        }

        final CustomSystemTipAttachment attachment = (CustomSystemTipAttachment) imMessage.getAttachment();
        if (attachment == null) {
            return;
        }

        int tipsType = attachment.getTipsType();
        Logger.getInstance().logWithTag("SystemMessageFactory", "tipsType: " + tipsType);

        // tipsType values not listed below do nothing.
        switch (tipsType) {

            // Codes 206, 207, 216 and 229 write warning tips of kinds 1, 2, 3 and 4 into the
            // target's session at the tip's time; only 216 includes the tip text.
            case 206:
                MessageContentHelper.createWarnTipsMessage("" + attachment.getTargetId(), 1, true, "", imMessage.getTime());
                break;
            case 207:
                MessageContentHelper.createWarnTipsMessage("" + attachment.getTargetId(), 2, true, "", imMessage.getTime());
                break;
            case 216:
                MessageContentHelper.createWarnTipsMessage("" + attachment.getTargetId(), 3, true, attachment.getMessage(), imMessage.getTime());
                break;
            case 229:
                MessageContentHelper.createWarnTipsMessage("" + attachment.getTargetId(), 4, true, "", imMessage.getTime());
                break;

            case 210:
                onVideoPaTipsEvent(attachment);
                break;

            case 234:
                onAgoraAvChatEvent(attachment);
                break;

            case 218:
                // Codes 218 and 219 show and clear the call notification for the target user.
                AvChatNotifier.showNotification("" + attachment.getTargetUid());
                break;

            case 219:
                AvChatNotifier.dismissNotification();
                break;

            //保存礼物消息到本地
            case 416:

                onCreateLocalGiftEvent(attachment, imMessage.getTime());

                break;

            case 417: {
                onCreateLocalRecommendMessage(attachment, imMessage.getTime());
                break;
            }

            case 419: {
                onLikeGiftMessage(attachment, imMessage.getTime());
                break;
            }

            case 418: {
                onBlindBoxGiftMessage(attachment);
                break;
            }

            case 415: {
                onTaskTipsEvent(attachment);
                break;
            }

            case 228:
                onHuatiDialogEvent(attachment);
                break;

            case 231:
                onAvChatDialogEvent(attachment);
                break;

            case 221:
                onMissionCloseEvent(attachment);
                break;
            case 232:
                // Code 232 uses kind 4 like 229, but also passes the message, action text and
                // action URL.
                MessageContentHelper.createWarnTipsMessage("" + attachment.getTargetId(),
                        4, true, attachment.getMessage(), attachment.getActionText(), attachment.getActionUrl(), imMessage.getTime());
                break;

            case 227:
                onAvchatJudgeEvent(attachment);
                break;
        }
    }
}
