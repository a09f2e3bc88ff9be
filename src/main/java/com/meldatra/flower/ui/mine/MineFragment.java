/*
 * Shows the signed-in user's own profile page: avatar, name, ID, counts, wallet, and a list of
 * entries that open other screens, mostly web pages addressed through PageRoute. refreshUserInfo
 * paints the views from the account and setting info cached in AccountManager. MinePresenter
 * reloads the account and calls back through the MineView methods. RxBus events for login, account
 * or setting updates, channel status and the task red dot re-run the matching refresh. Setup runs
 * in onCreateView, onHiddenChanged refreshes when the page is shown again, and the two polling
 * entries follow onResume, onPause and onDestroy.
 */
package com.meldatra.flower.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.TaskCompleteRedDot;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.rxbus.event.GetChannelStatusEvent;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.rxbus.event.TaskCompleteRedDotEvent;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserLoginEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.BbzSwipeRefreshLayout;
import com.meldatra.flower.widget.MineFunctionView;
import com.meldatra.flower.widget.MineItemPollView;
import com.meldatra.flower.widget.MineItemView;
import com.meldatra.flower.widget.MineNumNatureView;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

import core.common.base.web.PageRoute;
import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import common.app.core.mvp.mine.MineView;
import common.app.core.mvp.mine.MinePresenter;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.AuthChecker;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.SpUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.CommonUtils;
import common.app.core.widget.dialog.InviteCodeDialog;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 我的页面。
 */
public class MineFragment extends BaseMvpFragment<MineView, MinePresenter> implements SwipeRefreshLayout.OnRefreshListener, MineView {

    /**
     * The fragment registers itself as this layout's refresh listener in initViews, so a pull
     * gesture lands in onRefresh.
     */
    @BindView(R.id.bbzsrl_refresh)
    public BbzSwipeRefreshLayout srlRefresh;

    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;

    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;

    @BindView(com.funnychat.mask.R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.vv_rm_level)
    public VipView vvRmLevel;

    //联系人
    @BindView(R.id.mnnv_friend)
    public MineNumNatureView mnnvFriend;
    //粉丝
    @BindView(R.id.mnnv_fans)
    public MineNumNatureView mnnvFans;
    //关注
    @BindView(R.id.mnnv_follow)
    public MineNumNatureView mnnvFollow;

    //动态
    @BindView(R.id.mfv_dynamic)
    public MineFunctionView mfvDynamic;
    //私密照片
    @BindView(R.id.mfv_private_photo)
    public MineFunctionView mfvPrivatePhoto;


    // 我的钱包
    @BindView(R.id.imv_mine_wallet)
    public MineItemView mivMineWallet;

    // 邀请好友
    @BindView(R.id.miv_mine_invite_friend)
    public MineItemPollView mivMineInviteFriend;

    // 福利任务
    @BindView(R.id.miv_mine_crous)
    public MineItemPollView mivMineCrous;

    // 真人认证
    @BindView(R.id.miv_mine_real_certification)
    public MineItemView mivMineRealCertification;

    // 我的收益
    @BindView(R.id.miv_mine_income)
    public MineItemView mivMineIncome;

    // 实名认证
    @BindView(R.id.miv_mine_certification)
    public MineItemView mivMineCertification;

    // 绑定邀请码
    @BindView(R.id.miv_bind_code)
    public MineItemPollView mivBindCode;

    // 魅力等级
    @BindView(R.id.miv_mine_rm_level)
    public MineItemView mivMineRmLevel;

    // 帮助中心
    @BindView(R.id.miv_mine_help)
    public MineItemView mivMineHelp;

    //个人资料
    @BindView(R.id.mfv_personal_data)
    public MineFunctionView mfvPersonalData;

    //聊天设置
    @BindView(R.id.miv_mine_chat_settings)
    public MineItemView mivMineChatSettings;

    // 用户信息
    public UserAccount userAccount;

    //体验卡
    @BindView(R.id.miv_mine_try_chat_card)
    public MineItemView mivMineTryChatCard;

    /**
     * Assigned only in newInstance, yet passed to dp2px, every router call, the loading dialog and
     * the invite-code dialog, so all of those depend on the fragment having been built through
     * that factory.
     */
    public BaseActivity activity;

