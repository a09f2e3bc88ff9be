/*
 * Routes app navigation requests to concrete pages and dialogs, using BaseRouter's open helpers
 * (openPage, openWithData, openWithString and their for-result forms). Many methods pick a page
 * class, choosing a separate variant when isAuMode() is true, and some refuse to open while a call
 * is in progress. Dialog methods read the current activity from RuntimeData when they are called
 * and return early when it is unusable. Several dialogs are kept in fields so later calls can
 * reuse, check or dismiss them. Login, account restore, family join and voice-room setup send a
 * request through ServiceLocator and continue in its callback.
 */
package app.navigation;

import popup.AccountConfirmDialog;
import popup.FamilyInfoDialog;
import popup.FirstRechargeDialog;
import popup.JoinFamilyLimitDialog;
import popup.LoveTreeDialog;
import popup.TipPopupDialog;

import handler.FamilyHandler;

import routing.BaseRouter;

import listener.DialogConfirmListener;

import error.ErrorHandler;

import permission.PermissionItem;
import permission.PermissionListener;
import permission.PermissionManager;

import constants.ChatConstants;

import executor.ExecutorProvider;

import chat.ChatManager;

import preview.PreviewImage;

import plugin.PluginCallback;

import callback.ResultListener;

import app.api.ServiceLocator;

import call.CallManager;

import share.LinkShareDialog;
import share.PosterShareDialog;
import share.ShareDialog;

import dialogs.ConfirmDialog;
import dialogs.DialogUtils;
import dialogs.OptionDialog;
import dialogs.ThrowBallDialog;

import voiceroom.VoiceRoomManager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import c.m.m.activity.AboutMeActivityCMM;
import c.m.m.activity.AccountSettingActivity;
import c.m.m.activity.AliRealNameAuthActivityCMM;
import c.m.m.activity.AnchorEvaluateActivityCMM;
import c.m.m.activity.AudioTagActivityCMM;
import c.m.m.activity.BindMobileActivityCMM;
import c.m.m.activity.BlackListActivityCMM;
import c.m.m.activity.CMMRedpacketRainActivity;
import c.m.m.activity.ChatActivityCMM;
import c.m.m.activity.CommondWordsActivityCMM;
import c.m.m.activity.CoverVideoActivityCMM;
import c.m.m.activity.CreateDynamicActivityCMM;
import c.m.m.activity.CreateDynamicActivityCMMAu;
import c.m.m.activity.CreateFamilyActivityCMM;
import c.m.m.activity.CreateVoiveRoomActivityCMM;
import c.m.m.activity.DeleteAccountActivity;
import c.m.m.activity.DynamicDetailActivityCMM;
import c.m.m.activity.DynamicNotifyActivityCMM;
import c.m.m.activity.EditInfoActivityCMM;
import c.m.m.activity.FamilyApplyActivityCMM;
import c.m.m.activity.FamilyBlackActivityCMM;
import c.m.m.activity.FamilyChatActivityCMM;
import c.m.m.activity.FamilyDetailActivityCMM;
import c.m.m.activity.FamilyJoinConditionActivityCMM;
import c.m.m.activity.FamilyListPageActivityCMM;
import c.m.m.activity.FamilyManagementActivityCMM;
import c.m.m.activity.FamilyMembersActivityCMM;
import c.m.m.activity.FamilyUpdateActivityCMM;
import c.m.m.activity.FeeSettingActivityCMM;
import c.m.m.activity.FeedBackActivityCMM;
import c.m.m.activity.FullScreenPlayActivityCMM;
import c.m.m.activity.GeneralSettingActivity;
import c.m.m.activity.GoddessSettingActivityCMM;
import c.m.m.activity.GroupChatActivityCMM;
import c.m.m.activity.GroupChatListActivityCMM;
import c.m.m.activity.GroupMembersActivityCMM;
import c.m.m.activity.GuardActivityCMM;
import c.m.m.activity.LivingCameraActivityCMM;
import c.m.m.activity.LivingCertifActivityCMM;
import c.m.m.activity.LivingCertifResultCmmActivity;
import c.m.m.activity.MedalActivity;
import c.m.m.activity.MineDynamicActivityCMM;
import c.m.m.activity.MineDynamicActivityCMMAu;
import c.m.m.activity.MoLiaoVoiceRoomActivity;
import c.m.m.activity.MonologueActivityCMM;
import c.m.m.activity.MyAlbumActivityCMM;
import c.m.m.activity.MySettingActivityCMM;
import c.m.m.activity.NickNameActivityCMM;
import c.m.m.activity.NobleSettingActivityCMM;
import c.m.m.activity.NotificationSettingActivityCMM;
import c.m.m.activity.OccupationActivityCMM;
import c.m.m.activity.P2pVideoActivityCMM;
import c.m.m.activity.PerfectInformationActivityCMM;
import c.m.m.activity.PermissionSettingActivityCMM;
import c.m.m.activity.PicturePreviewActivityCMM;
import c.m.m.activity.PrivacySettingActivityCMM;
import c.m.m.activity.QuickReplyActivity;
import c.m.m.activity.RealNameAuthenticationActivityCMM;
import c.m.m.activity.RelationshipActivityCMM;
import c.m.m.activity.ReportActivityCMM;
import c.m.m.activity.SayHelloActivityCMM;
import c.m.m.activity.SelectFriendListActivityCMM;
import c.m.m.activity.SpeedDatingActivityCMM;
import c.m.m.activity.SystemChatActivityCMM;
import c.m.m.activity.TagActivityCMM;
import c.m.m.activity.TeenagersActivityCMM;
import c.m.m.activity.TeenagersPasswordActivityCMM;
import c.m.m.activity.TeenagersStatusActivityCMM;
import c.m.m.activity.UserDetailActivityCMM;
import c.m.m.activity.UserDetailActivityCMMAuth;
import c.m.m.activity.UserGuardActivityCMM;
import c.m.m.activity.UserTransitionActivityCMM;
import c.m.m.activity.VideoGoddessActivityCMM;
import c.m.m.activity.VoiceRoomFinishActivityCmm;
import c.m.m.activity.WatcherTabActivityCMM;
import c.m.m.activity.a.CallLogActivity;
import c.m.m.activity.a.CytChatAuActivity;
import c.m.m.activity.a.CytSystemChatAuActivity;
import c.m.m.activity.a.MyGiftAuActivity;

