/*
 * Turns chat-room events and IM system messages into updates of the room UI, and sends the user's
 * chat, barrage, like, gift, share and follow actions to HTTP endpoints. Chat-room events arrive
 * through the ChatRoomListener callbacks, and IM system messages arrive through messageObserver.
 * Both are dispatched to roomView, to dialogs and to the three marquee layouts. Successful sends
 * write the new coin, gold and self info into the shared RoomManager before refreshing roomView.
 * roomMode (1 or 2) picks the branch in most handlers. Most UI work is posted through
 * runOnHandler, whose handler is nulled in onDestroy so that later posts are dropped.
 */
package com.beltetix.quyouchat.room.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.ClientParams;
import com.beltetix.quyouchat.bean.Event;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.LiveFollowTipsBean;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.beltetix.quyouchat.bean.RedBagMsg;
import com.beltetix.quyouchat.bean.RoomBox;
import com.beltetix.quyouchat.bean.RoomHistoryTextMsg;
import com.beltetix.quyouchat.bean.RoomHonor;
import com.beltetix.quyouchat.bean.RoomLevelUpTips;
import com.beltetix.quyouchat.bean.RoomPKBao;
import com.beltetix.quyouchat.bean.RoomPKInfo;
import com.beltetix.quyouchat.bean.RoomPKResult;
import com.beltetix.quyouchat.bean.ShareBean;
import com.beltetix.quyouchat.bean.WeekStar;
import com.beltetix.quyouchat.bean.http.EventResponse;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.bean.http.RoomOnlineListResponse;
import com.beltetix.quyouchat.bean.http.RoomPKStartResponse;
import com.beltetix.quyouchat.bean.http.RoomShareResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomSendBarrageResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomSendGiftResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomSendLikeResponse;
import com.beltetix.quyouchat.bean.http.chatroom.ChatRoomUserInfoResponse;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.chatroom.core.ChatRoomManager;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.im.dialog.PkRewardDialog;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.live.view.FollowTipDialog;
import com.beltetix.quyouchat.liveroom.chat.LastMessageHolder;
import com.beltetix.quyouchat.live.ui.DismissListener;
import com.beltetix.quyouchat.live.pk.PkCallback;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;
import com.beltetix.quyouchat.liveroom.core.LiveMode;
import com.beltetix.quyouchat.audio.player.MusicPlayer;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.live.core.RoomMsgType;
import com.beltetix.quyouchat.liveroom.dialog.LuckGiftLimitDialog;
import com.beltetix.quyouchat.login.activity.QycBindPhoneActivity;
import com.beltetix.quyouchat.noble.view.roomin.NobleBarrageLayout;
import com.beltetix.quyouchat.room.bean.Bulletin;
import com.beltetix.quyouchat.room.bean.MarqueeMessage;
import com.beltetix.quyouchat.room.bean.RichMessage;
import com.beltetix.quyouchat.room.bean.RoomUserInfo;
import com.beltetix.quyouchat.room.view.LoginTipDialog;
import com.beltetix.quyouchat.room.view.RoomSettingDialog;
import com.beltetix.quyouchat.room.view.SystemTipDialog;
import com.beltetix.quyouchat.room.view.lianmai.LianmaiAction;
import com.beltetix.quyouchat.room.view.lianmai.LianmaiInviteDialog;
import com.beltetix.quyouchat.room.view.lianmai.LianmaiRefuseDialog;
import com.beltetix.quyouchat.room.view.marquee.MarqueeSendGiftLayout;
import com.beltetix.quyouchat.room.view.marquee.MarqueeSystemFrameLayout;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.thirdparty.share.ShareManager;
import com.beltetix.quyouchat.social.share.ShareTracker;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.bean.IMSendGiftNewBean;
import com.netease.nim.uikit.bean.IMSendGiftNewResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tendcloud.dot.DotOnclickListener;
import lib.util.thread.main.MainThreadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply getLayoutId, parseIntent and initViewPager, which onCreate calls, plus
 * onLoadFailed, onExitRequested, onRoomReconnect, onRoomStateChanged and showLoadingDialog. The
 * many empty protected hooks near the end do nothing here unless a subclass overrides them.
 */
