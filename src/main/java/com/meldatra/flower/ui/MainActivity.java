package com.meldatra.flower.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.meldatra.flower.App;
import com.meldatra.flower.CommonService;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.AppUpdateModel;
import com.meldatra.flower.http.model.ChatInvitingMsg;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.MeetCallModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.TaskCompleteRedDot;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.http.model.UserVisitInfo;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.GetChannelStatusEvent;
import com.meldatra.flower.rxbus.event.ImCleanAllMessageEvent;
import com.meldatra.flower.rxbus.event.ImLoginSucceedEvent;
import com.meldatra.flower.rxbus.event.SeenMeChangesEvent;
import com.meldatra.flower.rxbus.event.ShowFemaleDailyTasksEntranceEvent;
import com.meldatra.flower.rxbus.event.ShowNewUserSignEntranceEvent;
import com.meldatra.flower.rxbus.event.ShowPreferentialEntranceEvent;
import com.meldatra.flower.rxbus.event.TaskCompleteRedDotEvent;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserGreetChangesEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.dynamic.DynamicFragment;
import com.meldatra.flower.ui.message.MessageCenterFragment;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.ui.requestchat.RequestChatFragment;
import com.meldatra.flower.widget.BottomBar;
import com.meldatra.flower.widget.dialog.GetMeetCallDialog;
import com.meldatra.flower.widget.dialog.GetOrderDialog;
import com.meldatra.flower.widget.dialog.NewUserSignDialog;
import com.meldatra.flower.widget.dialog.WeeklySignDialog;

import com.meldatra.flower.rxbus.RxBus;
import core.common.base.presenter.MainPresenter;
import core.common.base.presenter.MainView;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.CommonUtils;
import core.common.base.utils.ForegroundGuard;
import com.meldatra.flower.util.LogUtils;
import core.common.base.utils.NoticeManager;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.SpUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.ImManager;
import core.common.base.web.PageRoute;
import core.common.base.widget.dialog.AppUpdateDialog;
import core.common.base.widget.dialog.FemaleTasksDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Hosts the tab fragments, runs the startup dialog sequence, and keeps a periodic socket check
 * plus a wake lock alive while it exists.
 */
public class MainActivity extends MvpActivity<MainView, MainPresenter> implements MainView {


    @BindView(R.id.bb_bar)
    public BottomBar bbBar;

    @BindView(R.id.fl_holder)
    public FrameLayout flHolder;

    public NewDestinyFragment destinyFragment;
    public MessageCenterFragment messageCenterFragment;
    public NewMineFragment mineFragment;
    public RequestChatFragment requestChatFragment;
    public DynamicFragment dynamicFragment;

    /**
     * 用户设置信息尚未加载，等待更新后再检查悬浮窗权限
     */
    public boolean userInfoPending;

    /**
     * 启动弹窗流程的当前步骤，-1 表示尚未开始
     */
    public int startupStep = -1;
    /**
     * 打开 APP 时默认选中的标签页
     */
    public int initialPosition;

    public Disposable settingSubscription;

    public long lastBackPressTime;
    public boolean preferentialEnabled;
    public CountDownTimer socketCheckTimer;
    public PowerManager.WakeLock wakeLock;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainView initActionBar() {
        return this;
    }

    public int getCurrentTabPos() {
        return bbBar.getCurrentCheckPos();
    }

    public NewDestinyFragment getDestinyFragment() {
        return destinyFragment;
    }

    /**
     * 刷新底部栏的未读消息数。
     */
    public void refreshUnreadCount() {
        UserVisitInfo userVisitInfo = App.getInstance().getUserVisitInfo();
        int setGreetNum = 0;
        if (userVisitInfo != null) {
            setGreetNum = userVisitInfo.getTotalNewNum();
        }
        // The badge is IM unread plus unread notices plus new greet/visit count, for example 3 + 2
        // + 1 shows 6. Missing visit info counts as 0.
        bbBar.setUnreadNum3(ImManager.getUnreadCount() + App.getInstance().getUnreadNotices().size()
                + setGreetNum);
    }