import cm.a.relation.ship.AuRelationShipBaseActivity;
import cm.t.m.perfectinformation.AuPerfectinfomationBaseActivity;

import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.faceunity.app.activity.BeautyOptionsSettingActivity;
import com.module.voiceroom.dialog.manage.VoiceRoomManageActivityDialog;
import com.module.voiceroom.dialog.rank.VoiceRoomRankActivityDialog;
import com.module.voiceroom.dialog.setting.setbackground.VoiceRoomSetBackGroundActivityDialog;
import com.rpwf.msblkn.ChatListDialog;
import com.bravatro.assemble.R;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.kiwi.dialog.LikeDynamicRemindDialog;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.kiwi.dialog.WebRechargeDialog;
import com.bravatro.kiwi.view.TopTipView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppRouter extends BaseRouter {

    /**
     * Lets showChatList tell whether a chat list dialog is already up; a leftover that is no
     * longer showing is dropped and replaced.
     */
    public ChatListDialog chatListDialog;
    /**
     * Set by AccountActionTask when it shows the account dialog; restoreAccount dismisses it once
     * the restore request answers.
     */
    public AccountConfirmDialog confirmDialog;
    /**
     * Holds the last generic tip dialog built by showTipPopup's fallback branch, which is the only
     * place that writes it.
     */
    public TipPopupDialog popupDialog;
    /**
     * Last chat tip banner; showChatTip skips a new tip while this one is still showing.
     */
    public TopTipView tipView;
    /**
     * Set by showThrowBallDialog and cleared by dismissThrowBallDialog after it closes a showing
     * dialog.
     */
    public ThrowBallDialog throwBallDialog = null;
    /**
     * Lets showWebRecharge refuse to open a second web recharge dialog while one is showing.
     */
    public WebRechargeDialog webRechargeDialog;
    /**
     * Shared between the plugin callback's onEvent and onFinish in loginWithPlugin. It is set when
     * an event string contains "browser", so the next finish is skipped instead of starting login.
     */
    public boolean browserOpened = false;

    @Override
    public void loginUser(User user, String source) {
        // Plain login still goes through the plugin update check, with no platform.
        loginWithPlugin(user, source, null);
    }

    /*手机号登录*/
    @Override
    public void openPhoneLogin() {
        openPage(PhoneLoginActivity.class);
    }

    /**
     * 打开聊天列表
     */
    @Override
    public boolean showChatList() {
        final FragmentActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // Returns false without a usable activity so the caller knows nothing was shown; a dialog
        // that is still showing counts as success and is not duplicated.
        if (!Util.isActivityUseable(activity)) return false;
        if (chatListDialog != null) {
            if (chatListDialog.isShowing()) return true;
            chatListDialog = null;
        }
        chatListDialog = new ChatListDialog();
        chatListDialog.show(activity.getSupportFragmentManager(), "chat_list_dialog");
        return true;
    }

    @Override
    public void showDisturbDialog(final InterAction interAction) {
        final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // Nothing is shown when there is no usable activity or no interaction to take the content
        // text from.
        if (Util.isActivityUseable(activity) && interAction != null) {
            OptionDialog dialog = new OptionDialog(activity, interAction.getContent(), "open_disturb", new OptionDialog.Listener() {
                @Override
                public void onLeftClick(String params) {
                }

                @Override
                public void onRightClick(String params) {
                    DialogUtils.handleRightClick(this, params);
                }

                @Override
                public void onConfirm(String params, String extra) {
                    // Confirming turns disturb off on the server. Only a successful response
                    // copies the returned disturb status onto the cached user and posts the
                    // integer event 26 so subscribers can refresh.
                    ServiceLocator.getRoomSocketService().setDisturb(false, new RequestDataCallback<User>() {

                        @Override
                        public void dataCallback(User user) {
                            super.dataCallback(user);
                            if (user != null && user.isSuccess()) {
                                BaseRuntimeData.getInstance().getUser().setDisturb_status(user.getDisturb_status());
                                EventBus.getDefault().post(26);
                            }
                        }
                    });
                }
            });
            dialog.setLeftText("否");
            dialog.setRightText("是");
            dialog.show();
        }
    }

    /**
     * 查看勋章
     *
     * @param UserForm
     */
    @Override
    public void openMedalPage(UserForm UserForm) {
        openWithData(MedalActivity.class, UserForm);
    }

    @Override
    public void loginWithPlugin(final User user, final String source, final String platform) {
        // The previous callback is cleared and the browser flag reset first, so nothing left from
        // an earlier login attempt affects this one.
        setPluginCallback(null);
        browserOpened = false;
        setPluginCallback(new PluginCallback() {
            @Override
            public boolean onEvent(Object obj) {
                // onEvent returns false in every case; its only effect is to note that a "browser"
                // event happened.
                if (obj instanceof String && ((String) obj).contains("browser")) {
                    browserOpened = true;
                }
                return false;
            }

            @Override
            public void onFinish(Object obj) {
                // Example: if the plugin sent "open_browser" before finishing, this finish only
                // clears the flag and returns, keeping the callback so a later finish starts
                // login.
                if (browserOpened) {
                    browserOpened = false;
                    return;
                }
                // The callback is removed before login so it cannot start login a second time.
                setPluginCallback(null);
                CallManager.getInstance().startLogin(user, source, platform);
            }
        });
        // The update check is sent with an empty id. With no response or no tip popup, login
        // starts at once. Otherwise the popup is shown and the installed callback stays in place,
        // leaving login to its onFinish.
        ServiceLocator.getRoomSocketService().checkPluginUpdate("", new RequestDataCallback<PluginUpdateP>() {
            @Override
            public void dataCallback(PluginUpdateP object) {
                if (object == null || object.getTip_popup() == null) {
                    setPluginCallback(null);
                    CallManager.getInstance().startLogin(user, source, platform);
                } else {
                    showTipPopup(object.getTip_popup());
                }
            }
        });
    }

    /**
     * 通过动态ID打开动态详情
     *
     * @param dynamic_id
     */
    @Override
    public void openDynamicDetailById(String dynamic_id) {
        // Dynamic details need login; when checkLogin() is false nothing opens (openDynamicDetail
        // checks again anyway).
        if (checkLogin()) {
            UserForm data = new UserForm(dynamic_id, false);
            openDynamicDetail(data);
        }
    }

    /**
     * 通过用户ID打开用户详情
     *
     * @param id
     */
    @Override
    public void openUserDetailById(int id) {
        // Only the id is known, so the two text fields of the form are empty strings.
        UserForm data = new UserForm(id, "", "");
        openUserDetail(data);
    }

    /**
     * 照片预览
     *
     * @param data
     */
    @Override
    public void openPicturePreview(PreviewImage data) {
        // Opened for result with request code 25, which is the code the result arrives under.
        openWithDataForResult(PicturePreviewActivityCMM.class, data, 25);
    }

    @Override
    public void openQuickReply(String type) {
        openWithStringForResult(QuickReplyActivity.class, type, 31);
    }

    /**
     * 举报
     *
     * @param data
     */
    @Override
    public void openReport(UserForm data) {
        openWithData(ReportActivityCMM.class, data);
    }

    /**
     * 举报用户
     */
    @Override
    public void reportUser(int userId) {
        // Builds a form with only the user id and the "report_user" source, then reuses
        // openReport.
        UserForm form = new UserForm();
        form.setUserid(userId);
        form.setFrom("report_user");
        openReport(form);
    }

    /*实人认证结果页面*/
    @Override
    public void openLivingCertifResult(RealPersonAuth data) {
        openWithData(LivingCertifResultCmmActivity.class, data);
    }

    /**
     * 实名认证
     */
    @Override
    public void openRealNameAuth(String type) {
        // Only the two known verification types open a page; any other type, including null, does
        // nothing.
        if (TextUtils.equals(type, "ali_face_verify")) {
            openWithString(AliRealNameAuthActivityCMM.class, type);
        } else if (TextUtils.equals(type, "normal_verify")) {
            openWithString(RealNameAuthenticationActivityCMM.class, type);
        }
    }

    /**
     * 通过 action 和 value打开相应页面
     *
     * @param action 标识
     * @param v      跳转值
     */
    @Override
    public boolean handleRoute(String action, String v, ResultListener listener) {
        // Any action the base router does not handle falls back to the main page, so this method
        // returns true for every action.
        if (super.handleRoute(action, v, listener)) return true;
        openPage(MainActivity.class);
        return true;
    }

    /**
     * 打开声音标签
     */
    @Override
    public void openAudioTag() {
        // Uses request code 16, the same code openMonologue uses, so a caller opening both gets
        // both results under one code.
        openPageForResult(AudioTagActivityCMM.class, 16);
    }

    /**
     * 设置页面
     */
    @Override
    public void openMySetting() {
        openPage(MySettingActivityCMM.class);
    }

    /**
     * 女神设置
     */
    @Override
    public void openGoddessSetting() {
        openPage(GoddessSettingActivityCMM.class);
    }

    /**
     * 贵族设置
     */
    @Override
    public void openNobleSetting() {
        openPage(NobleSettingActivityCMM.class);
    }

    /**
     * 收费设置
     */
    @Override
    public void openFeeSetting() {
        openPage(FeeSettingActivityCMM.class);
    }

    /**
     * 视频女神
     */
    @Override
    public void openVideoGoddess() {
        openPage(VideoGoddessActivityCMM.class);
    }

    /**
     * 编辑资料
     */
    @Override
    public void openEditInfo(User data) {
        openWithData(EditInfoActivityCMM.class, data);
    }

    //修改个人资料
    @Override
    public void openEditInfoPage() {
        openPageForResult(EditInfoActivityCMM.class, 26);
    }

    /**
     * 修改昵称
     */
    @Override
    public void openNickNameEdit(UserOptionP data, String nickname) {
        // A null option object is replaced with an empty one so the nickname can still be passed;
        // the given nickname always overwrites any nickname already in data.
        if (data == null) {
            data = new UserOptionP();
        }
        data.setNickname(nickname);
        openWithDataForResult(NickNameActivityCMM.class, data, 17);
    }

    /**
     * 打开个性标签
     */
    @Override
    public void openTag() {
        openPageForResult(TagActivityCMM.class, 18);
    }

    /**
     * 打开独白
     */
    @Override
    public void openMonologue(String tag) {
        openWithStringForResult(MonologueActivityCMM.class, tag, 16);
    }

    @Override
    public void openCoverVideo() {
        openPage(CoverVideoActivityCMM.class);
    }

    /**
     * 活体相机
     */
    @Override
    public void openLivingCamera() {
        openPageForResult(LivingCameraActivityCMM.class, 21);
    }

    /*活体认证*/
    @Override
    public void openLivingCertif() {
        openPage(LivingCertifActivityCMM.class);
    }

    /**
     * 隐私设置
     */
    @Override
    public void openPrivacySetting() {
        openPage(PrivacySettingActivityCMM.class);
    }

    /**
     * 手机绑定
     */
    @Override
    public void openBindMobile() {
        openPage(BindMobileActivityCMM.class);
    }

    /**
     * 黑名单
     */
    @Override
    public void openBlackList() {
        openPage(BlackListActivityCMM.class);
    }

    /**
     * 通知设置
     */
    @Override
    public void openNotificationSetting() {
        openPage(NotificationSettingActivityCMM.class);
    }


    /**
     * 通用设置
     */
    @Override
    public void openGeneralSetting() {
        openPage(GeneralSettingActivity.class);
    }

    /**
     * 关于我们
     */
    @Override
    public void openAboutMe() {
        openPage(AboutMeActivityCMM.class);
    }

    /**
     * 帐号设置
     */
    @Override
    public void openAccountSetting() {
        openPage(AccountSettingActivity.class);
    }

    /**
     * 建议反馈
     */
    @Override
    public void openFeedBack() {
        openPage(FeedBackActivityCMM.class);
    }

    /**
     * 查看聊天界面
     *
     * @param data
     */
    @Override
    public void openChat(UserForm data) {
        // Opening a chat with the signed-in user's own id does nothing.
        if (data.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }
        // 1、2、5 为系统账号，进入系统聊天
        if (data.userid == 1 ||
                data.userid == 2 ||
                data.userid == 5) {
            // In each branch isAuMode() picks the page variant; system chats receive only the id
            // as text, while user chats receive the whole form.
            if (isAuMode()) {
                openWithString(CytSystemChatAuActivity.class, String.valueOf(data.userid));
            } else {
                openWithString(SystemChatActivityCMM.class, String.valueOf(data.userid));
            }
        } else {
            if (isAuMode()) {
                openWithData(CytChatAuActivity.class, data);
            } else {
                openWithData(ChatActivityCMM.class, data);
            }
        }
    }

    /**
     * 查看聊天界面
     */
    @Override
    public void openChatById(int userId) {
        UserForm data = new UserForm(userId, "", "");
        openChat(data);
    }

    /**
     * 打开用户详情
     */
    @Override
    public void openUserDetail(UserForm data) {
        // isAuMode() chooses between the two detail page variants, which both get the same form.
        if (isAuMode()) {
            openWithData(UserDetailActivityCMMAuth.class, data);
        } else {
            openWithData(UserDetailActivityCMM.class, data);
        }
    }

    /**
     * 打开动态详情
     */
    @Override
    public void openDynamicDetail(UserForm data) {
        if (checkLogin()) {
            openWithData(DynamicDetailActivityCMM.class, data);
        }
    }

    /**
     * 动态通知
     */
    @Override
    public void openDynamicNotify() {
        openPage(DynamicNotifyActivityCMM.class);
    }

    @Override
    public void joinFamilyVoiceRoom(int familyId) {
        // Family voice rooms are joined without a red packet, passing an empty red packet id.
        joinVoiceRoom(familyId, "");
    }

    @Override
    public void openUserTransition() {
        openPage(UserTransitionActivityCMM.class);
    }

    /**
     * 打开 主播点评
     */
    @Override
    public void openAnchorEvaluate(String userId) {
        openWithString(AnchorEvaluateActivityCMM.class, userId);
    }

    /**
     * 常用语
     */
    @Override
    public void openCommonWords() {
        openPageForResult(CommondWordsActivityCMM.class, 28);
    }

    /**
     * 我的相册
     */
    @Override
    public void openMyAlbum() {
        openPageForResult(MyAlbumActivityCMM.class, 27);
    }

    /**
     * 查看群聊天界面
     */
    @Override
    public void openGroupChat(GroupChat data) {
        // The group is passed through the shared data cache under the key "groupChat", because
        // openPage carries no payload.
        getDataCache().put("groupChat", data);
        openPage(GroupChatActivityCMM.class);
    }

    /**
     * 群聊列表
     */
    @Override
    public void openGroupChatList() {
        openPage(GroupChatListActivityCMM.class);
    }

    /**
     * 群成员
     */
    @Override
    public void openGroupMembers(GroupChat data) {
        openWithData(GroupMembersActivityCMM.class, data);
    }

    /**
     * 观看者列表
     *
     */
    @Override
    public void openWatcherTab() {
        openPage(WatcherTabActivityCMM.class);
    }

    /**
     * 红包雨
     *
     * @param List
     */
    @Override
    public void openRedPacketRain(InterAction List) {
        openWithData(CMMRedpacketRainActivity.class, List);
    }


    /**
     * 全屏播放视频
     *
     * @param data 视频参数
     */
    @Override
    public void openFullScreenPlay(VideoForm data) {
        // Full-screen video, speed dating and beauty settings are all refused while CallManager
        // reports a call, so none of them opens over a call.
        if (CallManager.getInstance().isCalling()) return;
        openWithData(FullScreenPlayActivityCMM.class, data);
    }

    /**
     * 速配
     */
    @Override
    public void openSpeedDating(String data) {
        if (CallManager.getInstance().isCalling()) return;
        openWithString(SpeedDatingActivityCMM.class, data);
    }

    /**
     * 美颜设置
     */
    @Override
    public void openBeautySetting() {
        if (CallManager.getInstance().isCalling()) return;
        openPage(BeautyOptionsSettingActivity.class);
    }

    @Override
    public void openP2pVideo() {
        openPage(P2pVideoActivityCMM.class);
    }

    /**
     * Not an override; openCallLogPage delegates here.
     */
    public void openCallLog() {
        openPage(CallLogActivity.class);
    }

    /**
     * 打招呼
     */
    @Override
    public void openSayHello() {
        openPage(SayHelloActivityCMM.class);
    }

    /*用户守护*/
    @Override
    public void openUserGuard(int userId) {
        // The id is turned into text by string concatenation, so 42 becomes "42".
        openWithString(UserGuardActivityCMM.class, "" + userId);
    }


    /**
     * 申请家族
     */
    @Override
    public void openFamilyApply(String id) {
        openWithString(FamilyApplyActivityCMM.class, id);
    }

    /**
     * 家族黑名单
     */
    @Override
    public void openFamilyBlack(String id) {
        openWithString(FamilyBlackActivityCMM.class, id);
    }

    /**
     * 家族详情
     */
    @Override
    public void openFamilyDetail(String id) {
        openWithString(FamilyDetailActivityCMM.class, id);
    }

    /**
     * 家族列表
     */
    @Override
    public void openFamilyList(String data) {
        openWithString(FamilyListPageActivityCMM.class, data);
    }

    /**
     * 家族成员
     */
    @Override
    public void openFamilyMembers(Family family) {
        openWithData(FamilyMembersActivityCMM.class, family);
    }

    /**
     * 家族加入条件
     */
    @Override
    public void openFamilyJoinCondition(Family family) {
        openWithData(FamilyJoinConditionActivityCMM.class, family);
    }

    /**
     * 加入语音聊天室
     */
    @Override
    public void joinVoiceRoom(final int familyId, final String redPacketId) {
        // Returns before any permission request when CallManager.isBlocked(3) is true.
        if (CallManager.getInstance().isBlocked(3)) return;
        PermissionManager.getInstance().request(new PermissionListener() {

            @Override
            public void onPermissionsGranted(int requestCode) {
                // When the current call type is 3 and the voice room manager is not yet in a room,
                // the room is entered before the page opens.
                if (ChatManager.getInstance().getCallType() == 3 && !VoiceRoomManager.getInstance().isInRoom()) {
                    VoiceRoomManager.getInstance().enterRoom();
                }
                // The page gets a new Family carrying only the id and red packet id; for example,
                // joinFamilyVoiceRoom(7) opens it with id 7 and an empty red packet id.
                Family family = new Family();
                family.setId(familyId);
                family.setRedPacketId(redPacketId);
                openWithData(MoLiaoVoiceRoomActivity.class, family);
            }

            @Override
            public void onForceDenied(int requestCode) {
                // Both denial paths only log. The page is not opened and the caller is not told.
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }
        });
    }

    /**
     * 语音房管理
     */
    @Override
    public void openVoiceRoomManage(User user) {
        openWithData(VoiceRoomManageActivityDialog.class, user);
    }

    /**
     * 创建家族
     */
    @Override
    public void openCreateFamily() {
        openPage(CreateFamilyActivityCMM.class);
    }

    /**
     * 打开家族管理
     */
    @Override
    public void openFamilyManagement(Family data) {
        openWithData(FamilyManagementActivityCMM.class, data);
    }

    @Override
    public void openSelectFriend(ShareParam data) {
        openWithData(SelectFriendListActivityCMM.class, data);
    }

    @Override
    public void openPermissionSetting() {
        openPage(PermissionSettingActivityCMM.class);
    }

    /**
     * 设置密码
     *
     * @param type
     */
    @Override
    public void openTeenagersPassword(Form type) {
        openWithData(TeenagersPasswordActivityCMM.class, type);
    }

    /**
     * 青少年模式
     */
    @Override
    public void openTeenagers() {
        // The teenager page is opened with the boolean true as its extra.
        openPageWithBoolean(TeenagersActivityCMM.class, true);
    }

    /**
     * 青少年状态
     */
    @Override
    public void openTeenagersStatus() {
        openPage(TeenagersStatusActivityCMM.class);
    }

    /**
     * 勋章升级
     */
    @Override
    public void showMedalUpgrade(MedalWS medal) {
        if (!Util.isActivityUseable(RuntimeData.getInstance().getCurrentActivity())) return;
        medal.getUpgrade_info();
    }

    @Override
    public void onLiveRoomUpdate(LiveRoomP data) {
    }

    /**
     * 守护
     */
    @Override
    public void openUserGuard() {
        openPage(GuardActivityCMM.class);
    }

    @Override
    public void openMyGift() {
        // A page exists only for the isAuMode() case; otherwise the call does nothing.
        if (isAuMode()) {
            openPage(MyGiftAuActivity.class);
        }
    }

    @Override
    public void openMineDynamic() {
        if (isAuMode()) {
            openPage(MineDynamicActivityCMMAu.class);
        } else {
            openPage(MineDynamicActivityCMM.class);
        }
    }

    @Override
    public void openCreateDynamic() {
        // As with openMineDynamic, isAuMode() selects the page variant and no data is passed.
        if (isAuMode()) {
            openPage(CreateDynamicActivityCMMAu.class);
        } else {
            openPage(CreateDynamicActivityCMM.class);
        }
    }

    @Override
    public void openRelationship(String data) {
        if (isAuMode()) {
            openWithString(AuRelationShipBaseActivity.class, data);
        } else {
            openWithString(RelationshipActivityCMM.class, data);
        }
    }

    @Override
    public void openPerfectInformation() {
        if (isAuMode()) {
            openPage(AuPerfectinfomationBaseActivity.class);
        } else {
            openPage(PerfectInformationActivityCMM.class);
        }
    }

    @Override
    public void prepareVoiceRoom(final String pId) {
        ServiceLocator.getGroupService().loadRoomPrepare(pId, new RequestDataCallback<VoiceRoomPrepare>() {
            @Override
            public void dataCallback(VoiceRoomPrepare prepare) {
                // An anonymous FamilyHandler with no error handler decides whether the response is
                // dealt with here, and a false result ends the callback. On true, a success stamps
                // pId onto the prepare data before opening the create page, and a failure shows
                // the server's error reason.
                boolean handle = new FamilyHandler() {
                    @Override
                    public ErrorHandler getErrorHandler() {
                        return null;
                    }
                }.handle(prepare, false);
                if (handle) {
                    if (prepare.isSuccess()) {
                        prepare.setId(pId);
                        openWithData(CreateVoiveRoomActivityCMM.class, prepare);
                    } else {
                        showToast(prepare.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void joinFamily(final int id, final String redPacketId) {
        // Wraps the id and red packet id in a Family so the join runs through joinFamilyChat.
        final Family family = new Family();
        family.setId(id);
        family.setRedPacketId(redPacketId);
        joinFamilyChat(family);
    }

    @Override
    public void openMain(String index) {
        // The index is handed to the main page as its string extra.
        openWithString(MainActivity.class, index);
    }

    @Override
    public boolean canShowRedPacket(RedPacket redPacket) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // Packets being sent always show. For received packets the first matching source decides,
        // and each needs its chat page in front: family only on FamilyChatActivityCMM, group only
        // on GroupChatActivityCMM, live never, chat only on ChatActivityCMM. A packet with no
        // matching source gets false.
        if (redPacket.isSendRedPacket()) {
            return true;
        } else {
            if (redPacket.isFromFamily()) {
                // Example: a family packet while ChatActivityCMM is current returns false here,
                // even if it is also marked as from chat, because the family check runs first.
                return activity instanceof FamilyChatActivityCMM;
            }
            if (redPacket.isFromGroup()) {
                return activity instanceof GroupChatActivityCMM;
            }
            if (redPacket.isFromLive()) {
                return false;
            }
            if (redPacket.isFromChat()) {
                return activity instanceof ChatActivityCMM;
            }
        }
        return false;
    }

    @Override
    public void showPosterOrLinkShare(final String type) {
        // The task runs on the IO executor and posts the dialog to the UI thread. The current
        // activity is read inside the task, so the dialog attaches to whatever page is current when
        // the task runs. Types other than "poster" and "link" show nothing.
        ExecutorProvider.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(activity)) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(type, "poster")) {
                            new PosterShareDialog(activity, type).show();
                        }
                        if (TextUtils.equals(type, "link")) {
                            new LinkShareDialog(activity, type).show();
                        }
                    }
                });
            }
        });
    }