public abstract class RoomBaseActivity extends BaseActivity implements
        PkCallback, ChatRoomManager.ChatRoomListener {

    /**
     * The room UI that callbacks report to; setRoomView assigns it and then runs onRoomReconnect.
     * Some handlers check it for null, but many call it directly, so it has to be set before
     * chat-room events or HTTP responses arrive.
     */
    protected PkInviteListener roomView;
    /**
     * Decides whether sendLike calls the server. handleRoomUserInfo sets it to true when the
     * room's like flag is not 1, and onSendLikeSuccess clears it when the server answers realLike
     * 0. While it is false, a tap only sends a custom chat-room message through NIM.
     */
    protected boolean liked;
    /**
     * Displayed online count. It is replaced from the server online list and then moved by one on
     * enter and exit events; in mode 2 handleRoomUserInfo starts it at 1, and in mode 1 it adds
     * one.
     */
    protected int onlineCount;
    private MarqueeSystemFrameLayout systemMarquee;
    private MarqueeSendGiftLayout giftMarquee;
    private NobleBarrageLayout nobleBarrage;
    /**
     * Reported to ChatRoomManager through isChatRoomLogined; onStatusChange maintains it.
     */
    protected boolean chatRoomLogined;
    /**
     * Set by the gift-marquee click just before switchRoom, so that repeated taps do not start a
     * second switch while one is in progress.
     */
    protected boolean switchingRoom;
    /**
     * Cached share data. Once it is filled by onShare or by the share request, later shares reuse
     * it without asking the server again.
     */
    private RoomShareResponse.RoomShare shareInfo;
    private ConfirmDialog errorDialog;
    private PkRewardDialog rewardDialog;
    private ShareManager shareHelper;
    private LoginTipDialog loginTipDialog;
    private ConfirmDialog rechargeDialog;
    private SystemTipDialog systemTipDialog;
    /**
     * True from onStop until the next onCreate; showPkRewardDialog returns early while it is set,
     * so reward dialogs are not shown to a stopped activity.
     */
    protected boolean stopped;
    /**
     * Whether a PK is active. onPkStart and restorePk set it, and onPkEnd or restorePk with no PK
     * info clear it. The type-32 invite handler reads it to close an invite that is still on
     * screen.
     */
    private boolean pkRunning;
    /**
     * Built on the first type-32 invite and reused afterwards; only its content text changes
     * between invites.
     */
    private ConfirmDialog pkInviteDialog;

    /**
     * Handler on the looper of the thread that constructs the activity; it carries runOnHandler
     * posts and the delayed invite-dismiss and follow-tip tasks. onDestroy removes all of its
     * callbacks and sets it to null.
     */
    private Handler handler = new Handler();
    /**
     * Whether the user already follows the anchor. handleRoomUserInfo sets it from the follow flag
     * (1 means followed), and checkFollowTip schedules the tip only while it is false.
     */
    private boolean followed = false;

    //房间模式：1 或 2
    protected int roomMode;
    /**
     * 消息观察者
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        // Reacts only to messages whose session id equals the fixed system id and whose custom
        // type is custom_system_tips. Each tips type runs one branch below, and unknown types are
        // ignored. The attachment is cast straight to CustomSystemTipAttachment, so that custom
        // type must carry that attachment class.
        @Override
        public void onEvent(List<IMMessage> messages) {

            // A null or empty batch is ignored before the loop.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            for (IMMessage msg : messages) {
                if (msg.getSessionId() != null && msg.getSessionId().equals("911")) {
                    // Messages with other custom types fall through without any action.
                    CustomMessageType customMessageType = CustomMessageType.getType(msg);
                    if (customMessageType == CustomMessageType.custom_system_tips) {
                        final CustomSystemTipAttachment attachment = (CustomSystemTipAttachment) msg.getAttachment();
                        Logger.getInstance().debug("attachment.getTipsType():" + attachment.getTipsType());
                        // Types 208 and 209 both go to showPkRewardDialog, which binds the male or
                        // female reward layout according to the type and the session sex.
                        if (attachment.getTipsType() == 208
                                || attachment.getTipsType() == 209) {

                            showPkRewardDialog(attachment);
                        } else if (attachment.getTipsType() == 201) {
                            // Type 201 updates the balance. The app-wide sex is rewritten only if
                            // it differs, RoomManager's coin and gold are replaced, the self
                            // entry's score takes the gold value, and roomView shows the balance
                            // with gift count 0, id 0 and usePackage false.
                            if (AppSession.getInstance().getSex() != attachment.getSex()) {
                                AppConfig.getInstance().setSex(attachment.getSex());
                            }
                            RoomManager.getInstance().setCoin(attachment.getCoin());
                            RoomManager.getInstance().setGold(attachment.getGold());

                            if (RoomManager.getInstance().getSelfInfo() != null) {
                                RoomManager.getInstance().getSelfInfo().setScore(attachment.getGold());
                            }
                            if (roomView != null) {
                                roomView.updateBalance(attachment.getCoin(), attachment.getGold(), 0, 0, false);
                            }

                        } else if (attachment.getTipsType() == 217) {
                            // Type 217 shows a title, content and link notice, replacing any
                            // notice that is already open.
                            showNoticeDialog(attachment.getTitle(), attachment.getContent(), attachment.getLink());
                        } else if (attachment.getTipsType() == 223) { //申请互动

                            // Type 223 is handled only in mode 2. Each message builds a new dialog
                            // showing the applicant, and its two buttons close it and call
                            // replyLianmaiApply with true or false and the applicant's uid.
                            if (roomMode == 2) {
                                //弹窗
                                LianmaiInviteDialog dialog = new LianmaiInviteDialog(getActivity());
                                dialog.setData(attachment.getApplyAvatar(), attachment.getApplyNickname(),
                                        attachment.getApplyLevel(), attachment.getApplySex(),
                                        "申请和你语音连麦", "",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                replyLianmaiApply(true, attachment.getApplyUid());
                                            }
                                        }, "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        replyLianmaiApply(false, attachment.getApplyUid());
                                    }
                                });
                                dialog.show();
                            }
                        } else if (attachment.getTipsType() == 225) {

                            if (roomMode == 1) {
                                if (attachment.getClientParams() != null &&
                                        attachment.getClientParams().getAgora() != null) {
                                    // Type 225 in mode 1 passes the Agora token to
                                    // onLianmaiAccepted. If the client params or the Agora block
                                    // are missing, only a warning is logged and no hook runs.
                                    onLianmaiAccepted(attachment.getClientParams().getAgora().getToken());
                                } else {
                                    Logger.getInstance().warn("the data is error from server");
                                }
                            }
                        } else if (attachment.getTipsType() == 224) {

                            // Type 224 in mode 1 shows the refusal dialog and then resets the
                            // lianmai UI on roomView.
                            if (roomMode == 1) {
                                //拒绝连麦
                                new LianmaiRefuseDialog(getActivity(), LianmaiAction.Refuse).show();
                                if (roomView != null) {
                                    roomView.resetLianmai();
                                }
                            }
                        } else if (attachment.getTipsType() == 226) {

                            if (roomMode == 1) {
                                // Type 226 in mode 1 toasts the message first and then calls
                                // onLianmaiClosed with the token when the Agora data exists;
                                // otherwise it only logs a warning.
                                CommonUtils.showToast(attachment.getMsg());
                                if (attachment.getClientParams() != null &&
                                        attachment.getClientParams().getAgora() != null) {
                                    onLianmaiClosed(attachment.getClientParams().getAgora().getToken());
                                } else {
                                    Logger.getInstance().warn("the data is error from server");
                                }
                            }
                        } else if (attachment.getTipsType() == 32) {

                            // Type 32 is a PK invite, handled only in mode 2.
                            if (roomMode == 2) {

                                // If an earlier invite is still showing while a PK runs, that
                                // invite is closed and its auto-dismiss cancelled, so the new
                                // invite starts a fresh countdown.
                                if (pkInviteDialog != null
                                        && pkInviteDialog.isShowing() && pkRunning) {
                                    pkInviteDialog.dismiss();
                                    if (handler != null) {
                                        handler.removeCallbacks(dismissPkInviteTask);
                                    }
                                }

                                if (pkInviteDialog == null) {
                                    // The dialog cannot be cancelled by back or an outside touch,
                                    // so the user must press a button. Both buttons remove the
                                    // pending dismiss task and close the dialog before refusePk or
                                    // acceptPk sends the answer.
                                    pkInviteDialog = new ConfirmDialog(RoomBaseActivity.this);
                                    pkInviteDialog.setNegativeButton("", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (handler != null) {
                                                handler.removeCallbacks(dismissPkInviteTask);
                                            }
                                            pkInviteDialog.dismiss();
                                            refusePk();
                                        }
                                    });
                                    pkInviteDialog.setPositiveButton("", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (handler != null) {
                                                handler.removeCallbacks(dismissPkInviteTask);
                                            }
                                            pkInviteDialog.dismiss();
                                            acceptPk();
                                        }
                                    });
                                    pkInviteDialog.setCancelable(false);
                                    pkInviteDialog.setCanceledOnTouchOutside(false);
                                }
                                // The reused dialog gets the new invite's text every time, so its
                                // content is never stale.
                                pkInviteDialog.setContent(attachment.getMsg());
                                pkInviteDialog.show();
                                if (handler != null) {
                                    // The countdown is in seconds and is converted to ms; a
                                    // countdown of 15 posts the dismiss at 15000 ms. When the
                                    // timer fires, the dialog only closes, so neither acceptPk nor
                                    // refusePk is called.
                                    handler.postDelayed(dismissPkInviteTask, attachment.getCountdown() * 1000);
                                }
                            }
                        } else if (attachment.getTipsType() == 33) {

                            // Type 33 in mode 2 toasts the server text and tells roomView that the
                            // PK request was refused.
                            if (roomMode == 2) {
                                CommonUtils.showToast(attachment.getMsg());
                                if (roomView != null) {
                                    roomView.onPkRequestRefused();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Reward dialog for PK results, created once as cancelable and then rebound for each message.
     * Type 208 applies only when the session sex is 1 and binds the male list; type 209 applies
     * only for sex 2 and binds the female list. A null reward list shows nothing. If the dialog is
     * already visible it is rebound in place without calling show again.
     */
    private void showPkRewardDialog(CustomSystemTipAttachment attachment) {

        if (stopped) {
            return;
        }

        if (attachment.getTipsType() == 208) {

            if (AppSession.getInstance().getSex() != 1) {
                return;
            }
            if (attachment.getRewardList() == null) {
                return;
            }
            if (rewardDialog == null) {
                rewardDialog = new PkRewardDialog(getActivity());
                rewardDialog.setCancelable(true);
                rewardDialog.setCanceledOnTouchOutside(true);
            }
            rewardDialog.bindMaleReward(attachment.getRewardTitle(), attachment.getRewardList());

            if (!rewardDialog.isShowing()) {
                rewardDialog.show();
            }
        } else if (attachment.getTipsType() == 209) {

            if (AppSession.getInstance().getSex() != 2) {
                return;
            }
            if (attachment.getRewardList() == null) {
                return;
            }
            if (rewardDialog == null) {
                rewardDialog = new PkRewardDialog(getActivity());
                rewardDialog.setCancelable(true);
                rewardDialog.setCanceledOnTouchOutside(true);
            }
            rewardDialog.bindFemaleReward(attachment.getRewardTitle(), attachment.getRewardList());

            if (!rewardDialog.isShowing()) {
                rewardDialog.show();
            }
        }
    }

    /**
     * Reuses one SystemTipDialog. A visible dialog is dismissed first, so the new title, content
     * and link replace the old ones instead of stacking a second dialog.
     */
    private void showNoticeDialog(String title, String content, String link) {

        if (systemTipDialog == null) {
            systemTipDialog = new SystemTipDialog(getActivity());
        }
        if (systemTipDialog.isShowing()) {
            systemTipDialog.dismiss();
        }
        systemTipDialog.setData(title, content, link);
        systemTipDialog.show();
    }

    /**
     * Closes the invite only if it is still on screen. It is posted by the type-32 handler and
     * removed by either invite button or by onDestroy.
     */
    private Runnable dismissPkInviteTask = new Runnable() {
        @Override
        public void run() {
            if (pkInviteDialog != null && pkInviteDialog.isShowing()) {
                pkInviteDialog.dismiss();
            }
        }
    };

    /**
     * Runs three minutes after checkFollowTip posts it. It shows the follow tip with the anchor's
     * face and nickname, whose button calls follow, then records the current time under the room
     * id for shouldShowFollowTip. The room id has to parse as an integer for Integer.valueOf.
     */
    private Runnable followTipTask = new Runnable() {
        @Override
        public void run() {
            new FollowTipDialog(RoomBaseActivity.this, RoomManager.getInstance().getAnchorAppface(),
                    RoomManager.getInstance().getAnchorNickname(), v -> follow()).show();
            saveFollowTipShowTime(Integer.valueOf(RoomManager.getInstance().getRoomId()));
        }
    };

    /**
     * Keeps the user's own entry in the online list in step with RoomManager's self info. In mode
     * 2, an existing self entry is removed and the count drops by one. In mode 1, the entry is
     * replaced when the self score grew or the mystery flag changed, or added when missing;
     * nothing is added while into-room stealth is 1. Example: self score 500 against a listed 300
     * removes and re-adds the entry, while equal values leave it alone.
     */
    final void refreshSelfInOnlineList() {

        boolean flag = false;
        RoomUserInfo user = RoomManager.getInstance().getSelfInfo();

        if (roomMode == 2) {

            RoomUserInfo userInfo = roomView.findOnlineUser(user.getUid());
            if (userInfo != null) {
                roomView.removeOnlineUser(userInfo, false);
                --onlineCount;
                roomView.setOnlineCount(onlineCount);
            }
        } else {

            if (user != null) {
                RoomUserInfo userInfo = roomView.findOnlineUser(user.getUid());
                if (userInfo != null) {
                    if (user.getScore() > userInfo.getScore() || user.getMystery() != userInfo.getMystery()) {
                        roomView.removeOnlineUser(userInfo, user.getIntoRoomStealth() == 1);
                        flag = true;
                    }
                } else {
                    flag = true;
                }
                if (flag && user.getIntoRoomStealth() != 1) {
                    roomView.addOnlineUser(user, true);
                }
            }
        }
    }

    /**
     * 点赞
     */
    private void sendLike(final String roomId) {

        // Works on the UI thread and only in mode 1. When liked is true, the like goes to the
        // server. Otherwise a custom chat-room message is sent directly through NIM's
        // ChatRoomService, with an empty-JSON attachment and remote extension type 1 and realLike
        // 0, instead of the server request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (roomMode == 1) {

                    if (liked) { //正常网络请求

                        requestSendLike(roomId, RoomManager.getInstance().getChatRoomId());
                    } else { //假点赞

                        //仅插入消息
                        MsgAttachment attachment = new MsgAttachment() {
                            @Override
                            public String toJson(boolean b) {
                                return "";
                            }
                        };
                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(RoomManager.getInstance().getChatRoomId(), attachment);
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("realLike", 0);
                        message.setRemoteExtension(map);
                        NIMClient.getService(ChatRoomService.class).sendMessage(message, true);
                    }
                }
            }
        });
    }

    /**
     * 发消息
     *
     * @param type 发言类型 type=1为弹幕
     */
    private void sendChatMessage(int type, String msg) {

        // Type 0 goes to the plain chat endpoint and type 1 to the barrage endpoint, both for
        // RoomManager's current chat room; any other type sends nothing.
        Logger.getInstance().warn("chatMsgTcp");

        if (type == 0) {  //普通发言
            requestSendMsg(RoomManager.getInstance().getChatRoomId(), msg);
        } else if (type == 1) {  //弹幕发送
            requestSendBarrage(RoomManager.getInstance().getChatRoomId(), msg);
        }
    }

    /**
     * Copies the cached share URL and the config's icon, content, title and image into a ShareBean
     * and hands it to shareHelper with the platform type. Without cached data, onShareDone is
     * called instead. shareHelper must already exist, which onShare ensures before prepareShare
     * runs.
     */
    private void doShare(int type) {

        if (shareInfo == null) {

            onShareDone();
            return;
        }

        ShareTracker.setSource(ShareTracker.ShareSource.Room);

        ShareBean bean = new ShareBean();
        bean.setTargetUrl(shareInfo.getShareUrl());
        bean.setImageIconURL(shareInfo.getShareCfg().getIcon());
        bean.setShareContent(shareInfo.getShareCfg().getContent());
        bean.setShareTitle(shareInfo.getShareCfg().getTitle());
        bean.setImg(shareInfo.getShareCfg().getImg());

        shareHelper.share(bean, type);
    }

    /**
     * Converts the server's user info into a RoomUserInfo for the online list and the anchor
     * display. It copies uid, face, nickname, score, sort, mystery, honor and member; other fields
     * keep their defaults.
     */
    private RoomUserInfo toRoomUserInfo(ChatRoomUserInfoResponse.ChatRoomUserInfo chatRoomUserInfo) {

        RoomUserInfo roomUserInfo = new RoomUserInfo();

        roomUserInfo.setUid(chatRoomUserInfo.getUid());
        String avatar = chatRoomUserInfo.getAppface();
        String nick = chatRoomUserInfo.getNickname();
        int score = chatRoomUserInfo.getScore();
        int sort = chatRoomUserInfo.getSort();
        int mystery = chatRoomUserInfo.getMystery();

        roomUserInfo.setAppface(avatar);
        roomUserInfo.setNickname(nick);
        roomUserInfo.setScore(score);
        roomUserInfo.setSort(sort);
        roomUserInfo.setMystery(mystery);
        roomUserInfo.setHonor(chatRoomUserInfo.getHonor());
        roomUserInfo.setMember(chatRoomUserInfo.getMember());

        return roomUserInfo;
    }

    /**
     * Records the current time for an id in the JSON list stored under live_follow_tips in the
     * file_settings prefs. An entry with the same id is replaced in place, otherwise one is
     * appended. Example: [{7}] plus a call with 9 gives [{7},{9}], and a later call with 7 updates
     * only 7's time.
     */
    public static void saveFollowTipShowTime(int uid) {

        SharedPrefs sharedPrefs = SharedPrefs.getInstance(AppContextHolder.getContext(), "file_settings");
        String json = (String) sharedPrefs.get("live_follow_tips", "");
        Gson gson = new Gson();
        // Gson returns null for an empty string, which is why a null result is replaced with a new
        // empty list below.
        List<LiveFollowTipsBean> liveFollowTipsBeanList = gson.fromJson(json,
                new TypeToken<List<LiveFollowTipsBean>>() {
                }.getType());

        if (liveFollowTipsBeanList == null) {
            liveFollowTipsBeanList = new ArrayList<>();
        }

        int pos = -1;
        for (int i = 0; i < liveFollowTipsBeanList.size(); i++) {
            LiveFollowTipsBean bean = liveFollowTipsBeanList.get(i);
            if (bean.getUid() == uid) {
                pos = i;
                break;
            }
        }

        LiveFollowTipsBean liveFollowTipsBean = new LiveFollowTipsBean();
        liveFollowTipsBean.setUid(uid);
        liveFollowTipsBean.setShowTime(System.currentTimeMillis());

        if (pos != -1) {
            liveFollowTipsBeanList.set(pos, liveFollowTipsBean);
        } else {
            liveFollowTipsBeanList.add(liveFollowTipsBean);
        }

        sharedPrefs.put("live_follow_tips", gson.toJson(liveFollowTipsBeanList));
    }

    /**
     * Message id sent with chat, barrage, gift and like requests: the current millis plus the user
     * id, as a decimal string. For example, millis 1000 and uid 25 give "1025". Two sends within
     * the same millisecond get the same id.
     */
    private String createMsgId() {

        long time = System.currentTimeMillis() + AppSession.getInstance().getUid();
        return time + "";
    }

    /**
     * A share passed in replaces the cache. With nothing cached, the current room's share info is
     * fetched under a loading dialog. On result 1 with data and a share config, it is cached and
     * shared. Any other result toasts the server message and calls onShareDone, and a network
     * failure toasts and calls onShareDone too. With a cache present, the share starts at once.
     */
    private void prepareShare(final int type, RoomShareResponse.RoomShare share) {

        if (share != null) {
            shareInfo = share;
        }

        if (shareInfo == null) {

            LoadingDialog loading = DialogFactory.showLoading(this,
                    "", true);
            HashMap<String, String> param = CommonUtils.getBaseParams();
            param.put("roomid", RoomManager.getInstance().getRoomId());

            HttpClient.requestWithLoading(loading, ApiUrls.getUrl("/live/share/get"), param, new HttpCallback(RoomShareResponse.class) {

                @Override
                public void onSuccess(HttpBaseResponse response) {

                    loading.dismiss();
                    RoomShareResponse roomShareResponse = (RoomShareResponse) response;
                    if (response.getResult() == 1 &&
                            roomShareResponse.getData() != null &&
                            roomShareResponse.getData().getShareCfg() != null) {
                        //分享数据
                        shareInfo = roomShareResponse.getData();
                        doShare(type);
                    } else {
                        CommonUtils.showToast(response.getMsg());
                        onShareDone();
                    }
                }

                @Override
                public void onFailure(Throwable e) {

                    loading.dismiss();
                    onShareDone();
                    CommonUtils.showToast(getString(StringRes.fail_to_net));
                }
            });
        } else {
            doShare(type);
        }
    }

    /**
     * 判断是否显示关注提示，24小时内只显示一次
     *
     * @return
     */
    public static boolean shouldShowFollowTip() {

        // With no stored JSON, it returns true. Otherwise it finds the entry whose id equals the
        // current room id. A missing entry gives true. A found entry gives true only if more than
        // 24 hours (86,400,000 ms) have passed since its show time: shown 25 hours ago gives true,
        // shown 2 hours ago gives false.
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(AppContextHolder.getContext(), "file_settings");
        String json = (String) sharedPrefs.get("live_follow_tips", "");
        if (TextUtils.isEmpty(json)) {
            return true;
        } else {
            Gson gson = new Gson();
            List<LiveFollowTipsBean> liveFollowTipsBeanList = gson.fromJson(json,
                    new TypeToken<List<LiveFollowTipsBean>>() {
                    }.getType());
            if (liveFollowTipsBeanList == null || liveFollowTipsBeanList.size() == 0) {
                return false;
            } else {
                int pos = -1;
                for (int i = 0; i < liveFollowTipsBeanList.size(); i++) {
                    LiveFollowTipsBean bean = liveFollowTipsBeanList.get(i);
                    if (bean.getUid() == Integer.valueOf(RoomManager.getInstance().getRoomId())) {
                        pos = i;
                    }
                }

                if (pos != -1) {
                    LiveFollowTipsBean bean = liveFollowTipsBeanList.get(pos);

                    if ((System.currentTimeMillis() - bean.getShowTime()) > 24 * 60 * 60 * 1000L) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Sends the acceptance to the server. A successful response does nothing here, and only a
     * network failure gives feedback, as a toast.
     */
    private void acceptPk() {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.getUrl("/live/pk/accept"), param, new HttpCallback(RoomPKStartResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {

            }

            @Override
            public void onFailure(Throwable e) {

                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });
    }

    // 获取用户列表回调
    private void onOnlineListLoaded(RoomOnlineListResponse.RoomOnlineInfo chatRoomOnlineInfo) {

        // Ignored unless the info, its tops list and its bath field are all present. The count is
        // applied at once and shown on the UI thread. An empty tops list clears the online list
        // and re-adds the user's own entry; otherwise RoomBaseActivity$LoadTopUsers is posted to
        // the main thread with this activity and the info.
        if (chatRoomOnlineInfo == null
                || chatRoomOnlineInfo.getTops() == null
                || TextUtils.isEmpty(chatRoomOnlineInfo.getBath())) {
            return;
        }

        onlineCount = chatRoomOnlineInfo.getOnline();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                roomView.setOnlineCount(onlineCount);
            }
        });

        if (chatRoomOnlineInfo.getTops().size() <= 0) {
            roomView.clearOnlineUsers();
            refreshSelfInOnlineList();
        } else {
            MainThreadHandler.post(new RoomBaseActivity$LoadTopUsers(this, chatRoomOnlineInfo));
        }
    }

    /**
     * Sends the refusal; the response and any failure are not used.
     */
    private void refusePk() {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.getUrl("/live/pk/refuse"), param, new HttpCallback(HttpBaseResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {

            }
        });
    }

    /**
     * 注册消息观察者
     *
     * @param register
     */
    private void observeReceiveMessage(boolean register) {

        // Adds (true) or removes (false) messageObserver for incoming IM messages. onCreate
        // registers it and onDestroy unregisters it, and both calls must pass the same observer
        // instance for removal to work.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    /**
     * Rebuilds the PK UI from the pkinfo in the room info. Null info, or any mode other than 1,
     * marks no PK and hides the PK UI. Otherwise a RoomPKStartData is assembled with this room's
     * anchor as the from user and the peer from the info as the to user, and it takes the scores
     * when a rank is present.
     */
    private void restorePk(RoomPKInfo pkInfo) {

        if (pkInfo == null || roomMode != 1) {

            pkRunning = false;

            if (roomView != null) {
                roomView.hidePk();
            }
        } else {

            pkRunning = true;

            RoomPKStartResponse response = new RoomPKStartResponse();
            final RoomPKStartResponse.RoomPKStartData data = response.new RoomPKStartData();
            //设置对象
            RoomPKStartResponse.RoomPKUser fromUser = response.new RoomPKUser();
            fromUser.setUid(RoomManager.getInstance().getRoomId());
            fromUser.setAppface(RoomManager.getInstance().getAnchorAppface());
            fromUser.setNick(RoomManager.getInstance().getAnchorNickname());
            fromUser.setChatRoomId(RoomManager.getInstance().getChatRoomId());

            RoomPKStartResponse.RoomPKUser toUser = response.new RoomPKUser();
            toUser.setUid(pkInfo.getUid());
            toUser.setAppface(pkInfo.getAppface());
            toUser.setNick(pkInfo.getNickname());
            toUser.setChatRoomId(pkInfo.getChatRoomId());

            data.setReady_time(pkInfo.getLeft_time());
            data.setFuser(fromUser);
            data.setTuser(toUser);
            if (pkInfo.getPk_rank() != null) {
                data.setMy(pkInfo.getPk_rank().getMy());
                data.setTo(pkInfo.getPk_rank().getTo());
            }
            data.setContent(pkInfo.getContent());
            data.setPk_time(pkInfo.getPk_time());
            data.setFb_flg(pkInfo.getFb_flg());

            // Under left-time status 5, the left time is used as the ready time: more than one
            // second shows the ready countdown and opens the PK when it closes, and one second or
            // less opens the PK directly. Any other status opens the PK and then applies the live
            // info.
            if (pkInfo.getLeft_time_status() == 5) {

                if (data.getReady_time() <= 1) {
                    if (roomView != null) {
                        roomView.showPk(data);
                    }
                } else {
                    roomView.showPkReady(data, new DismissListener() {
                        @Override
                        public void onDismiss() {
                            //显示
                            if (roomView != null) {
                                roomView.showPk(data);
                            }
                        }
                    });
                }
            } else {

                if (roomView != null) {
                    roomView.showPk(data);
                    roomView.updatePkInfo(pkInfo);
                }
            }
        }
    }

    /**
     * 弹出确认框
     */
    public void showConfirmDialog(boolean cancelOutside, String content,
                                  String okText, final View.OnClickListener listener,
                                  String cancelText, final View.OnClickListener cancelListener) {

        // A new dialog is built on each call, and cancelOutside controls both back-key cancel and
        // outside-touch cancel. Each button closes the dialog before running its listener; both
        // listeners are called without null checks, so callers must pass non-null ones.
        final ConfirmDialog confirmDialog = new ConfirmDialog(RoomBaseActivity.this);
        confirmDialog.setContent(content);
        confirmDialog.setCancelable(cancelOutside);
        confirmDialog.setCanceledOnTouchOutside(cancelOutside);
        confirmDialog.setPositiveButton(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                listener.onClick(v);
            }
        });
        confirmDialog.setNegativeButton(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                cancelListener.onClick(v);
            }
        });
        confirmDialog.show();
    }

    /**
     * 被管理员踢出时调用
     *
     * @param content 显示内容
     */
    protected abstract void showLoadingDialog(String content);

    /**
     * 贵族走马灯
     */
    public void showNobleMarquee(String roomId, int nobleLevel, List<RichMessage> richText) {

        // Queues a noble marquee item. The room id may be null, which onBroadcast passes outside
        // mode 1; the click handler set in onCreate then returns without switching rooms.
        MarqueeMessage message = new MarqueeMessage();
        message.setRichText(richText);
        message.setRoomid(roomId);
        message.setNobility_level(nobleLevel);

        nobleBarrage.addMessage(message);
    }

    /**
     * 紫色和粉色的闪屏
     */
    public void showSystemMarquee(int bgResId, String roomId, List<RichMessage> richText) {
        // The background drawable comes from the caller: onBroadcast passes one drawable for type
        // 3 and another for type 4.
        MarqueeMessage message = new MarqueeMessage();
        message.setBgResId(bgResId);
        message.setRichText(richText);
        message.setRoomid(roomId);
        systemMarquee.addItem(message);
    }

    /**
     * Posts to the handler, so it can be called from any thread, and does nothing once the
     * activity is finishing. Any earlier error dialog is dismissed and replaced. The new one
     * cannot be cancelled, so its only exit is the button, which calls closeRoom(null). show is
     * wrapped because showing a dialog on a window that is going away can throw.
     */
    public void showErrorDialog(final String content) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (!getActivity().isFinishing()) {
                    if (errorDialog != null && errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                    errorDialog = null;
                    errorDialog = new ConfirmDialog(getActivity());
                    errorDialog.setCancelable(false);
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.setContent(content);
                    errorDialog.setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                            closeRoom(null);
                        }
                    });
                    try {
                        errorDialog.show();
                    } catch (Exception e) {
                        Logger.getInstance().error(e);
                    }
                }
            }
        });
    }

    @Override
    public boolean isChatRoomLogined() {
        return chatRoomLogined;
    }

    @Override
    public void onOnlineList(RoomOnlineListResponse.RoomOnlineInfo info) {

        onOnlineListLoaded(info);
    }

    @Override
    public void onRefreshRoom() {

        if (roomView != null) {
            roomView.refreshRoom();
        }
    }

    /**
     * Only a real like (realLike 1) adds a line to the chat list; every like, real or not, plays
     * the like animation.
     */
    @Override
    public void onReceiveLike(final String uid, final String nickname, final int realLike, final int sex,
                              final int level, final RoomHonor honor, final int costlevel, final int rcostlevel,
                              final int mystery, final int nobleLevel) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (realLike == 1) {
                    roomView.addChatMessage(RoomMsgType.Thumbsup, uid, nickname, "", level, costlevel, rcostlevel,
                            sex, "", honor, mystery, nobleLevel);
                }
                roomView.showLikeAnim();
            }
        });
    }

    @Override
    public int getRoomMode() {
        return roomMode;
    }

    /**
     * Posted through the handler; roomView is called without a null check.
     */
    @Override
    public void onLevelUp(final RoomLevelUpTips tips) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                roomView.showLevelUpTips(tips);
            }
        });
    }

    /**
     * Only mode 1 shows the anchor-side system message, titled with the room system title string.
     */
    @Override
    public void onMasterMessage(final String chatRoomId, final String jsonAttachment) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (roomMode == 1) {
                    roomView.addSystemMessage(RoomMsgType.Master, chatRoomId,
                            getString(StringRes.room_system_title), jsonAttachment);
                }
            }
        });
    }

    /**
     * pkRunning is set at once, before the posted start task runs, so an invite that arrives in
     * between already sees a running PK.
     */
    @Override
    public void onPkStart(final RoomPKStartResponse.RoomPKStartData data) {

        pkRunning = true;
        runOnHandler(new RoomBaseActivity$StartPkTask(this, data));
    }

    /**
     * Mode 2 ignores bulletins. In mode 1 the bulletin is shown directly, without a post through
     * the handler.
     */
    @Override
    public void onBulletin(final Bulletin bulletin) {

        if (roomMode == 2) {
            return;
        }

        if (roomView != null) {
            roomView.showBulletin(bulletin);
        }
    }

    /**
     * Final step once room info is known; the failed-request path also arrives here, with session
     * defaults. It registers this activity as ChatRoomManager's listener, stores a self
     * RoomUserInfo with the session uid and the given profile fields in RoomManager, and then puts
     * that entry in the online list.
     */
    protected void onRoomJoined(String avatar, String nick, int score,
                             RoomHonor honor, int sort, int mystery, String member, int live_invisible) {

        Logger.getInstance().info("enterRoom");
        registerObservers(true);

        RoomUserInfo user = new RoomUserInfo();
        user.setUid(AppSession.getInstance().getUid() + "");
        user.setNickname(nick);
        user.setAppface(avatar);
        user.setScore(score);
        user.setSort(sort);
        user.setMystery(mystery);
        user.setHonor(honor);
        user.setMember(member);
        user.setLive_invisible(live_invisible);

        RoomManager.getInstance().setSelfInfo(user);
        refreshSelfInOnlineList();
    }

    @Override
    public void onRoomEvent(final Event event) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                roomView.showEvent(event);

            }
        });
    }

    @Override
    public void onWheelSurfAward(final String content) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (roomView != null) {
                    roomView.addSystemMessage(RoomMsgType.WheelSurfAward, "", "", content);
                }
            }
        });
    }

    /**
     * Unregisters the chat-room listener before finishing, so no later callbacks reach the closing
     * activity. Unlike clearRoomState, it does not leave the NIM chat room.
     */
    public void exitRoom() {
        registerObservers(false);
        finish();
    }

    @Override
    public void onPkBaoStart(final RoomPKBao bao) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (roomView != null) {
                    roomView.showPkBaoStart(bao);
                }
            }
        });
    }

    /**
     * Fetches the live events without parameters. Only result 1 fills the event layout, and
     * failures are silent.
     */
    public void fetchLiveEvent() {

        HttpClient.requestNoParams(ApiUrls.getUrl("/live/room/getLiveEvent"), new HttpCallback(EventResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response.getResult() == 1) {
                    EventResponse response1 = (EventResponse) response;
                    roomView.showEventLayout(response1.getData());
                }

            }
        });
    }

    /**
     * Posted through the handler, so closeRoom does not run once onDestroy has nulled it.
     */
    @Override
    public void onCloseRoom(final String chatRoomId) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                closeRoom(chatRoomId);
            }
        });
    }

    /**
     * 进入聊天室失败
     *
     * @param code
     */
    @Override
    public void onEnterFailed(int code) {

        // Code 13003 shows the kicked-out text through showLoadingDialog. Code 404 reports the
        // missing chat room through onLoadFailed, and any other code calls onLoadFailed with empty
        // text. In every case NIM is asked to log in again if it is not logged in.
        if (code == 13003) {
            showLoadingDialog("您被管理员踢出了直播间");
        } else if (code == 404) {
            onLoadFailed("聊天室不存在");
        } else {
            onLoadFailed("");
        }

        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            AppConfig.getInstance().reloginNim();
        }
    }

    /**
     * api接口获取在线用户
     */
    protected void fetchOnlineList() {

        // Requests the room's online list. Only result 1 with data reaches onOnlineListLoaded, and
        // failures change nothing.
        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("roomid", RoomManager.getInstance().getRoomId());
        HttpClient.request(ApiUrls.getUrl("/live/room/onlinelist"), param, new HttpCallback(RoomOnlineListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response.getResult() == 1) {
                    RoomOnlineListResponse response1 = (RoomOnlineListResponse) response;
                    if (response1.getData() != null) {
                        onOnlineListLoaded(response1.getData());
                    }
                }
            }
        });

    }

    @Override
    public void onPkBaoProgress(final RoomPKBao bao) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.showPkBaoProgress(bao);
                }
            }
        });
    }

    /**
     * Nothing happens unless rich text is present. In mode 1 the jsonAttachment becomes the
     * marquee's room id, and in mode 2 the id is null. Type 1 shows a gift marquee unless the
     * current user is the receiver, and type 2 plays the win animation. Types 3 and 4 show system
     * marquees, with type 3 skipping own-receiver items only while roomView filters marquees. Type
     * 61 shows the noble marquee, and other types are ignored.
     */
    @Override
    public void onBroadcast(final int msgType, final int price, final String chatRoomId,
                            final String jsonAttachment, final List<RichMessage> richText,
                            final String msg, final String fromAccount, final String receiverId, final int nobleLevel) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (richText != null) {

                    if (msgType == 1) {

                        String roomId = null;
                        if (roomMode == 1) {
                            roomId = jsonAttachment;
                        }

                        if (receiverId != null && receiverId.equals(AppSession.getInstance().getUid() + "")) {
                            return;
                        }

                        showGiftMarquee(roomId, fromAccount, richText);
                    } else if (msgType == 2) {

                        roomView.showGiftWinAnim(2, richText, msg, fromAccount, receiverId);
                    } else if (msgType == 3) { //系统 紫色

                        if (roomView.isMarqueeFiltered()) {
                            if (receiverId != null && receiverId.equals(AppSession.getInstance().getUid() + "")) {
                                return;
                            }
                        }

                        String roomId = null;
                        if (roomMode == 1) {
                            roomId = jsonAttachment;
                        }

                        showSystemMarquee(DrawableRes.room_marquee_zi_bg, roomId, richText);
                    } else if (msgType == 4) { //房间走马灯 粉色

                        String roomId = null;
                        if (roomMode == 1) {
                            roomId = jsonAttachment;
                        }

                        showSystemMarquee(DrawableRes.room_marquee_fen_bg, roomId, richText);
                    } else if (msgType == 61) {//贵族

                        String roomId = null;
                        if (roomMode == 1) {
                            roomId = jsonAttachment;
                        }

                        showNobleMarquee(roomId, nobleLevel, richText);
                    }
                }
            }
        });
    }

    /**
     * 初始化房间用户，关注信息等数据
     */
    protected void fetchChatRoomUserInfo(String from) {

        // Loads the user's view of the current room, sending roomid, the optional from value and
        // getRoomType. The response goes to handleRoomUserInfo. On a network failure,
        // handleRoomUserInfo(null) applies defaults and onRoomJoined runs with the session face
        // and nickname and zero scores. fetchLiveEvent starts immediately, in parallel with this
        // request.
        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("roomid", RoomManager.getInstance().getRoomId());
        if (!TextUtils.isEmpty(from)) {
            param.put("from", from);
        }

        param.put("type", getRoomType() + "");
        HttpClient.request(ApiUrls.getUrl("/live/room/user_chatroom_info"), param, new HttpCallback(ChatRoomUserInfoResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {

                handleRoomUserInfo(response);
            }

            @Override
            public void onFailure(Throwable e) {

                handleRoomUserInfo(null);
                onRoomJoined(AppSession.getInstance().getAppface(), AppSession.getInstance().getNickname(), 0, null, 0, 0, null, 0);
            }
        });

        fetchLiveEvent();
    }

    /**
     * pk广播
     */
    @Override
    public void onPkInfo(final RoomPKInfo info) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (roomView != null) {
                    roomView.updatePkInfo(info);
                }
            }
        });
    }

    /**
     * ShareManager is created once, with a cancel callback that calls onShareDone, and is then
     * reused for every share.
     */
    @Override
    public void onShare(final int shareType, RoomShareResponse.RoomShare share) {

        if (shareHelper == null) {

            shareHelper = new ShareManager(this);
            shareHelper.setShareCallback(new ShareManager.ShareCallback() {
                @Override
                public void onShareCancel() {
                    onShareDone();
                }
            });
        }

        prepareShare(shareType, share);
    }

    @Override
    public void onSystemMessage(final String content) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                roomView.addSystemMessage(RoomMsgType.System, "", getString(StringRes.room_system_title),
                        content);
            }
        });
    }

    /**
     * 房间设置弹框
     */
    @Override
    public void showRoomSettingDialog(boolean isSuperAdmin, boolean mIsAdmin, boolean canOpenRoomShield,
                                      String roomId, int roomShieldPrice) {

        // Opens the settings for the current chat room as a bottom-aligned dialog that can be
        // cancelled; the admin flags and shield price pass through unchanged.
        Dialog dialog = new RoomSettingDialog(this, RoomManager.getInstance().getChatRoomId(),
                isSuperAdmin, mIsAdmin, canOpenRoomShield, roomId, roomShieldPrice);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Passes 0 as the rocket expiry; the gift and room-info paths call showRocket only with an
     * expiry above 0.
     */
    @Override
    public void onRocketFinish() {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                roomView.showRocket(0);
            }
        });
    }

    /**
     * Takes the same exit path as handleBack.
     */
    @Override
    public void onFinishLive() {

        onExitRequested();
    }

    /**
     * Clears PK state and hides the PK UI; in mode 2 it also runs resetLianmaiState. The listener
     * calls it directly, and onPkStopped calls it after a toast.
     */
    @Override
    public void onPkEnd() {

        pkRunning = false;

        if (roomView != null) {
            roomView.hidePk();
        }

        if (roomMode == 2) {
            resetLianmaiState();
        }
    }

    @Override
    public void onPkBaoOpen(final RoomPKBao bao) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.showPkBaoOpen(bao);
                }
            }
        });
    }

    /**
     * Blacklisting shows the kicked-out text. An invalid chat room fails loading only in mode 1,
     * and other kick reasons cause no action here.
     */
    @Override
    public void onKickOut(ChatRoomKickOutEvent chatRoomKickOutEvent) {

        if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {

            showLoadingDialog("您被管理员踢出了直播间");
        } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID && roomMode == 1) {

            onLoadFailed("");
        }
    }

    /**
     * Schedules the follow tip 180,000 ms (three minutes) later. It does not schedule when uid is
     * the current user, when the anchor is already followed, or when the tip was shown for this
     * room within 24 hours. handleRoomUserInfo sets followed before calling this, and
     * cancelFollowTip removes the pending post.
     */
    public void checkFollowTip(int uid) {

        if (AppSession.getInstance().getUid() == uid) {
            return;
        }

        if (!followed) { //没有关注
            //延迟弹出关注提示框
            if (shouldShowFollowTip() && handler != null) {
                handler.postDelayed(followTipTask, 3 * 60 * 1000);
            }
        }
    }

    @Override
    public void onPkBaoEnd(final RoomPKBao bao) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.showPkBaoEnd(bao);
                }
            }
        });
    }

    /**
     * The text is kept in LastMessageHolder before sending. The send requests clear it only on
     * result 1, so the text is still held after a failed send.
     */
    @Override
    public void onSendMessage(int type, String msg) {

        LastMessageHolder.getInstance().setMessage(msg);
        sendChatMessage(type, msg);
    }

    @Override
    public void onLianMaiList(final LianMaiListResponse.LianMaiListData data) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                roomView.showLianMaiList(data);
            }
        });
    }

    /**
     * Unregisters the listener first, so chat-room events stop reaching this activity, then leaves
     * the NIM chat room and drops any pending follow tip.
     */
    protected void clearRoomState() {

        registerObservers(false);
        ChatRoomManager.getInstance().leaveChatRoom();

        cancelFollowTip();
    }

    /**
     * One login tip is created lazily and shown only when it is not already visible. The gift
     * request uses it for result -55.
     */
    @Override
    public void showLoginTip() {

        if (loginTipDialog == null) {
            loginTipDialog = new LoginTipDialog(RoomBaseActivity.this);
            loginTipDialog.setCancelable(true);
            loginTipDialog.setCanceledOnTouchOutside(true);
        }

        if (!loginTipDialog.isShowing()) {
            loginTipDialog.show();
        }
    }

    @Override
    public void onShareMessage(final String fromAccount, final String nickname, final int nobleLevel) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                roomView.addChatMessage(RoomMsgType.Share, fromAccount, nickname,
                        null, 0, 0, 0, 0, null, null, 0, nobleLevel);
            }
        });
    }

    @Override
    public void onTokenUpdate(String token) {

        if (roomView != null) {
            roomView.updateToken(token);
        }
    }

    /**
     * Only the gift id, count, gift time and the two room scores are used. A gift time above 0
     * shows the gift timer, and the scores are pushed whenever roomView exists.
     */
    @Override
    public void onRoomScoreChanged(String chatRoomId, String uid, String nickname, String appface,
                                   final int giftId, final int giftNum, int repeatNum, int historyBeanNum,
                                   int giftType, int winCoin, String giftName,
                                   int sex, int level, int show, int score, RoomBox box,
                                   RoomHonor honor, int costlevel, int rcostlevel, int rocketExpire,
                                   int mystery, int sort, int liveInvisible, String fileUrl, int effectType,
                                   final int roomScore, final int room2Score, final int giftTime, int nobleLevel) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (roomView != null) {
                    if (giftTime > 0) {
                        roomView.showGiftTime(giftId, giftNum, giftTime);
                    }
                    roomView.updateRoomScore(roomScore, room2Score);
                }
            }
        });
    }

    /**
     * Only asks NIM to log in again when it is not logged in; the UI does not change.
     */
    @Override
    public void onEnterError(Throwable e) {

        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            AppConfig.getInstance().reloginNim();
        }
    }

    @Override
    public void onWheelSurfBao(final ChatRoomUserInfoResponse.WheelSurfBao bao) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.showWheelSurfBao(bao);
                }
            }
        });
    }

    @Override
    public void onLikeClick() {
        if (roomMode == 1) {
            sendLike(RoomManager.getInstance().getRoomId());
        }
    }

    /**
     * The balance and package count are updated in every case. When currentUser is false, only the
     * gift timer is shown. Otherwise RoomManager's coin, gold, score and sort are updated, the
     * bean count and win coins are shown, and a gift line is added. Unless live_invisible is 1,
     * the sender's online entry is removed and re-added with the new score, and a gift marquee
     * appears when rich text came back.
     */
    public void onSendGiftSuccess(boolean currentUser, ChatRoomSendGiftResponse.ChatRoomSendGiftData data,
                                  int gift, int giftCount, boolean usePackage) {

        if (roomView != null) {
            roomView.updateBalance(data.getCoin(), data.getGold(), data.get_num(), data.getId(), usePackage);
        }

        if (!currentUser) {

            if (data.getGiftTime() > 0) {
                if (roomView != null) {
                    roomView.showGiftTime(gift, giftCount, data.getGiftTime());
                }
            }
            return;
        }

        RoomManager.getInstance().setCoin(data.getCoin());
        RoomManager.getInstance().setGold(data.getGold());
        if (RoomManager.getInstance().getSelfInfo() != null) {
            RoomManager.getInstance().getSelfInfo().setScore(data.getScore());
            RoomManager.getInstance().getSelfInfo().setSort(data.getSort());
        }

        roomView.setHistoryBeanNum(data.getHistoryBeanNum());

        if (data.getWinCoin() > 0) {
            roomView.showWinCoin(data.getGiftName(), giftCount, data.getWinCoin());
        }

        // The gift text is the gift name followed directly by the count, so name "Rose" with count
        // 3 gives "Rose3".
        roomView.addGiftMessage(RoomMsgType.Gift, AppSession.getInstance().getUid() + "", data.getNickname(), data.getAppface(),
                data.getLevel(), data.getCostlevel(), data.getRcostlevel(), data.getSex(),
                data.getGiftName() + "" + giftCount, gift, giftCount,
                data.getRepeatNum(), data.getGiftName(), data.getWinCoin(),
                data.getShow(), data.getHonor(), data.getMystery(),
                data.getFile_url(), data.getFile_md5(), data.getEffect_type(), data.getNoblelevel(), data.getBlindBox_arr());

        if (data.getLive_invisible() != 1) {
            RoomUserInfo user = roomView.findOnlineUser(AppSession.getInstance().getUid() + "");
            if (user != null) {
                roomView.removeOnlineUser(user, false);
                user.setScore(data.getScore());
                user.setSort(data.getSort());
                user.setHonor(data.getHonor());
                user.setMystery(data.getMystery());
                user.setAppface(data.getAppface());
                roomView.addOnlineUser(user, true);
            } else {
                RoomUserInfo userup = new RoomUserInfo();
                userup.setNickname(AppSession.getInstance().getNickname());
                userup.setUid(AppSession.getInstance().getUid() + "");
                userup.setScore(data.getScore());
                userup.setSort(data.getSort());
                userup.setMystery(data.getMystery());
                userup.setAppface(data.getAppface());
                userup.setHonor(data.getHonor());
                roomView.addOnlineUser(userup, true);
            }
        }

        if (data.getRichText() != null && data.getRichText().size() > 0) {
            // Uses the current room id as the marquee's room id, so tapping it does not switch
            // rooms. The gift id is passed as text, and showGiftMarquee parses it back into an
            // int.
            showGiftMarquee(RoomManager.getInstance().getRoomId(), gift + "", data.getRichText());
        }
    }

    @Override
    public void onFollow(final String uid, final String nickname, final int followCount, final int score,
                         final RoomHonor honor, final int sort, final int mystery, final int rank_id,
                         final int item_id) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                //关注状态刷新
                roomView.addChatMessage(RoomMsgType.Follow, uid, nickname, "", score, sort, mystery, followCount, "", honor, rank_id, item_id);
            }
        });
    }

    /**
     * realLike 1 adds the user's own like line. realLike 0 clears liked, so later taps in sendLike
     * only send the local chat-room message.
     */
    public void onSendLikeSuccess(ChatRoomSendLikeResponse.ChatRoomSendLikeData data) {

        if (data.getRealLike() == 1) { //真正点赞

            roomView.addChatMessage(RoomMsgType.Thumbsup, AppSession.getInstance().getUid() + "", data.getNickname(), data.getAppface(),
                    data.getLevel(), data.getCostlevel(), data.getRcostlevel(), data.getSex(),
                    "", data.getHonor(), data.getMystery(), data.getNoblelevel());
        } else if (data.getRealLike() == 0) { //假点赞

            liked = false;
        }
    }

    @Override
    public void onWeekStar(final WeekStar weekStar) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                roomView.showWeekStar(weekStar);
            }
        });
    }

    /**
     * Stores the new admin list. In mode 1 it compares the user's status with adminFlag, so a
     * toast appears only on a change. Becoming admin while the flag is not 1 sets the flag and
     * shows a toast. Not being admin resets the flag and the view each time, with a toast only
     * when the flag was 1.
     */
    @Override
    public void onAdminsChanged(final List<String> admins) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                RoomManager.getInstance().setAdmins(admins);
                if (roomMode == 1) {
                    if (RoomManager.getInstance().isAdmin(AppSession.getInstance().getUid() + "")) {
                        if (RoomManager.getInstance().getAdminFlag() != 1) {
                            RoomManager.getInstance().setAdminFlag(1);
                            roomView.setAdmin(true);
                            CommonUtils.showToast("你已被设为管理员");
                        }
                    } else {
                        if (RoomManager.getInstance().getAdminFlag() == 1) {
                            CommonUtils.showToast("你已被解除管理员");
                        }
                        RoomManager.getInstance().setAdminFlag(0);
                        roomView.setAdmin(false);
                    }
                }
            }
        });
    }

    /**
     * The coin is replaced with the server's value. The user's own barrage is then added to the
     * chat list and also scrolled as a barrage.
     */
    public void onSendBarrageSuccess(String msg, ChatRoomSendBarrageResponse.ChatRoomSendBarrageData data) {

        RoomManager.getInstance().setCoin(data.getCoin());
        //自己发送的弹幕也显示
        roomView.addChatMessage(RoomMsgType.Normal, AppSession.getInstance().getUid() + "", data.getNickname(),
                data.getAppface(), data.getLevel(), data.getCostlevel(),
                data.getRcostlevel(), data.getSex(), msg, data.getHonor(), data.getMystery(), data.getNoblelevel());

        //弹幕滚动显示
        roomView.showBarrage(AppSession.getInstance().getUid() + "", data.getNickname(),
                data.getMystery(), data.getNoblelevel(), data.getAppface(), msg, data.getMember());
    }

    /**
     * A non-null chatRoomId sends to the given uid. A null one targets the current room's chat
     * room and uses the room id as the receiver. The price argument is not used.
     */
    @Override
    public void sendGift(String chatRoomId, String uid, int giftId, long price, int giftCount, String from, int fromType) {

        if (chatRoomId != null) {
            requestSendGift(chatRoomId, uid, giftId, giftCount, from, fromType);
        } else {
            requestSendGift(RoomManager.getInstance().getChatRoomId(), RoomManager.getInstance().getRoomId(), giftId, giftCount, from, fromType);
        }
    }

    @Override
    public void onPkMvp(final List<LiveUserPkBean> peerInfo, final List<LiveUserPkBean> pkMVPInfo) {

        if (roomView != null) {
            roomView.showPkMvp(peerInfo, pkMVPInfo);
        }
    }

    /**
     * Unlike the barrage path, the text is only added to the chat list. When the server returns
     * bindphone 1, a dialog offers to open the phone binding screen, and its negative button just
     * closes it.
     */
    public void onSendMsgSuccess(String msg, ChatRoomSendBarrageResponse.ChatRoomSendBarrageData data) {

        roomView.addChatMessage(RoomMsgType.Normal, AppSession.getInstance().getUid() + "", data.getNickname(),
                data.getAppface(), data.getLevel(), data.getCostlevel(), data.getRcostlevel(),
                data.getSex(), msg, data.getHonor(), data.getMystery(), data.getNoblelevel());

        //单纯发送消息，不加入弹幕滚动显示
        RoomManager.getInstance().setCoin(data.getCoin());

        if (data.getBindphone() == 1) {
            final ConfirmDialog mDialog = new ConfirmDialog(this);
            mDialog.setContent("为保护账户安全，请绑定手机号\n(绑定后，可领300银币奖励)");
            mDialog.setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    Intent intent = new Intent(RoomBaseActivity.this, QycBindPhoneActivity.class);
                    startActivity(intent);
                }
            });
            mDialog.show();
        }
    }

    @Override
    public void onPkResult(final RoomPKResult result) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.showPkResult(result);
                }
            }
        });
    }

    /**
     * Messages with an empty nickname are dropped. A gender value of 0 adds only a chat line; any
     * other value also scrolls the text as a barrage together with the notice.
     */
    @Override
    public void onReceiveTextMessage(final String fromAccount, final String content, final String avatar, final int gender, final String nickname, final int level, final int fromType, final RoomHonor honor, final int mDay_Score, final int Total_Score, final int mystery, final int chat_level_bg_id, final String notice, final int bring_id) {

        Logger.getInstance().info("onReceiveTextMessage-->content:" + content + ", type:" + gender + ",message.getFromAccount():" + fromAccount);
        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(nickname)) {
                    return;
                }

                if (gender == 0) {

                    roomView.addChatMessage(RoomMsgType.Normal, fromAccount, nickname,
                            avatar, fromType, mDay_Score, Total_Score, level, content, honor, mystery, bring_id);
                } else {

                    roomView.addChatMessage(RoomMsgType.Normal, fromAccount, nickname, avatar,
                            fromType, mDay_Score, Total_Score, level, content, honor, mystery, bring_id);
                    roomView.showBarrage(fromAccount, nickname, mystery, bring_id, avatar, content, notice);
                }
            }
        });
    }

    /**
     * The layout has to be set before the findViewById calls below, and parseIntent runs before
     * initViewPager. The IM observer is registered before the views are wired. The screen stays
     * on, and the keyboard pans the window instead of resizing it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parseIntent(getIntent());
        observeReceiveMessage(true);
        initViewPager();

        systemMarquee = (MarqueeSystemFrameLayout) findViewById(IdRes.room_marquee_system_layout);
        giftMarquee = (MarqueeSendGiftLayout) findViewById(IdRes.room_marquee_send_gift_layout);
        nobleBarrage = (NobleBarrageLayout) findViewById(IdRes.room_marquee_noble_layout);
        // Switches to the marquee's room unless its id is empty or equals the current room.
        // switchingRoom blocks a second switch started by another tap.
        giftMarquee.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomId = giftMarquee.getRoomid();
                if (TextUtils.isEmpty(roomId) ||
                        roomId.equals(RoomManager.getInstance().getRoomId())) {
                    return;
                }

                if (!switchingRoom) {
                    switchingRoom = true;
                    switchRoom(roomId);
                }
            }
        }));

        // Uses the same empty-id and current-room checks as the gift marquee, then calls
        // switchRoom without consulting switchingRoom.
        nobleBarrage.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomId = nobleBarrage.getRoomid();
                if (TextUtils.isEmpty(roomId) ||
                        roomId.equals(RoomManager.getInstance().getRoomId())) {
                    return;
                }

                switchRoom(roomId);
            }
        }));
        stopped = false;
    }

    /**
     * Unregisters the IM observer and stops the marquees before super.onDestroy, then releases the
     * music player. Clearing every handler callback and nulling the handler afterwards turns
     * runOnHandler and the null-checked delayed posts into no-ops.
     */
    @Override
    protected void onDestroy() {
        observeReceiveMessage(false);

        if (nobleBarrage != null) {
            nobleBarrage.stop();
        }

        if (giftMarquee != null) {
            giftMarquee.reset();
        }

        if (systemMarquee != null) {
            systemMarquee.reset();
        }

        super.onDestroy();

        MusicPlayer.getInstance().release();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(dismissPkInviteTask);
            handler.removeCallbacks(followTipTask);
        }

        handler = null;
    }

    /**
     * 网易云聊天室成员退出
     */
    @Override
    public void onRoomMemberExit(final ChatRoomMember member) {

        // Only the anchor leaving in mode 1 changes the count, by one; other exits are ignored
        // here. The count has no lower bound.
        Logger.getInstance().info("onRoomMemberExit-->nick:" + member.getNick() + ", uid:" + member.getAccount());
        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(member.getAccount())) {
                    return;
                }

                if (roomMode == 1 && member.getAccount().equals(RoomManager.getInstance().getRoomId())) { //主播退出

                    --onlineCount;
                    roomView.setOnlineCount(onlineCount);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopped = true;
    }

    /**
     * Ignores null users, empty uids and the user's own uid. Every accepted entry ends with an
     * enter effect built from its effect rank.
     */
    @Override
    public void onUserEnter(final ChatRoomUserInfoResponse.ChatRoomUserInfo user) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                if (user != null &&
                        !TextUtils.isEmpty(user.getUid()) &&
                        !user.getUid().equals(AppSession.getInstance().getUid() + "")) {

                    // The anchor entering. In mode 1 the anchor is only counted and removed from
                    // the list if present, never added. In mode 2 its arrival enables admin
                    // controls and tells roomView, and in both modes the anchor header is
                    // refreshed.
                    if (user.getUid().equals(RoomManager.getInstance().getRoomId())) { //主播

                        if (roomMode == 1) {
                            RoomUserInfo userOld = roomView.findOnlineUser(user.getUid());
                            if (userOld != null) {
                                roomView.removeOnlineUser(userOld, true);
                                --onlineCount;
                            }

                            // Removal and re-entry cancel out: a count of 10 with the anchor
                            // already listed drops to 9 and returns to 10, while a new arrival
                            // takes it to 11.
                            ++onlineCount;
                            roomView.setOnlineCount(onlineCount);
                        } else if (roomMode == 2) {

                            roomView.setAdmin(true);
                            roomView.onAnchorEnter();
                        }

                        RoomUserInfo roomUserInfo = toRoomUserInfo(user);
                        roomView.setAnchorInfo(roomUserInfo.getAppface(),
                                roomUserInfo.getNickname(), roomUserInfo.getHonor());
                    } else if (user.getUid().equals(AppSession.getInstance().getUid() + "")) {

                        /**获取是否管理员*/
                        if (RoomManager.getInstance().isAdmin(AppSession.getInstance().getUid() + "")) {
                            if (RoomManager.getInstance().getAdminFlag() != 1) {
                                RoomManager.getInstance().setAdminFlag(1);
                                roomView.setAdmin(true);
                            }
                        } else {
                            RoomManager.getInstance().setAdminFlag(0);
                            roomView.setAdmin(false);
                        }

                        RoomUserInfo userOld = roomView.findOnlineUser(user.getUid());
                        if (userOld != null) {
                            roomView.removeOnlineUser(userOld, false);
                            --onlineCount;
                        }

                        //放到最后来
                        RoomUserInfo userInfo = toRoomUserInfo(user);
                        roomView.addOnlineUser(userInfo, true);
                        ++onlineCount;
                        roomView.setOnlineCount(onlineCount);
                    } else { // 普通用户

                        // Remove then add moves a returning user to the end of the list with no
                        // net change in count; a first entry adds one, for example 10 to 11.
                        RoomUserInfo userOld = roomView.findOnlineUser(user.getUid());
                        if (userOld != null) {
                            roomView.removeOnlineUser(userOld, false);
                            --onlineCount;
                        }

                        //放到最后来
                        RoomUserInfo userInfo = toRoomUserInfo(user);
                        roomView.addOnlineUser(userInfo, true);
                        ++onlineCount;
                        roomView.setOnlineCount(onlineCount);
                    }

                    String type = null;
                    int weight = 0;
                    int url = 0;
                    // Without an effect rank, the effect gets weight 0, no tips text and
                    // background type 0.
                    if (user.getEffectRank() != null) {

                        weight = user.getEffectRank().getRank();
                        type = user.getEffectRank().getTips();
                        url = user.getEffectRank().getBgType();
                    }

                    roomView.showEnterEffect(user.getUid(), user.getSex(), user.getLevel(), user.getNickname(),
                            user.getLevelBgColor(), weight, type,
                            url, user.getHonor(), user.getCar(), user.getCar_svg(),
                            user.getEffect(), user.getRoyal_msg(), user.getFrom_msg(),
                            user.getNoblelevel(), user.getMystery());
                }
            }
        });
    }

    /**
     * Does nothing once onDestroy has nulled the handler.
     */
    public void cancelFollowTip() {
        if (handler != null) {
            handler.removeCallbacks(followTipTask);
        }
    }

    /**
     * Only LOGINED sets chatRoomLogined. Connecting, logging in, unlogin, network loss and
     * kick-out clear it, and other statuses leave it unchanged. On unlogin the enter error code is
     * only logged, and on network loss a toast is shown.
     */
    @Override
    public void onStatusChange(ChatRoomStatusChangeData status) {

        if (status.status == StatusCode.CONNECTING) {

            chatRoomLogined = false;
        } else if (status.status == StatusCode.LOGINING) {

            chatRoomLogined = false;
        } else if (status.status == StatusCode.LOGINED) {

            chatRoomLogined = true;
        } else if (status.status == StatusCode.UNLOGIN) {

            chatRoomLogined = false;
            ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
            int code = chatRoomService.getEnterErrorCode(RoomManager.getInstance().getChatRoomId());
            Logger.getInstance().debug("chat room enter error code:" + code);
        } else if (status.status == StatusCode.NET_BROKEN) {

            chatRoomLogined = false;
            CommonUtils.showToast(getString(StringRes.net_broken));
        } else if (status.status == StatusCode.KICKOUT) {
            chatRoomLogined = false;
        }
    }

    public boolean isSwitchingRoom() {

        return false;
    }

    @Override
    public void onEnterRoom(EnterChatRoomResultData result) {

        afterEnterChatRoom();
    }

    /**
     * 在 handler 所在线程执行，页面销毁后不再执行
     */
    protected void runOnHandler(Runnable runnable) {
        // post is used rather than run, so even on the UI thread the runnable runs later, after
        // the current callback returns.
        if (handler == null) {
            return;
        }

        handler.post(runnable);
    }

    @Override
    public void onPkStopped(final String msg) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                CommonUtils.showToast(msg);
                onPkEnd();
            }
        });
    }

    /**
     * Sends a barrage for the given chat room with a new msgId and the current room id. Result 1
     * clears the held last message and applies any returned data. Other results toast the server
     * text, and network failures are silent.
     */
    public void requestSendBarrage(String chatRoomId, String msg) {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("chatRoomid", chatRoomId);
        param.put("msg", msg);
        param.put("msgId", createMsgId());
        param.put("roomid", RoomManager.getInstance().getRoomId());

        HttpClient.request(ApiUrls.getUrl("/live/gift/sendBarrage"), param,
                new HttpCallback(ChatRoomSendBarrageResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() == 1) {
                            LastMessageHolder.getInstance().clear();
                            ChatRoomSendBarrageResponse chatRoomSendBarrageResponse = (ChatRoomSendBarrageResponse) response;
                            if (chatRoomSendBarrageResponse.getData() != null) {
                                onSendBarrageSuccess(msg, chatRoomSendBarrageResponse.getData());
                            }
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * 注册/注销观察者
     *
     * @param register true:register false:unregister
     */
    protected void registerObservers(boolean register) {

        // Called with true from onRoomJoined, and with false from exitRoom and clearRoomState.
        ChatRoomManager.getInstance().registerListener(this, register);
    }

    @Override
    public void onRedBag(final RedBagMsg redbag) {

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.showRedBag(redbag);
                }
            }
        });
    }

    /**
     * fromType 1 tags the request as nobility. fromType 2 sends an empty from and counts as a
     * package gift in onSendGiftSuccess, and other values send no from. Result 1 applies the data,
     * 100 shows the recharge prompt and -5 goes to the ban handler. -55 shows the login tip, and
     * other results toast; network failures are silent.
     */
    public void requestSendGift(String chatRoomId, String uid, int gift, int giftCount, String from, int fromType) {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("tuid", uid);
        param.put("chatRoomid", chatRoomId);
        param.put("giftId", gift + "");
        param.put("giftNum", giftCount + "");
        param.put("msgId", createMsgId());
        param.put("roomid", RoomManager.getInstance().getRoomId());

        if (fromType == 1) {
            param.put("from", "nobility");
        } else if (fromType == 2) {
            param.put("from", "");
        }

        HttpClient.request(ApiUrls.getUrl("/live/gift/sendGift"), param, new HttpCallback(ChatRoomSendGiftResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response.getResult() == 1) {

                    ChatRoomSendGiftResponse chatRoomSendGiftResponse = (ChatRoomSendGiftResponse) response;
                    if (chatRoomSendGiftResponse.getData() != null) {

                        boolean currentUser = false;
                        // currentUser is true when the receiver uid ends with the current room id,
                        // as room "123" with uid "123" does. Gifts to others only update balance
                        // and timer.
                        if (uid != null &&
                                RoomManager.getInstance().getRoomId() != null &&
                                uid.endsWith(RoomManager.getInstance().getRoomId())) {
                            currentUser = true;
                        }

                        onSendGiftSuccess(currentUser, chatRoomSendGiftResponse.getData(),
                                chatRoomSendGiftResponse.getData().getGiftId(), giftCount, fromType == 2);

                        //显示火箭
                        if (currentUser &&
                                chatRoomSendGiftResponse.getData().getRocketExpire() > 0) {
                            // The rocket appears only for the current-user case with an expiry
                            // above 0.
                            roomView.showRocket(chatRoomSendGiftResponse.getData().getRocketExpire());
                        }

                        // A non-empty limit message from the server opens the lucky-gift limit
                        // dialog.
                        if (!TextUtils.isEmpty(chatRoomSendGiftResponse.getData().getLuckgift_limit_msg())) {
                            new LuckGiftLimitDialog(RoomBaseActivity.this, chatRoomSendGiftResponse.getData().getLuckgift_limit_msg()).show();
                        }

                        //更新房间分数
                        roomView.updateRoomScore(chatRoomSendGiftResponse.getData().getRoom_score(),
                                chatRoomSendGiftResponse.getData().getRoom2_score());
                    }
                } else if (response.getResult() == 100) {

                    // The previous recharge prompt is closed and replaced, so only one is on
                    // screen. It cannot be cancelled, and its positive button opens the recharge
                    // screen.
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                    rechargeDialog = null;
                    rechargeDialog = new ConfirmDialog(getActivity());
                    rechargeDialog.setCancelable(false);
                    rechargeDialog.setCanceledOnTouchOutside(false);
                    rechargeDialog.setContent(response.getMsg());
                    rechargeDialog.setNegativeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechargeDialog.dismiss();
                        }
                    });
                    rechargeDialog.setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechargeDialog.dismiss();
                            Navigator.toRecharge(getActivity());
                        }
                    });
                    rechargeDialog.show();
                } else if (response.getResult() == -5) {

                    Navigator.handleBanned("4");
                } else if (response.getResult() == -55) {

                    showLoginTip();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Posts a like with a new msgId. Result 1 with data goes to onSendLikeSuccess, other results
     * toast, and failures are silent.
     */
    public void requestSendLike(String roomId, String chatRoomId) {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("roomid", roomId);
        param.put("chatRoomid", chatRoomId);
        param.put("msgId", createMsgId());

        HttpClient.request(ApiUrls.getUrl("/live/gift/sendLike"), param, new HttpCallback(ChatRoomSendLikeResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response.getResult() == 1) {

                    ChatRoomSendLikeResponse sendLikeResponse = (ChatRoomSendLikeResponse) response;
                    if (sendLikeResponse.getData() != null) {
                        onSendLikeSuccess(sendLikeResponse.getData());
                    }
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * An empty gift id becomes 0, and a non-numeric one makes Integer.valueOf throw. The
     * chatRoomId argument becomes the marquee's room id, which the click handler compares with
     * RoomManager's room id.
     */
    @Override
    public void showGiftMarquee(String chatRoomId, String giftId, List<RichMessage> richText) {

        MarqueeMessage message = new MarqueeMessage();
        message.setRichText(richText);
        message.setRoomid(chatRoomId);
        message.setGiftId(TextUtils.isEmpty(giftId) ? 0 : Integer.valueOf(giftId));
        giftMarquee.addMessage(message);
    }

    /**
     * onRoomReconnect runs right after the assignment, so the hook sees roomView already set.
     */
    @Override
    public void setRoomView(PkInviteListener listener) {

        roomView = listener;

        onRoomReconnect();
    }

    /**
     * Same request shape as requestSendBarrage, sent to the chat endpoint; result 1 goes to
     * onSendMsgSuccess.
     */
    public void requestSendMsg(String chatRoomId, String msg) {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("chatRoomid", chatRoomId);
        param.put("msg", msg);
        param.put("msgId", createMsgId());
        param.put("roomid", RoomManager.getInstance().getRoomId());

        HttpClient.request(ApiUrls.getUrl("/live/chat/sendMsg"), param, new HttpCallback(ChatRoomSendBarrageResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response.getResult() == 1) {
                    LastMessageHolder.getInstance().clear();
                    ChatRoomSendBarrageResponse chatRoomSendBarrageResponse = (ChatRoomSendBarrageResponse) response;
                    if (chatRoomSendBarrageResponse.getData() != null) {
                        onSendMsgSuccess(msg, chatRoomSendBarrageResponse.getData());
                    }
                } else {
                    // -5 goes to the ban handler. Other failures toast the server text only when
                    // it is not empty.
                    if (response.getResult() == -5) {
                        Navigator.handleBanned("4");
                    } else if (!TextUtils.isEmpty(response.getMsg())) {
                        CommonUtils.showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    @Override
    public void userProps(String uid, String effectId) {

        requestUseProps(uid, effectId);
    }

    /**
     * Forwards the background id to the abstract onRoomStateChanged.
     */
    @Override
    public void onChangeBackground(Integer bg_id) {

        onRoomStateChanged(bg_id);
    }

    public void requestUseProps(String uid, String effectId) {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("", uid);
        param.put("giftId", effectId);


        HttpClient.request(ApiUrls.getUrl(""), param, new HttpCallback(IMSendGiftNewResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response != null) {

                    if (response.getResult() == 1) {

                        IMSendGiftNewResponse chatRoomSendGiftNewResponse = (IMSendGiftNewResponse) response;

                        IMSendGiftNewBean chatRoomSendGiftNewResponseGiftNum = chatRoomSendGiftNewResponse.getData();

                        if (chatRoomSendGiftNewResponseGiftNum != null) {

                            if (roomView != null) {
                                roomView.updatePropsNum(
                                        chatRoomSendGiftNewResponseGiftNum.get_num(),
                                        chatRoomSendGiftNewResponseGiftNum.getId());
                            }


                        }
                        CommonUtils.showToast("");
                    } else {
                        CommonUtils.showToast(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Marks the view as followed and drops the pending tip; roomView is used without a null check.
     */
    @Override
    public void onFollowed() {
        roomView.setFollowState(1);

        cancelFollowTip();
    }

    /**
     * A null response means the request failed: the mode becomes video and, in mode 1, the cover
     * and default layout are prepared. Result 1 with data fills RoomManager, the follow tip,
     * history, live mode, anchor, admin state, counters, rocket, red bag, wheel and enter effect,
     * then restores the PK. Any other outcome ends in onLoadFailed, and in mode 2 also in
     * onFinishLive.
     */
    protected void handleRoomUserInfo(HttpBaseResponse response) {

        if (response == null) {
            RoomManager.getInstance().setLiveMode(LiveMode.video);
            if (roomMode == 1) {
                roomView.prepareCover();
                ((QycRoomPlayerActivity) this).showRoomLayout(null);
            }
        } else {

            //用户信息
            if (response.getResult() == 1) {

                ChatRoomUserInfoResponse chatRoomUserInfoResponse = (ChatRoomUserInfoResponse) response;
                if (chatRoomUserInfoResponse.getData() != null) {

                    ChatRoomUserInfoResponse.ChatRoomUserInfo data =
                            chatRoomUserInfoResponse.getData();

                    if (data != null) {

                        // Client params and the Agora block are read without null checks, so the
                        // response must carry them. Channel and token reach updateRoomUser before
                        // RoomManager stores them.
                        ClientParams.AgoraParams agoraParams = data.getClient_params().getAgora();
                        updateRoomUser(agoraParams.getChannel_name(), agoraParams.getToken());

                        RoomManager.getInstance().setChannelName(agoraParams.getChannel_name());
                        RoomManager.getInstance().setAgoraToken(agoraParams.getToken());

                        //房间数据
                        RoomManager.getInstance().setRoomName(data.getRoomname());
                        RoomManager.getInstance().setChatRoomId(data.getChatRoomid());
                        RoomManager.getInstance().setMasterIcon(data.getMasterIcon());
                        RoomManager.getInstance().setRadioBg(data.getRadiobg());
                        // followed is set before checkFollowTip, so an anchor the user already
                        // follows gets no tip.
                        followed = chatRoomUserInfoResponse.getData().getFollow() == 1;
                        checkFollowTip(data.getRoomid());

                        if (!isSwitchingRoom()) {
                            //房间消息
                            List<RoomHistoryTextMsg> msgs = data.getBroad_msg();
                            if (msgs != null && msgs.size() > 0) {
                                roomView.showHistoryMessages(msgs);
                            }
                        }

                        // Live type 2 selects audio mode; every other value selects video.
                        if (data.getLive_type() == 2) { //音频
                            RoomManager.getInstance().setLiveMode(LiveMode.audio);
                        } else { //视频
                            RoomManager.getInstance().setLiveMode(LiveMode.video);
                        }

                        if (roomMode == 1) {
                            roomView.prepareCover();
                            ((QycRoomPlayerActivity) this).showRoomLayout(data.getRadiobg());
                        }

                        RoomManager.getInstance().setRoomHonor(data.getRoom_honor());
                        roomView.setAnchorInfo(RoomManager.getInstance().getAnchorAppface(), RoomManager.getInstance().getAnchorNickname(), data.getRoom_honor());

                        if (AppSession.getInstance().getSex() != data.getSex()) {
                            AppConfig.getInstance().setSex(data.getSex());
                        }

                        /**房间关闭检查*/
                        if (roomMode == 1 && data.getIslive() == 0) {
                            // In mode 1, an islive value of 0 stops here through
                            // onLoadFailed(null), before the like flag, self info, counts and
                            // admin state are applied.
                            onLoadFailed(null);
                            return;
                        }

                        // A like flag of 0 makes liked true, so taps send real server likes; a
                        // flag of 1 makes taps local only.
                        liked = data.getLikeFlag() != 1;

                        onRoomJoined(data.getAppface(), data.getNickname(),
                                data.getScore(), data.getHonor(),
                                data.getSort(), data.getMystery(), data.getMember(),
                                data.getIntoRoomStealth());

                        roomView.setRoomNumId(chatRoomUserInfoResponse.getData().getRoom_numid());
                        roomView.setHistoryBeanNum(data.getHistoryBeanNum());
                        roomView.setFollowState(data.getFollow());

                        // Mode 2 starts the count at 1. In mode 1 the count grows by one, unless
                        // the stream info has status 0, in which case its content is shown as a
                        // system message instead.
                        if (roomMode == 2) {
                            onlineCount = 1;
                        } else {

                            if (data.getStreamInfo() != null && data.getStreamInfo().getStatus() == 0) {

                                roomView.addSystemMessage(RoomMsgType.Master, "", getString(StringRes.room_system_title),
                                        data.getStreamInfo().getContent());
                            } else {
                                ++onlineCount;
                            }
                        }

                        RoomManager.getInstance().setAdmins(data.getAdmins());
                        // Mode 2 always gets admin controls; mode 1 gets them only when the user's
                        // uid is in the admin list.
                        if (roomMode == 2 || (roomMode == 1 && RoomManager.getInstance().isAdmin(AppSession.getInstance().getUid() + ""))) {
                            RoomManager.getInstance().setAdminFlag(1);
                            roomView.setAdmin(true);
                        } else {
                            RoomManager.getInstance().setAdminFlag(0);
                            roomView.setAdmin(false);
                        }

                        if (data.getDayGirlGod() != null) {
                            roomView.showDayGirlGod(data.getDayGirlGod());
                        }

                        RoomManager.getInstance().setIsMember(data.getIsMember() == 1);

                        if (data.getRocketExpire() > 0) {
                            roomView.showRocket(data.getRocketExpire());
                        }

                        if (data.getRedbag() != null) {
                            RedBagMsg msg = new RedBagMsg();
                            msg.setRedbaginfo(data.getRedbag());
                            roomView.showRedBag(msg);
                        }

                        if (data.getWheel_bao() != null) {
                            roomView.showWheelSurfBao(data.getWheel_bao());
                        }

                        //显示进入房间
                        if (data.getIntoRoomStealth() != 1 && !isSwitchingRoom()) {
                            // The user's own enter effect is shown unless into-room stealth is 1.
                            // The effect-rank values default to 0 and empty text.
                            String carSeat = "";
                            int identity = 0;
                            int gender = 0;
                            if (data.getEffectRank() != null) {
                                identity = data.getEffectRank().getRank();
                                carSeat = data.getEffectRank().getTips();
                                gender = data.getEffectRank().getBgType();
                            }

                            roomView.showEnterEffect(String.valueOf(AppSession.getInstance().getUid()), data.getSex(),
                                    data.getLevel(), data.getNickname(),
                                    data.getLevelBgColor(), identity, carSeat, gender,
                                    data.getHonor(), data.getCar(), data.getCar_svg(),
                                    data.getEffect(), data.getRoyal_msg(), data.getFrom_msg(),
                                    data.getNoblelevel(), data.getMystery());
                        }

                        restorePk(data.getPkinfo());
                        RoomManager.getInstance().setRoyalVersion(data.getRoyal_version());

                        // Returns before the failure tail below, which the success path must skip.
                        return;
                    }
                }
            }

            //关闭房间
            onLoadFailed("");
            // Reached for any result other than 1, or when the data is missing.
            if (roomMode == 2) {
                onFinishLive();
            }
        }
    }

    /**
     * Follows the current room's anchor, with the room id sent as follow_uid. Result 1 cancels the
     * pending tip and marks the view followed. The server message is toasted whatever the result.
     */
    public void follow() {

        HashMap<String, String> param = CommonUtils.getBaseParams();
        param.put("follow_uid", RoomManager.getInstance().getRoomId());
        HttpClient.request(ApiUrls.getUrl("/live/fans/follow"), param, new HttpCallback(ToUserRoomInfoResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {

                if (response.getResult() == 1) {
                    cancelFollowTip();
                    roomView.setFollowState(1);
                }
                CommonUtils.showToast(response.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });
    }

    /**
     * Updates the bean count. Unless liveInvisible is 1, the sender's entry, found by fromAccount,
     * is removed and re-added with the new score, sort, honor, mystery and noble level; when
     * missing, a new entry is built from uid and the gift fields. The list work runs at once,
     * while the gift line, rocket (expiry above 0) and room scores are posted through the handler.
     */
    @Override
    public void onReceiveGift(String fromAccount, final String uid, final String nickname, final String appface,
                              final int giftId, final int giftNum, final int repeatNum, int historyBeanNum,
                              int giftType, final int winCoin, final String giftName, final int sex,
                              final int level, final int show, int score, RoomBox box, final RoomHonor honor,
                              final int costlevel, final int rcostlevel, final int rocketExpire, final int mystery,
                              int sort, final String fileUrl, final String fileMd5, final int effectType,
                              final int roomScore, final int room2Score, int liveInvisible, final int nobleLevel,
                              final List<GiftInfo> blindBoxList) {

        roomView.setHistoryBeanNum(historyBeanNum);

        if (liveInvisible != 1) {
            RoomUserInfo user = roomView.findOnlineUser(fromAccount);
            if (user != null) {
                roomView.removeOnlineUser(user, false);
                user.setScore(score);
                user.setSort(sort);
                user.setHonor(honor);
                user.setMystery(mystery);
                user.setNobility_level(nobleLevel);
                roomView.addOnlineUser(user, true);
            } else {
                RoomUserInfo userup = new RoomUserInfo();
                userup.setNickname(nickname);
                userup.setUid(uid);
                userup.setScore(score);
                userup.setSort(sort);
                userup.setAppface(appface);
                userup.setMystery(mystery);
                userup.setHonor(honor);
                userup.setNobility_level(nobleLevel);
                roomView.addOnlineUser(userup, true);
            }
        }

        runOnHandler(new Runnable() {
            @Override
            public void run() {

                roomView.addGiftMessage(RoomMsgType.Gift, uid, nickname, appface, level, costlevel, rcostlevel, sex,
                        "" + giftName + "" + giftNum, giftId, giftNum, repeatNum, giftName, winCoin, show, honor,
                        mystery, fileUrl, fileMd5, effectType, nobleLevel, blindBoxList);
                if (rocketExpire > 0) {
                    roomView.showRocket(rocketExpire);
                }
                roomView.updateRoomScore(roomScore, room2Score);
            }
        });
    }

    /**
     * This and the other empty listener callbacks below do nothing in this class unless a subclass
     * overrides them.
     */
    @Override
    public void onRoomReset() {
    }

    @Override
    public void onRoomTextNotice(String notice) {

    }

    @Override
    public void onMuteChanged(boolean muted) {

    }

    @Override
    public void onRoomMemberIn(ChatRoomMember chatRoomMember) {
    }

    @Override
    public void onRoomMemberMuted(ChatRoomMember chatRoomMember) {

    }

    /**
     * Reports this activity as not pushing a stream unless a subclass overrides it.
     */
    @Override
    public boolean isPusher() {
        return false;
    }

    /**
     * Sent as the type parameter of the room-info request; it is 0 unless overridden.
     */
    protected int getRoomType() {
        return 0;
    }

    @Override
    public void onRoomMemberKicked(ChatRoomMember chatRoomMember) {

    }

    /**
     * Called by both marquee click handlers with a room id other than the current one; its body
     * here is empty.
     */
    @Override
    public void switchRoom(String roomId) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onChatRoomClosed() {

    }

    @Override
    public void onSignMessage(String sign, String text) {

    }

    @Override
    public void onLianmaiClosed(String token) {

    }

    @Override
    public void onRoomMemberBlacked(ChatRoomMember chatRoomMember) {

    }

    /**
     * Receives the background id from onChangeBackground.
     */
    protected abstract void onRoomStateChanged(Integer bg_id);

    @Override
    public void onReconnect() {

    }

    @Override
    public void showBeautySettingsPW(View view) {

    }

    @Override
    public void showStickerSettingsPw(View view) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void onDayGirlGodChanged(List<String> list) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                roomView.showDayGirlGod(list);
            }
        });
    }

    /**
     * Called with null for a room in mode 1 that is not live, with empty text for generic
     * failures, with a reason for a missing chat room, and with the notice from handleLiveStopped.
     */
    protected abstract void onLoadFailed(String content);

    /**
     * Reached from onFinishLive and handleBack.
     */
    protected abstract void onExitRequested();

    /** The room's info loaded again: for the anchor's own room, the room it is in. */
    @Override
    public void loadUserChatRoomInfo(String roomId) {
        // The roomId argument is not used; a null from leaves the from parameter out, and the
        // request targets RoomManager's current room.
        fetchChatRoomUserInfo(null);
    }

    /** The back key: the room asks before leaving. */
    public void handleBack() {
        onExitRequested();
    }

    /** The live was stopped for the anchor: the notice (its takings) is shown and the room left. */
    protected void handleLiveStopped(String amount) {
        onLoadFailed(amount);
    }

    /**
     * Called from onEnterRoom; its body here is empty, so entering the NIM chat room triggers
     * nothing else in this class.
     */
    private void afterEnterChatRoom() {

    }

    /**
     * Receives the Agora channel name and token from handleRoomUserInfo before RoomManager stores
     * them.
     */
    protected void updateRoomUser(String parm1, String parm2) {

    }

    protected void startChannelRelay(String sourceChannel, String channel, String sourceToken, String token,
                                     int sourceUid, int uid) {

    }

    /**
     * Receives the Agora token from a type-225 message in mode 1.
     */
    protected void onLianmaiAccepted(String parm1) {

    }

    /**
     * Called from the type-223 dialog with whether the application was accepted and the
     * applicant's uid.
     */
    protected void replyLianmaiApply(boolean parm1, String parm2) {

    }

    /**
     * Called from onPkEnd in mode 2.
     */
    protected void resetLianmaiState() {

    }

    /**
     * Called with null from the error dialog and with the chat room id from onCloseRoom.
     */
    protected void closeRoom(String chatRoomId) {

    }

    /**
     * Run by setRoomView each time a room view is supplied.
     */
    protected abstract void onRoomReconnect();

    protected void onAnchorInfo(String parm1, String parm2, String parm3, String parm4, int parm5, int parm6) {

    }

    /**
     * Called when a share stops before reaching shareHelper.share, and when ShareManager reports a
     * cancel.
     */
    protected void onShareDone() {

    }

    /**
     * onCreate calls getLayoutId, parseIntent and initViewPager in that order, and getLayoutId
     * comes before any view lookup.
     */
    protected abstract int getLayoutId();

    protected abstract void parseIntent(Intent intent);

    protected abstract void initViewPager();
}