    @Override
    public void initListeners() {
        presenter.loadUserData();
        presenter.loadAppConfig();
        if (AccountManager.getGender() == 1) {
            // Only gender 1 requests the preferential offer, matching the UserAccountUpdatedEvent
            // subscription.
            presenter.requestPreferential();
        }
    }


    @Override
    public void initViews() {
        bbBar.setOnCheckListener(pos -> switchFragment(pos));
        bbBar.selectItem(initialPosition);
        updateBottomBarItems();
        CommonUtils.clearNotifications();
        subscribeEvents();
        refreshUnreadCount();

        updateTaskRedDot();
        // The certification prompt needs all of these: the launch flag, settings already loaded,
        // gender 2, and not yet certified.
        if (getIntent().getBooleanExtra("show_real_certification", false)) {
            UserSettingInfo userSettingInfo = AccountManager.getUserSettingInfo();
            if (userSettingInfo != null && AccountManager.getGender() == 2
                    && !AuthChecker.isRealCertified()) {
                AuthChecker.showRealCertification(this);
            }
        }
        checkFloatPermission();
        startSocketKeepAlive();
    }

    @Override
    public void onStartupReady() {
        nextStartupStep();
    }

    @Override
    public void onStartupDismissed() {
        nextStartupStep();
    }

    @Override
    public void onStartupResumed() {
        nextStartupStep();
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // The window is 3000 ms. A press at 0 shows the toast, a press at 2500 goes home, and a
        // press at 3500 toasts again and restarts the window. The first press always toasts
        // because lastBackPressTime starts at 0.
        if (now - lastBackPressTime <= 3000L) {
            // 两次返回间隔较短时回到桌面，而不是退出页面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            ToastUtils.getInstance().show(R.string.double_back_exit);
            lastBackPressTime = now;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run before super.onCreate reads the bundle. The fragment fields start null
        // after recreation, so restored fragments would otherwise sit in fl_holder beside the new
        // ones switchFragment creates.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null);
        }

        super.onCreate(savedInstanceState);
        if (!e.l.a.b.v()) {
            e.l.a.b.a(this);
        }
        Intent intent = getIntent();
        LogUtils.log("MainActivity", "intent" + intent);
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            handleNotifyIntent(intent);
        }
        // Moves startupStep from -1 to 0, which starts the update check.
        nextStartupStep();