@Override
public void onInterActionNotice(InterAction notice) {

}

/**
 * 显示分享界面
 */
@Override
public void showShareDialog(final ShareParam shareParam) {
    // The task runs on the IO executor and posts the dialog to the UI thread. The activity is read
    // when the task runs, and nothing is shown if it is no longer usable.
    ExecutorProvider.getInstance().getIoExecutor().execute(new Runnable() {
        @Override
        public void run() {
            final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(activity)) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareDialog(activity, shareParam).show();
                }
            });
        }
    });
}

@Override
public void dismissThrowBallDialog() {
    // The field is cleared only when a showing dialog is dismissed; a stored dialog that has
    // already closed stays referenced until showThrowBallDialog replaces it.
    if (throwBallDialog != null && throwBallDialog.isShowing()) {
        throwBallDialog.dismiss();
        throwBallDialog = null;
    }
}

/**
 *通话记录
 */
@Override
public void openCallLogPage() {
    openCallLog();
}

/**
 * True only when the stored family chat list entry exists and its extra info names this family id;
 * joinFamilyChat uses it to choose which entry to delete.
 */
public final boolean isInFamilyChatList(int familyId) {
    ChatListDM familyChatList = ChatListDM.getFamilyChatList();
    return familyChatList != null && familyChatList.getExtInfo().getFamily_id() == familyId;
}