    /**
     * Set by loadInitialData; when the page becomes visible it decides between a first full load
     * and a plain presenter refresh.
     */
    public boolean dataLoaded;
    /**
     * Set at the end of initViews; onHiddenChanged checks it before repeating view setup and event
     * subscription.
     */
    public boolean viewsInitialized;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {    //可以看到当前页面
            // onCreateView already runs initViews, which sets the flag, so after creation this
            // branch is skipped and the RxBus handlers are not subscribed a second time;
            // subscribing twice would run every handler twice per event.
            if (!viewsInitialized) {
                initViews();
                registerRxBusEvents();
            }
            if (!dataLoaded) {
                loadInitialData();
            } else {
                onRefresh();
            }
        }
    }

    /**
     * Each subscription goes through addDisposable, which hands its disposal to the base fragment.
     * The login, account and setting events repaint only from cached AccountManager data, while
     * LocalUserInfoUpdatedEvent goes through onRefresh and asks the presenter to reload.
     */
    private void registerRxBusEvents() {
        //登录成功
        addDisposable(RxBus.getDefault().subscribe(UserLoginEvent.class, userLoginEvent -> refreshUserInfo()));

        //用户账号信息更新
        addDisposable(RxBus.getDefault().subscribe(UserAccountUpdatedEvent.class, userAccountUpdatedEvent -> refreshUserInfo()));

        addDisposable(RxBus.getDefault().subscribe(UserSettingUpdatedEvent.class, userSettingUpdatedEvent -> refreshUserInfo()
        ));

        //本地用户信息更新后重新加载
        addDisposable(RxBus.getDefault().subscribe(LocalUserInfoUpdatedEvent.class, localUserInfoUpdatedEvent -> onRefresh()));


        //获取渠道状态
        addDisposable(RxBus.getDefault().subscribe(GetChannelStatusEvent.class, getChannelStatusEvent -> applyAuditLayout()));

        //获取新手任务红点状态
        addDisposable(RxBus.getDefault().subscribe(TaskCompleteRedDotEvent.class, taskCompleteRedDotEvent ->
                refreshTaskRedDot()
        ));
    }

    private void initViews() {
        // 设置顶部背景
        RelativeLayout.LayoutParams topBgLayoutParams = (RelativeLayout.LayoutParams) ivTopBg.getLayoutParams();
        // The height is 234 dp converted to pixels plus the status bar height, so the background
        // also covers the status bar area; at density 3 with a 72 px bar that gives 702 + 72 = 774
        // px. The cast requires the view's parent to be a RelativeLayout.
        topBgLayoutParams.height = AutoSizeUtils.dp2px(activity, 234) + ScreenUtils.getStatusBarHeight();
        ivTopBg.setLayoutParams(topBgLayoutParams);

        // 设置下拉刷新
        srlRefresh.setOnRefreshListener(this);
        // The spinner starts just below the status bar and stops 70 dp further down;
        // requireNonNull throws if the fragment is not attached to a context.
        srlRefresh.setProgressViewOffset(false, ScreenUtils.getStatusBarHeight(), AutoSizeUtils.dp2px(Objects.requireNonNull(getContext()), 70));

        viewsInitialized = true;

        //应用渠道布局
        applyAuditLayout();
    }

    /**
     * Only ever hides views and moves one margin; a later call when the channel is not an audit
     * channel restores nothing.
     */
    private void applyAuditLayout() {
        if (CommonUtils.isAuditChannel()) {
            mfvDynamic.setVisibility(View.GONE);
            mfvPrivatePhoto.setVisibility(View.GONE);
            mivMineInviteFriend.setVisibility(View.GONE);
            mivMineHelp.setVisibility(View.GONE);
            mivMineIncome.setVisibility(View.GONE);
            mivMineRmLevel.setVisibility(View.GONE);

            //居中个人资料
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mfvPersonalData.getLayoutParams();
            // With the entries beside it gone, a 168 dp left margin moves the personal data entry
            // to the centre; the cast requires a LinearLayout parent.
            layoutParams.leftMargin = AutoSizeUtils.dp2px(activity, 168);
            mfvPersonalData.setLayoutParams(layoutParams);
        }
    }

    /**
     * 加载初始数据
     */
    private void loadInitialData() {
        // The presenter reload is requested first, then the page is painted at once from whatever
        // AccountManager holds, and the red dot is read from preferences.
        presenter.loadUserAccount();
        refreshUserInfo();
        refreshTaskRedDot();
        dataLoaded = true;
    }

    //任务红点
    private void refreshTaskRedDot() {
        // Reads a JSON string saved under TASK_COMPLETE_RED; when it is missing or empty the red
        // dot keeps its current visibility.
        String todayTaskCompleteRed = SpUtils.getInstance().getString("TASK_COMPLETE_RED", null);
        if (!TextUtils.isEmpty(todayTaskCompleteRed)) {
            TaskCompleteRedDot taskCompleteRedDot = new Gson().fromJson(todayTaskCompleteRed, TaskCompleteRedDot.class);
            mivMineCrous.setRedDotVisibility(taskCompleteRedDot.isShowRed() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Repaints only from cached data without asking the presenter, then stops the pull-to-refresh
     * spinner.
     */
    @Override
    public void onRefreshRequested() {
        refreshUserInfo();
        srlRefresh.setRefreshing(false);
    }

    /**
     * Paints nothing when there is no cached account. When setting info is missing, it starts
     * loading it and returns before any view changes, so the page stays as it was until this
     * method runs again.
     */
    private void refreshUserInfo() {
        userAccount = AccountManager.getUserAccount();
        if (userAccount == null) {
            return;
        }

        UserSettingInfo userSettingInfo = AccountManager.getUserSettingInfo();
        if (userSettingInfo == null) {
            AccountManager.loadUserSettingInfo();
            return;
        }

        // Gender value 1 outside the audit channel shows the try-chat card, and value 2 shows chat
        // settings; any other gender value hides both.
        mivMineTryChatCard.setVisibility(userAccount.getGender() == 1 && !CommonUtils.isAuditChannel() ? View.VISIBLE : View.GONE);
        mivMineChatSettings.setVisibility(userAccount.getGender() == 2 && !CommonUtils.isAuditChannel() ? View.VISIBLE : View.GONE);

        tvUserName.setText(userAccount.getNickname());
        // Fills the id_ format string with the user ID.
        tvUserId.setText(String.format(ResourceUtils.getString(R.string.id_), userAccount.getUserId()));
        vvRmLevel.setLevel(userAccount.getGender(), userAccount.getRichLevel(), userAccount.getLevel());

        // vipType 0 gives the silver frame with a white name, 1 gives the gold frame with the
        // ffe34b colour, and any other value hides the frame and keeps the name white.
        switch (userAccount.getVipType()) {
            case 0:  //普通用户
                uivIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
            case 1:  //vip
                uivIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.ffe34b));
                break;
            default:
                uivIcon.hideAvatarFrame();
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
        }

        uivIcon.setUserIcon(userAccount.getAvatar());

        mnnvFriend.setData(userAccount.getFriendNum());

        mnnvFans.setData(userAccount.getFansNum());

        mnnvFollow.setData(userAccount.getConcernNum());

        mivMineWallet.setDetail(NumberFormatUtils.formatDiamonds(userAccount.getDiamondsNum()), ResourceUtils.getColor(R.color.cfec03b));
        mivMineWallet.setDetailDrawableLeft(R.mipmap.mine_icon_diamond);

        //收益
        if (!userAccount.isTeamFlag()) {
            // Only non-team accounts get the coin balance here; for team accounts the income entry
            // keeps whatever detail it already showed.
            mivMineIncome.setDetail(NumberFormatUtils.formatCoins(userAccount.getCoinsNum()), ResourceUtils.getColor(R.color.c858585));
            mivMineIncome.setDetailDrawableLeft(R.mipmap.mine_icon_coin);
        }

        // 邀请好友
        mivMineInviteFriend.setPollData(userAccount.getInviteMessage(), ResourceUtils.getColor(R.color.c858585));

        // 福利任务
        mivMineCrous.setVisibility(userAccount.isFinishGreenHandTask() ? View.GONE : View.VISIBLE);
        mivMineCrous.setPollData(userAccount.getTaskNewMessage(), Color.WHITE);

        // 是否实名认证
        if (userAccount.isIdentityCheck()) {
            // A verified account gets the label and stops taking clicks; the else branch makes it
            // clickable again but leaves any earlier detail text in place.
            mivMineCertification.setDetail("已认证", ResourceUtils.getColor(R.color.c858585));
            mivMineCertification.setClickable(false);
        } else {
            mivMineCertification.setClickable(true);
        }

        // 部分界面根据用户身份而显示不同
        int userGender = userAccount.getGender();
        // For gender value 2 the level row shows the charm value only when AuthChecker authorizes
        // and the channel is not the audit one. For other genders this method sets the row's name
        // and wealth value but never its visibility.
        if (userGender == 2) {
            // 魅力分
            if (!AuthChecker.isAuthorized() || CommonUtils.isAuditChannel()) {
                mivMineRmLevel.setVisibility(View.GONE);
            } else {
                mivMineRmLevel.setVisibility(View.VISIBLE);
                mivMineRmLevel.setName("魅力分 ");
                mivMineRmLevel.setDetail(String.valueOf(userAccount.getmValue()), ResourceUtils.getColor(R.color.c858585));
            }
            // 真人认证
            mivMineRealCertification.setVisibility(View.VISIBLE);
            String status = "去认证";
            // Maps the live certification status to a label: -1 and any value not listed keep the
            // default, 0 means under review, 1 passed, 2 rejected.
            switch (userSettingInfo.getLiveCertificationStatus()) {
                case -1:
                    status = "去认证";
                    break;
                case 0:
                    status = "审核中";
                    break;
                case 1:
                    status = "审核通过";
                    break;
                case 2:
                    status = "审核不通过";
                    break;
            }
            mivMineRealCertification.setDetail(status, ResourceUtils.getColor(R.color.c858585));
        } else {
            // 财富等级
            mivMineRmLevel.setName("土豪值  ");
            mivMineRmLevel.setDetail(String.valueOf(userAccount.getRichValue()), ResourceUtils.getColor(R.color.c858585));
            // 真人认证
            mivMineRealCertification.setVisibility(View.GONE);
        }

        // 绑定邀请码信息 在限制时间内显示
        if (userAccount.getBindInviteCodeCountDown() > 0 && !userAccount.isTeamFlag()) {
            // Shown only while the countdown is positive and the account is not a team account;
            // for example 3600 shows the row and 0 hides it.
            mivBindCode.setVisibility(View.VISIBLE);
        } else {
            mivBindCode.setVisibility(View.GONE);
        }

        // This check runs last so that it overrides the visibility set earlier for the invite and
        // task entries.
        if (userAccount.isTeamFlag()) {
            //渠道商隐藏邀请码以及福利中心
            mivMineInviteFriend.setVisibility(View.GONE);
            mivMineCrous.setVisibility(View.GONE);
        }
    }

    /**
     * The only place the hosting activity is stored on the fragment.
     */
    public static MineFragment newInstance(MainActivity activity) {
        MineFragment mineFragment = new MineFragment();
        mineFragment.activity = activity;
        return mineFragment;
    }

    @Override
    public void onDestroy() {
        // Polling is stopped before the base class tears the fragment down.
        setItemPollingEnabled(false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        setItemPollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setItemPollingEnabled(true);
    }

    /**
     * Turns polling on the two poll entries on or off; the null checks keep lifecycle calls from
     * failing while the views are not bound.
     */
    private void setItemPollingEnabled(boolean enabled) {
        if (mivMineInviteFriend != null) {
            mivMineInviteFriend.setPolling(enabled);
        }
        if (mivMineCrous != null) {
            mivMineCrous.setPolling(enabled);
        }
    }

    @Override
    public void onBindCodeCountdown(long seconds) {
        // Zero or a negative value means the bind window has closed: the entry is hidden first,
        // then the user is told. A positive value opens the dialog with the remaining
        // seconds.
        if (seconds <= 0) {
            mivBindCode.setVisibility(View.GONE);
            // 绑定邀请码倒计时结束关闭倒计时显示后再通知用户
            ToastUtils.getInstance().show(R.string.time_limited_cant_bind_invite_code);
            return;
        }

        // The dialog gets the hosting activity and the remaining seconds from the presenter.
        InviteCodeDialog.create(activity, seconds).show();
    }

    @Override
    public void stopRefreshing() {
        // The presenter calls this to end the spinner that onRefresh left running.
        srlRefresh.setRefreshing(false);
    }

    @OnClick({R.id.rl_user_info_holder, R.id.imv_mine_wallet, R.id.tv_copy_user_id,
            R.id.miv_mine_rucksack, R.id.miv_mine_invite_friend, R.id.miv_bind_code,
            R.id.miv_mine_crous, R.id.miv_mine_rm_level, R.id.miv_mine_income, R.id.miv_mine_certification,
            R.id.miv_mine_contact_customer_service, R.id.miv_mine_contact_system_settings,
            R.id.miv_mine_vip_member, R.id.miv_mine_real_certification, R.id.miv_mine_help,
            R.id.mnnv_friend, R.id.mnnv_fans, R.id.mnnv_follow, R.id.mfv_dynamic,
            R.id.mfv_private_photo, R.id.mfv_personal_data, R.id.miv_mine_chat_settings,
            R.id.miv_mine_try_chat_card})
    public void onViewClicked(View view) {
        // Most branches log a click under the page name and an entry label through trackEvent,
        // then route through RouterUtils, often to a web page built from a PageRoute path.
        switch (view.getId()) {
            case R.id.rl_user_info_holder:
                //资料编辑
                trackEvent("我的", "资料编辑");
                RouterUtils.openEditProfile(activity);
                break;
            case R.id.imv_mine_wallet:
                trackEvent("我的", "我的钱包");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-wallet"));
                break;
            case R.id.tv_copy_user_id:
                // Uses the account cached by the last refreshUserInfo call, which stays null until
                // an account has been found.
                CommonUtils.copyToClipboard(activity, userAccount.getUserId());
                break;
            case R.id.miv_mine_rucksack:
                //背包
                trackEvent("我的", "我的背包");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-backpack"));
                break;
            case R.id.miv_mine_invite_friend:

                trackEvent("我的", "邀请好友");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-invite"));
                break;
            case R.id.miv_mine_crous:
                //福利任务
                trackEvent("我的", "福利任务");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("base-task"));
                break;
            case R.id.miv_bind_code:
                // Only asks the presenter; the countdown comes back through onBindCodeCountdown,
                // which either shows the dialog or hides this entry.
                presenter.requestBindCodeCountdown();
                break;
            case R.id.miv_mine_rm_level:
                // Gender value 2 opens the charm page, or an intro page for team accounts; every
                // other gender opens the wealth intro page.
                if (userAccount.getGender() == 2) {
                    trackEvent("我的", "魅力值");
                    if (userAccount.isTeamFlag()){
                        RouterUtils.openWebPage(activity, PageRoute.buildUrl("intro-page/3/1"));
                    }else {
                        RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-charm"));
                    }
                } else {
                    trackEvent("我的", "土豪值");
                    RouterUtils.openWebPage(activity, PageRoute.buildUrl("intro-page/3/2"));
                }
                break;
            case R.id.miv_mine_income:
                //我的收益
                trackEvent("我的", "我的收益");
                // Team accounts get a separate income page path.
                if (userAccount.isTeamFlag()) {
                    RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-income-steamer"));
                } else {
                    RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-income"));
                }
                break;
            case R.id.miv_mine_chat_settings:
                // 聊天设置
                trackEvent("我的", "聊天设置");
                RouterUtils.openChatSettings(activity);
                break;
            case R.id.miv_mine_certification:
                //实名认证
                trackEvent("我的", "实名认证");
                RouterUtils.openIdentityCertification(activity);
                break;
            case R.id.miv_mine_contact_customer_service:
                // 联系客服
                trackEvent("我的", "联系客服");
                RouterUtils.openCustomerService(activity, ResourceUtils.getString(R.string.custome_service), ResourceUtils.getString(R.string.mine));
                break;
            case R.id.miv_mine_contact_system_settings:
                // 系统设置
                trackEvent("我的", "系统设置");
                RouterUtils.openSystemSettings(activity);
                break;
            case R.id.miv_mine_vip_member:
                // vip会员
                trackEvent("我的", "VIP会员");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-vip"));
                break;
            case R.id.miv_mine_real_certification:
                // 真人认证
                trackEvent("我的", "真人认证");
                RouterUtils.openRealCertification(activity);
                break;
            case R.id.miv_mine_help:
                //帮助中心
                trackEvent("我的", "帮助中心");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("intro-view"));
                break;

            case R.id.mnnv_friend:
                trackEvent("我的", "联系人");
                // The friend, fans and follow counters open the same screen with tab index 0, 1 or
                // 2 and share one tracking label.
                RouterUtils.openFans(activity, 0);
                break;
            case R.id.mnnv_fans:
                trackEvent("我的", "联系人");
                RouterUtils.openFans(activity, 1);
                break;
            case R.id.mnnv_follow:
                trackEvent("我的", "联系人");
                RouterUtils.openFans(activity, 2);
                break;
            case R.id.mfv_dynamic:
                trackEvent("我的", "动态");
                RouterUtils.openDynamic(activity, null);
                break;
            case R.id.mfv_private_photo:
                ToastUtils.getInstance().show(R.string.coding);
                break;
            case R.id.mfv_personal_data:
                // Reads the user ID from AccountManager instead of the cached userAccount field.
                RouterUtils.openUserProfile(activity, AccountManager.getUserId());
                break;
            case R.id.miv_mine_try_chat_card:
                trackEvent("我的", "卡券包");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-chatcard"));
                break;
        }
    }

    @NonNull
    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public MineView getMvpView() {
        // Returning this lets the presenter call the MineView methods on this fragment.
        return this;
    }

    @Override
    public void showLoading() {
        // Both loading methods fetch the base class loading dialog for the stored activity.
        getLoadingDialog(activity).show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onRefresh() {
        // Used for pull-to-refresh, for visibility changes and for LocalUserInfoUpdatedEvent; it
        // only starts a reload, and the spinner is stopped through stopRefreshing or
        // onRefreshRequested.
        presenter.loadUserAccount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own layout attributes are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Views must be bound before initViews and the refresh methods touch them, and the
        // unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this, view));
        initViews();
        registerRxBusEvents();
        loadInitialData();
        return view;
    }

}