        if (intent != null) {
            // A missing "position" extra selects tab 0.
            initialPosition = intent.getIntExtra("position", 0);
        }
        App.getInstance().setMainActivityAlive(true);
    }


    @Override
    public void onDestroy() {
        // Uses the same observer instance registered in subscribeEvents, so that exact
        // registration is removed.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        e.l.a.b.s();
        App.getInstance().setMainActivityAlive(false);
        ForegroundGuard.getInstance().detach(this);
        // Without this, the timer keeps ticking for its full span after the activity is gone.
        if (socketCheckTimer != null) {
            socketCheckTimer.cancel();
            socketCheckTimer = null;
        }
        // Releasing an unheld wake lock throws, and the 2-hour timed acquire may already have
        // lapsed.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            handleNotifyIntent(intent);
        }
        if (intent != null) {
            // Every new intent reselects a tab, and a missing extra means tab 0.
            int position = intent.getIntExtra("position", 0);
            bbBar.selectItem(position);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AccountManager.isLoggedIn()) {
            // A logged-out user goes to login and this screen is finished, so it is not left on
            // the back stack.
            RouterUtils.toLogin((Context) this, true);
            finish();
        }
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void showAppUpdate(AppUpdateModel model) {
        AppUpdateDialog dialog = AppUpdateDialog.create(this, model);
        // Each startup dialog advances the sequence only when it is dismissed.
        dialog.setOnDismissListener(dialogInterface -> nextStartupStep());
        dialog.show();
    }

    @Override
    public void showDailyTaskSign(SignDailyTaskModel model) {
        AccountManager.refreshUserSetting();
        // The new-user dialog wins over the weekly one. If neither flag is set, no dialog is
        // shown.
        if (model.isGreenHandTaskSigned()) {
            NewUserSignDialog dialog = NewUserSignDialog.newInstance(getActivity(), model);
            dialog.setOnDismissListener(dialogInterface -> nextStartupStep());
            dialog.show();
        } else if (model.isWeekLyRewardsSignEd()) {
            WeeklySignDialog dialog = WeeklySignDialog.newInstance(getActivity(), model);
            dialog.setOnDismissListener(dialogInterface -> nextStartupStep());
            dialog.show();
        }
        // Only 1 to 6 signed days keep the sign entrance, so 0 and 7 or more post nothing.
        if (model.getSignedDays() > 0 && model.getSignedDays() < 7) {
            App.getInstance().setSignDailyTaskModel(model);
            RxBus.getDefault().post(new ShowNewUserSignEntranceEvent());
        }
    }

    /**
     * @总结 获取自己优惠是否展示
     */
    @Override
    public void showPreferential(PreferentialModel preferentialModel) {
        if (preferentialModel.isShowPreferential()) {
            App.getInstance().setPreferentialModel(preferentialModel);
            // Notices are enabled here only once the startup sequence has finished, so a
            // preferential response arriving mid-startup cannot enable them early.
            if (preferentialEnabled) {
                NoticeManager.getInstance().setEnabled(true);
            }

            RxBus.getDefault().post(new ShowPreferentialEntranceEvent(true));
        }else{
            // Clearing the cached model lets the entrance hide on the false event.
            App.getInstance().setPreferentialModel((PreferentialModel) null);
            RxBus.getDefault().post(new ShowPreferentialEntranceEvent(false));
        }

    }

    /***
     * @总结 显示女性任务
     */
    @Override
    public void showFemaleTasks(FemaleTasks femaleTasks) {
        App.getInstance().setFemaleTasks(femaleTasks);
        RxBus.getDefault().post(new ShowFemaleDailyTasksEntranceEvent());
        // The cache update and the entrance event above happen even when both task lists are
        // empty. The dialog needs at least one non-empty list.
        if (femaleTasks.getNoviceTaskList().isEmpty() && femaleTasks.getDailyTaskList().isEmpty()) {
            return;
        }
        FemaleTasksDialog dialog = FemaleTasksDialog.create(this);
        dialog.setOnDismissListener(dialogInterface -> nextStartupStep());
        dialog.show();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // A null field was never added, so it is skipped.
        if (requestChatFragment != null) {
            transaction.hide(requestChatFragment);
        }
        if (destinyFragment != null) {
            transaction.hide(destinyFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (messageCenterFragment != null) {
            transaction.hide(messageCenterFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }



    private void subscribeEvents() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        addDisposable(RxBus.getDefault().subscribe(ImLoginSucceedEvent.class, event -> refreshUnreadCount()));
        addDisposable(RxBus.getDefault().subscribe(UserGreetChangesEvent.class, event -> refreshUnreadCount()));
        addDisposable(RxBus.getDefault().subscribe(SeenMeChangesEvent.class, event -> refreshUnreadCount()));
        addDisposable(RxBus.getDefault().subscribe(GetChannelStatusEvent.class, event -> updateBottomBarItems()));

        addDisposable(RxBus.getDefault().subscribe(ChatInvitingMsg.class, chatInvitingMsg -> {
            // Scene 0 opens the chat directly as role 1 on whichever activity is current. Chat
            // type 1 is video and anything else is audio. Scenes other than 0 and 1 are ignored.
            if (chatInvitingMsg.getScene() == 0) {
                One2OneChannelInfo info = new One2OneChannelInfo();
                info.setChannelId(chatInvitingMsg.getChannelId());
                info.setTargetUserId(chatInvitingMsg.getUserId());
                info.setRole(1);
                if (chatInvitingMsg.getChatType() == 1) {
                    RouterUtils.startVideoChat(App.getInstance().getCurrentActivity(), info);
                } else {
                    RouterUtils.startAudioChat(App.getInstance().getCurrentActivity(), info);
                }
            } else if (chatInvitingMsg.getScene() == 1) {
                //订单视频、语音
                GetOrderDialog.create(this, chatInvitingMsg).show();
            }
        }));

        addDisposable(RxBus.getDefault().subscribe(MeetCallModel.class, meetCallModel -> GetMeetCallDialog.create(App.getInstance().getCurrentActivity(), meetCallModel).show()));

        //任务完成红点
        addDisposable(RxBus.getDefault().subscribe(TaskCompleteRedDotEvent.class, taskCompleteRedDotEvent -> updateTaskRedDot()));
        // 用户设置信息更新后再检查一次悬浮窗权限，只处理一次
        settingSubscription = RxBus.getDefault().subscribe(UserSettingUpdatedEvent.class, userSettingUpdatedEvent -> {
                    // Events arriving while nothing is pending are ignored, and the subscription
                    // stays until one is handled.
                    if (userInfoPending) {
                        checkFloatPermission();
                        userInfoPending = false;
                        removeDisposable(settingSubscription);
                    }
                }
        );
        addDisposable(settingSubscription);

        // Clear-all sets the badge to the notice count alone. IM and greet counts return on the
        // next refreshUnreadCount.
        addDisposable(RxBus.getDefault().subscribe(ImCleanAllMessageEvent.class, event -> bbBar.setUnreadNum3(App.getInstance().getUnreadNotices().size())));

        if (AccountManager.getGender() == 1) {
            addDisposable(RxBus.getDefault().subscribe(UserAccountUpdatedEvent.class, userAccountUpdatedEvent -> presenter.requestPreferential()));
        }
    }

    /**
     * Kept as a field so onDestroy can unregister the identical instance.
     */
    public Observer<List<RecentContact>> recentContactObserver = recentContacts -> refreshUnreadCount();

    private void startSocketKeepAlive() {
        // The span is Integer.MAX_VALUE ms, about 24.8 days, with a tick every 5000 ms.
        socketCheckTimer = new CountDownTimer(Integer.MAX_VALUE, 5000) {
            int count;

            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick fires right at start and is skipped, so the first socket check
                // comes about 5 s later. count never rises past 1.
                if (count > 0) {
                    Intent intent = new Intent(App.getInstance(), CommonService.class);
                    intent.putExtra("COMMON_SERVICE_INTENT", "CHECK_SOCKET_IS_ONLINE");
                    App.getInstance().startCommonService(intent);
                } else {
                    count++;
                }
            }

            @Override
            public void onFinish() {
            }
        };
        socketCheckTimer.start();

        //申请wake_lock
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "vchat:Socket");
            // 7,200,000 ms is 2 hours, after which the lock lapses on its own. A failure is only
            // logged, and the timer above keeps running.
            wakeLock.acquire(7200000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTaskRedDot() {
        String mTaskCompleteKey = SpUtils.getInstance().getString("TASK_COMPLETE_RED", null);
        // With nothing stored, the dot keeps its current visibility.
        if (!TextUtils.isEmpty(mTaskCompleteKey)) {
            TaskCompleteRedDot dot = new Gson().fromJson(mTaskCompleteKey, TaskCompleteRedDot.class);
            boolean isShow = dot.isShowRed();
            bbBar.setMineTabDotVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    private void updateBottomBarItems() {
        // Must stay consistent with switchFragment. With quick match on, gender 2 loses tab 1, and
        // other genders get the quick-match tab at 0 and destiny at 1.
        if (CommonUtils.isQuickMatchEnabled()) {
            if (AccountManager.getGender() == 2) {
                bbBar.setItemGone(1);
                bbBar.setItemText(0, R.string.destiny);
            } else {
                bbBar.setItemVisible(1);
                bbBar.setItemText(0, R.string.su_pei);
                bbBar.setItemText(1, R.string.destiny);
            }
        } else {
            bbBar.setItemVisible(1);
            bbBar.setItemText(0, R.string.destiny);
            bbBar.setItemText(1, R.string.dynamic);
        }
    }

    /**
     * 跳转到指定 Position 的 Fragment
     * 0 缘分（或速配）
     * 1 动态（或缘分）
     * 2 消息
     * 3 我的
     *
     * @param position 标签页位置
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        Fragment fragment;
        switch (position) {
            // Placed before case 0, so any unknown position behaves as tab 0.
            default:
            case 0:
                // With quick match on, gender 1 gets request chat here and destiny moves to tab 1.
                if (CommonUtils.isQuickMatchEnabled() && AccountManager.getGender() == 1) {
                    if (requestChatFragment == null) {
                        requestChatFragment = RequestChatFragment.newInstance(this);
                    }
                    fragment = requestChatFragment;
                } else {
                    saveNode("启动APP","缘分");
                    if (destinyFragment == null) {
                        destinyFragment = NewDestinyFragment.newInstance(this);
                    } else {
                        // Reselecting an existing destiny tab reloads female tasks.
                        destinyFragment.requestFemaleTasks();

                    }
                    fragment = destinyFragment;
                }
                break;
            case 1:
                if (CommonUtils.isQuickMatchEnabled() && AccountManager.getGender() == 1) {
                    saveNode("启动APP","缘分");
                    if (destinyFragment == null) {
                        destinyFragment = NewDestinyFragment.newInstance(this);
                    } else {
                        destinyFragment.requestFemaleTasks();

                    }
                    fragment = destinyFragment;
                } else {
                    saveNode("启动APP","动态广场");
                    if (dynamicFragment == null) {
                        dynamicFragment = DynamicFragment.newInstance(this);
                    }
                    fragment = dynamicFragment;
                }
                break;
            case 2:
                saveNode("启动APP","消息");
                if (messageCenterFragment == null) {
                    messageCenterFragment = MessageCenterFragment.Companion.newInstance(this);
                } else {
                    // Reselecting an existing message tab refreshes it.
                    messageCenterFragment.refresh();
                }
                fragment = messageCenterFragment;
                break;
            case 3:
                saveNode("启动APP","我的");
                if (mineFragment == null) {
                    mineFragment = NewMineFragment.newInstance(this);
                }
                fragment = mineFragment;
                break;
        }
        // A fragment is added once, tagged with its position at that time. Destiny can therefore
        // carry tag "0" or "1" depending on which tab first added it.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_holder, fragment, String.valueOf(position));
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 依次执行启动流程：检查更新、签到、女性任务，最后开启通知
     */
    private void nextStartupStep() {
        // The step is incremented before the switch, so the first call runs step 0. Steps that do
        // not apply call straight through to the next one. For example, gender 2 with quick match
        // on runs the update check, skips step 1, and then requests female tasks.
        startupStep++;
        switch (startupStep) {
            case 0:
                presenter.checkAppUpdate();
                break;
            case 1:
                if (CommonUtils.isQuickMatchEnabled()) {
                    nextStartupStep();
                } else {
                    if (AccountManager.getGender() == 1) {
                        presenter.requestSignDailyTask();
                    } else {
                        nextStartupStep();
                    }
                }
                break;

            case 2:
                // Users whose team flag is set skip the female task step.
                if (AccountManager.getGender() == 2 && !AccountManager.getUserInfo().isTeamFlag()) {
                    presenter.requestFemaleTasks();
                } else {
                    nextStartupStep();
                }
                break;

            default:
                // Any step past 2 lands here, and further calls only repeat this enabling.
                preferentialEnabled = true;
                NoticeManager.getInstance().setEnabled(true);
                break;
        }
    }


    private void checkFloatPermission() {
        UserSettingInfo userSettingInfo = AccountManager.getUserSettingInfo();
        // Settings are not loaded yet. The pending flag makes the UserSettingUpdatedEvent
        // subscription retry this check once.
        if (userSettingInfo == null) {
            userInfoPending = true;
            AccountManager.refreshUserSetting();
            return;
        }

        //判断是否显示悬浮窗
        if (AccountManager.getGender() == 2 && (
                userSettingInfo.getLiveCertificationStatus() == 1 || userSettingInfo.getGooddessCertificationStatus() == 1)) {
            // The key includes today's date, so the request is made at most once per calendar day.
            // The flag is stored whether or not permission is granted.
            String key = "float_permisssion" + TimeUtils.format("yyyy年MM月dd日", new Date());
            if (!SpUtils.getInstance().getBoolean(key, false)) {
                ForegroundGuard.getInstance().requestFloatPermission(this);
                SpUtils.getInstance().putBoolean(key, true);
            }
        }
    }

    /**
     * 点击通知栏消息跳转
     *
     * @param intent 通知栏点击带来的 Intent
     */
    private void handleNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Only the first message is used, and its payload must contain "action".
        if (messages != null && messages.size() > 0) {
            IMMessage message = messages.get(0);
            Map<String, Object> data = message.getPushPayload();
            if (data == null || !data.containsKey("action")) {
                return;
            }
            String action = String.valueOf(data.get("action"));
            switch (action) {
                case "vchat":
                    One2OneChannelInfo vchatChannelInfo = new One2OneChannelInfo();
                    // "vchat" and "achat" payloads must carry both "channel" and "user".
                    vchatChannelInfo.setChannelId(data.get("channel").toString());
                    vchatChannelInfo.setTargetUserId(data.get("user").toString());
                    vchatChannelInfo.setRole(1);
                    RouterUtils.startVideoChatFromNotification(this, vchatChannelInfo, true, false, false);
                    break;
                // These actions are accepted but open nothing.
                case "meet-vchat":
                    break;
                case "achat": //语音
                    One2OneChannelInfo achatChannelInfo = new One2OneChannelInfo();
                    achatChannelInfo.setChannelId(data.get("channel").toString());
                    achatChannelInfo.setTargetUserId(data.get("user").toString());
                    achatChannelInfo.setRole(1);
                    RouterUtils.startAudioChatFromNotification(this, achatChannelInfo, true, false, false);
                    break;
                case "meet-achat":
                case "meet-sayhi":
                    break;
                case "vchat-orders":
                    break;
                case "achat-orders":
                    break;
                case "cash": //收益变化
                    RouterUtils.openWeb(this, PageRoute.buildUrl("integral-detail/3"));
                    break;
                case "profile":
                    // "profile", "im" and "im_team" payloads must carry "user".
                    RouterUtils.openProfile(this, data.get("user").toString());
                    break;
                case "im":

                    // A customer-service sender opens the service chat with a fixed title.
                    // Otherwise the normal chat opens with the sender's trimmed nickname.
                    if (ChatUserInfoCache.getCustomerServiceIds() != null && ChatUserInfoCache.getCustomerServiceIds().contains(data.get("user").toString())) {
                        RouterUtils.openServiceChat(this, data.get("user").toString(), "客服", false);
                    } else if (ChatUserInfoCache.getCustomerServiceIds() != null && ChatUserInfoCache.getCustomerServiceIds().contains(AccountManager.getUserId())) {

                        RouterUtils.openChat((Context) this, data.get("user").toString(),
                                message.getFromNick().trim());
                    } else {
                        RouterUtils.openChat((Context) this, data.get("user").toString(),
                                message.getFromNick().trim());
                    }
                    break;
                case "fans": //用户进入自己的粉丝页
                    RouterUtils.openFans((Context) this, 1);
                    break;
                case "im_team": //用户进入队伍IM聊天
                    // Here "user" must parse as an int, or parseInt throws NumberFormatException.
                    RouterUtils.openTeamChat(this, Integer.parseInt(data.get("user").toString()));
                    break;
                default:
                    break;
            }
        }
    }
}