/**
 * Same check against the stored family tourist entry.
 */
public final boolean isInFamilyTourist(int familyId) {
    ChatListDM familyTourist = ChatListDM.getFamilyTourist();
    return familyTourist != null && familyTourist.getExtInfo().getFamily_id() == familyId;
}

@Override
public void showThrowBallDialog(ThrowBallDialogInfo data) {
    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
    // Shown only on SimpleCoreActivity pages and only with non-null data; the dialog is kept so
    // dismissThrowBallDialog can close it.
    if (data == null || !(activity instanceof SimpleCoreActivity)) return;
    throwBallDialog = new ThrowBallDialog(activity, data);
    throwBallDialog.show();
}


/**
 * 账号弹窗：恢复账号或注销账号
 *
 */
@Override
public void showAccountDialog(User user) {
    // The dialog is built inside AccountActionTask, which the IO executor runs, so the top
    // activity is read when the task runs.
    ExecutorProvider.getInstance().getIoExecutor().execute(new AccountActionTask(this, user));
}

public void restoreAccount(int userId) {
    ServiceLocator.getRoomSocketService().restoreAccount(String.valueOf(userId), new RequestDataCallback<User>() {
        @Override
        public void dataCallback(User object) {
            // The response is dropped when no core activity is current or the response is null,
            // and in that case confirmDialog is left open.
            CoreActivity mCoreActivity = RuntimeData.getInstance().getCurrentCoreActivity();
            if (mCoreActivity != null && object != null) {
                MLog.d("robin", "恢复账号成功:" + mCoreActivity);
                if (object.isSuccess()) {
                    // On success the restored user is handed to whichever login page is current;
                    // other pages get only the toast.
                    if (mCoreActivity instanceof LoginActivity) {
                        ((LoginActivity) mCoreActivity).onAccountRestored(object);
                    } else if (mCoreActivity instanceof PhoneLoginActivity) {
                        ((PhoneLoginActivity) mCoreActivity).onAccountRestored(object);
                    }
                }
                // The error reason toast and the dismissal happen whether or not the restore
                // succeeded.
                showToast(object.getError_reason());
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        }
    });
}

public void showCancelAccountDialog(Activity activity, User user) {
    // Confirming deletes the account of the given user, with the id sent as text; no cancel
    // listener is set here.
    ConfirmDialog dialog = new ConfirmDialog(activity, "是否立即注销账号？");
    dialog.setConfirmText(activity.getString(R.string.confirm));
    dialog.setCancelText(activity.getString(R.string.cancel));
    dialog.setListener(new DialogConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            // deleteAccount is inherited from BaseRouter.
            deleteAccount(String.valueOf(user.getUser_id()));
        }
    });
    dialog.show();
}

@Override
public void openDeleteAccount() {
    openPage(DeleteAccountActivity.class);
}

/**
 * 处理弹窗类型
 *
 */
@Override
public void showTipPopup(final TipPopup tipPopup) {
    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(activity)) return;
    if (tipPopup == null) return;
    // Styles are compared in order. "block_login" gets a plain confirm dialog with the popup's
    // title and content. Any other style, including null, falls to the generic TipPopupDialog
    // wired to the inherited dialogListener.
    if ("first_recharge".equals(tipPopup.getStyle())) {
        new FirstRechargeDialog(activity, tipPopup).show();
    } else if ("block_login".equals(tipPopup.getStyle())) {
        showConfirmDialog(tipPopup.getTitle(), tipPopup.getContent());
    } else if ("join_family_limit".equals(tipPopup.getStyle())) {
        new JoinFamilyLimitDialog(activity, tipPopup).show();
    } else if ("love_tree".equals(tipPopup.getStyle())) {
        MLog.d("robin", "爱情树弹窗");
        new LoveTreeDialog(activity, tipPopup).show();
    } else {
        popupDialog = new TipPopupDialog(activity, tipPopup);
        popupDialog.setListener(dialogListener);
        popupDialog.show();
    }
}

@Override
public void openLogin() {
    openPageWithFlags(LoginActivity.class, 268468224);
}

public final void showWebRecharge(Recharge recharge) {
    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(activity)) return;
    // While a web recharge dialog is showing, new requests are ignored instead of replacing it.
    if (webRechargeDialog != null && webRechargeDialog.isShowing()) return;
    webRechargeDialog = new WebRechargeDialog(activity);
    webRechargeDialog.setRecharge(recharge);
    webRechargeDialog.setListener(dialogListener);
    webRechargeDialog.show();
}

public final void showRechargeDialog(final Recharge recharge) {
    if (recharge == null) return;
    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(activity)) return;
    // Unlike the web variant, this dialog is not kept in a field and has no check for one already
    // showing.
    RechargeDialog rechargeDialog = new RechargeDialog(activity);
    rechargeDialog.setRecharge(recharge);
    rechargeDialog.show();
}

@Override
public void openOccupation() {
    // Occupation is picked on a page opened for result with request code 19.
    openPageForResult(OccupationActivityCMM.class, 19);
}

@Override
public void openVoiceRoomRank(VoiceRoomBaseP baseP) {
    openWithData(VoiceRoomRankActivityDialog.class, baseP);
}


@Override
public void openVoiceRoomFinish(String s) {
    openWithString(VoiceRoomFinishActivityCmm.class, s);
}

/**
 * 设置语音房背景
 */
@Override
public void openSetBackground(FamilyVoiceRoomP familyVoiceRoomP) {
    openWithData(VoiceRoomSetBackGroundActivityDialog.class, familyVoiceRoomP);
}

public void showConfirmDialog(String title, String content) {
    // Reads the activity from BaseRuntimeData and checks it only for null, not for usability; the
    // listener's confirm does nothing.
    AppCompatActivity topActivity = BaseRuntimeData.getInstance().getCurrentActivity();
    if (topActivity == null) return;
    final ConfirmDialog confirmDialog = new ConfirmDialog(topActivity, title, content);
    confirmDialog.setListener(new DialogConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
        }
    });
    confirmDialog.show();
}

@Override
public void joinFamilyChat(final Family family) {
    // The fixed ChatConstants.FAMILY_CHAT_ID opens the family chat page directly with the given
    // object and skips the join request.
    if (ChatConstants.FAMILY_CHAT_ID == family.getId()) {
        openWithData(FamilyChatActivityCMM.class, family);
        return;
    }
    // The join request sends the family id as text along with the red packet id, and the callback
    // picks one of four outcomes.
    ServiceLocator.getSignService().joinFamily(String.valueOf(family.getId()), family.getRedPacketId(), new RequestDataCallback<Family>() {

        @Override
        public void dataCallback(Family family2) {
            if (family2 == null) {
                showToast("进入家族失败");
            } else if (family2.isErrorNone()) {
                // If the joined family has a voice room the user is still inside, that room is
                // exited before the chat opens; otherwise the chat opens directly. Both paths pass
                // the server's family, not the request object.
                if (family2.getVoice_room() != null
                        && family2.getId() > 0
                        && family2.getVoice_room().isInsideVoiceRoom()) {
                    VoiceRoomManager.getInstance().exitRoom();
                    openWithData(FamilyChatActivityCMM.class, family2);
                } else {
                    openWithData(FamilyChatActivityCMM.class, family2);
                }
            } else if (family2.isGeneralError()) {
                showToast(family2.getError_reason());
                // After the error toast, status 1 stops here. Any other status removes the local
                // entry for the requested family, checking the tourist entry before the chat list
                // entry, then posts the integer event 24.
                if (family2.getStatus() == 1) {
                    return;
                }
                if (isInFamilyTourist(family.getId())) {
                    ChatListDM.deleteByUserId(4);
                } else if (isInFamilyChatList(family.getId())) {
                    ChatListDM.deleteByUserId(3);
                }
                EventBus.getDefault().post(24);
            } else {
                // Other errors go to the inherited familyHandler, then their reason is shown as a
                // toast.
                familyHandler.handle(family2, false);
                showToast(family2.getError_reason());
            }
        }
    });
}

@Override
public void showFamilyDialog(Family object) {
    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
    if (activity != null && Util.isActivityUseable(activity)) {
        new FamilyInfoDialog(activity, object).show();
    }
}

@Override
public void resetState() {
    super.resetState();
}

@Override
public void openFamilyUpdate(Family family, int requestCode) {
    // The caller supplies the request code, so results come back under whatever code it chose.
    openWithDataForResult(FamilyUpdateActivityCMM.class, family, requestCode);
}

@Override
public void showChatTip(Notify object) {
    // A tip shows only in the foreground and one at a time, on a usable activity. It is skipped
    // while the main page's home tab, any single, family or group chat page, or a call is in
    // front.
    if (RuntimeData.getInstance().isBack()) {
        MLog.d("robin", "showChatTip 软件在后台");
        return;
    }
    if (tipView != null && tipView.isShowing()) {
        MLog.d("robin", "shtv_contentowChatTip 正在显示中");
        return;
    }
    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
    if (!Util.isActivityUseable(activity)) return;
    if (activity instanceof MainActivity && ((MainActivity) activity).isHomeTabShowing()) {
        return;
    }
    if (activity instanceof ChatActivityCMM) {
        return;
    }
    if (activity instanceof FamilyChatActivityCMM) {
        return;
    }
    if (activity instanceof GroupChatActivityCMM) {
        return;
    }
    if (ChatManager.getInstance().isInCall()) {
        return;
    }
    tipView = new TopTipView(activity);
    // The two normal styles use the compact layout; every other style uses the default tip layout.
    if (object.isNormalStyleOne() || object.isNormalStyleTwo()) {
        tipView.inflate(R.layout.layout_chat_top_tip_normal_one, activity);
    } else {
        tipView.inflate(R.layout.layout_chat_top_tip, activity);
    }
    tipView.bind(object);
}

/**
 * 点赞动态提醒，只提醒一次
 */
@Override
public void showLikeDynamicRemind() {
    // Users for whom isWomen() is true never get the reminder.
    if (BaseRuntimeData.getInstance().getUser().isWomen()) {
        return;
    }
    // The per-user flag defaults to true and is set false before the activity check. If the
    // activity is unusable at that moment, the one reminder is used up without a dialog.
    if (SPManager.getInstance().getUserIdBoolean("like_dynamic_remind", true)) {
        SPManager.getInstance().putUserIdBoolean("like_dynamic_remind", false);
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) return;
        new LikeDynamicRemindDialog(activity).show();
    }
}

/**
 * 恢复未结束的通话弹窗
 */
@Override
public void resumeCallDialog() {
    AgoraDialog dialog = CallManager.getInstance().getAgoraDialog();
    // Re-shows the stored call dialog only when it exists, was not closed, cancelled or rejected,
    // and is not already on screen.
    if (dialog != null && !dialog.isClose() && !dialog.isCancel() && !dialog.isReject() && !CallManager.getInstance().isCallShowing()) {
        CallManager.getInstance().showAgoraDialog(dialog);
    }
}

/**
 * 打开充值
 *
 */
@Override
public void openRecharge(Recharge recharge) {
    if (recharge == null)
        return;
    // Checked in order, first match wins: normal web recharge uses the in-app web dialog, Android
    // diamond recharge the native dialog, and plain web recharge opens the recharge URL. A
    // recharge matching none of them does nothing.
    if (recharge.isRechargeNormalWeb()) {
        showWebRecharge(recharge);
    } else if (recharge.isRechargeAndroidDiamond()) {
        showRechargeDialog(recharge);
    } else if (recharge.isRechargeWeb()) {
        openUrl(recharge.getRecharge_url());
    }
}

@Override
public void showPopup(TipPopup tipPopup) {
    // Alias of showTipPopup, with the same null and activity checks.
    showTipPopup(tipPopup);
}
}
