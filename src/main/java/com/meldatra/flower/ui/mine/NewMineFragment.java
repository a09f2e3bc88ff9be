/*
 * Shows the signed-in user's profile page from the account cached in AccountManager: avatar and
 * VIP frame, certification badges, level, wallet numbers and a set of menu rows. onCreateView
 * binds the views and then runs initViews, subscribeEvents and loadInitialData in that order. If
 * views or data are not set up yet, onHiddenChanged repeats those steps when the fragment becomes
 * visible. Later updates come from pull-to-refresh, from RxBus events and from the MineView
 * callbacks. onRefreshRequested and stopRefreshing repaint from the cache and end the spinner.
 * Clicks are routed through RouterUtils to screens or web pages, and the two polling rows poll
 * only while the fragment is resumed.
 */
package com.meldatra.flower.ui.mine;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.TaskCompleteRedDot;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.rxbus.event.GetChannelStatusEvent;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.rxbus.event.TaskCompleteRedDotEvent;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserLoginEvent;
import com.meldatra.flower.rxbus.event.UserSettingUpdatedEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.BbzSwipeRefreshLayout;
import com.meldatra.flower.widget.MineItemPollView;
import com.meldatra.flower.widget.MineItemView;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

import core.common.base.web.PageRoute;
import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import common.app.core.mvp.mine.MinePresenter;
import common.app.core.mvp.mine.MineView;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.AuthChecker;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.SpUtils;
import com.meldatra.flower.utils.RouterUtils;
import common.app.core.widget.dialog.InviteCodeDialog;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Serves as its own MineView and as the swipe listener of srlRefresh, so both the presenter and
 * the pull gesture call back into this instance.
 */
public class NewMineFragment extends BaseMvpFragment<MineView, MinePresenter> implements MineView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.bbzsrl_refresh)
    public BbzSwipeRefreshLayout srlRefresh;
    @BindView(R.id.v_top_bg)
    public View vTopBg;
    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;
    @BindView(R.id.iv_vip_holder)
    public ImageView ivVipHolder;
    @BindView(R.id.tv_certification)
    public TextView tvCertification;
    @BindView(R.id.vv_view)
    public VipView vvView;
    @BindView(R.id.cl_female_wallet_holder)
    public ConstraintLayout clFemaleWalletHolder;
    @BindView(R.id.miv_mine_chat_settings)
    public MineItemView mivMineChatSettings;
    @BindView(R.id.miv_mine_crous)
    public MineItemPollView mivMineCrous;
    @BindView(R.id.miv_mine_dynamic)
    public LinearLayout mivMineDynamic;
    @BindView(R.id.miv_mine_invite_friend)
    public MineItemPollView mivMineInviteFriend;
    @BindView(R.id.miv_mine_help)
    public MineItemView mivMineHelp;
    @BindView(R.id.miv_mine_rucksack)
    public MineItemView mivMineRucksack;
    @BindView(R.id.tv_level_name)
    public TextView tvLevelName;
    @BindView(R.id.cl_male_wallet_holder)
    public ConstraintLayout clMaleWalletHolder;
    @BindView(R.id.tv_certification_ed)
    public TextView tvCertificationEd;
    @BindView(R.id.tv_real_man_certification)
    public TextView tvRealManCertification;
    @BindView(R.id.tv_real_certification_ed)
    public TextView tvRealCertificationEd;
    @BindView(com.funnychat.mask.R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.tv_male_diamond_num)
    public TextView tvMaleDiamondNum;
    @BindView(R.id.tv_female_diamond_num)
    public TextView tvFemaleDiamondNum;
    @BindView(R.id.tv_female_coin_num)
    public TextView tvFemaleCoinNum;
    @BindView(R.id.tv_male_power_num)
    public TextView tvMalePowerNum;
    @BindView(R.id.tv_female_power_num)
    public TextView tvFemalePowerNum;
    @BindView(R.id.tv_male_rechrge_btn)
    public TextView tvRechrgeBtn;
    @BindView(R.id.miv_date_book)
    public MineItemView mivDateBook;
    @BindView(R.id.miv_bind_code)
    public MineItemPollView mivBindCode;
    /**
     * Set by newInstance, or taken from getActivity() in onCreateView when still null; used for
     * routing, dialogs and dp conversion.
     */
    public BaseActivity activity;
    /**
     * Snapshot read by refreshUserInfo; stays null until then or when no account is cached, which
     * is why several click cases check it.
     */
    public UserAccount userAccount;

    /**
     * Set inside initViews so onHiddenChanged does not configure the views and register the event
     * handlers a second time.
     */
    public boolean viewsInitialized = false;   // View 是否已初始化
    /**
     * Set at the end of loadInitialData; after that, becoming visible triggers onRefresh instead
     * of a full initial load.
     */
    public boolean dataLoaded = false;          // 数据是否已加载

    /**
     * Only hides rows and never shows them again. It runs from initViews and again on
     * GetChannelStatusEvent, so a restriction learned after setup still takes effect.
     */
    private void hideRestrictedItems() {
        if (CommonUtils.isChannelRestricted()) {
            mivMineDynamic.setVisibility(View.GONE);
            mivMineInviteFriend.setVisibility(View.GONE);
            mivMineHelp.setVisibility(View.GONE);
            mivDateBook.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter for a fresh account and also paints at once from the cached account, so
     * the page is filled while the request is pending.
     */
    private void loadInitialData() {
        mPresenter.loadUserAccount();                // 请求用户信息
        refreshUserInfo();
        refreshTaskRedDot();

        dataLoaded = true;
    }

    /**
     * Each subscription is passed to addDisposable. Calling this twice would register every
     * handler twice, so callers guard it with viewsInitialized.
     */
    private void subscribeEvents() {
        addDisposable(RxBus.getInstance().subscribe(UserLoginEvent.class, e -> refreshUserInfo()));
        addDisposable(RxBus.getInstance().subscribe(UserAccountUpdatedEvent.class, e -> refreshUserInfo()));
        addDisposable(RxBus.getInstance().subscribe(UserSettingUpdatedEvent.class, e -> refreshUserInfo()));
        // Unlike the other events, which repaint from the cached account, this one starts a full
        // reload through the presenter.
        addDisposable(RxBus.getInstance().subscribe(LocalUserInfoUpdatedEvent.class, e -> onRefresh()));
        addDisposable(RxBus.getInstance().subscribe(GetChannelStatusEvent.class, e -> hideRestrictedItems()));
        addDisposable(RxBus.getInstance().subscribe(TaskCompleteRedDotEvent.class, e -> refreshTaskRedDot()));

    }

    private void initViews() {
        // 顶部背景高度加上状态栏高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vTopBg.getLayoutParams();
        // Background height is 241 dp converted to pixels plus the status bar height. For example,
        // if 241 dp becomes 723 px and the status bar is 72 px, the view is 795 px tall.
        layoutParams.height = AutoSizeUtils.dp2px(activity, 241) + ScreenUtils.getStatusBarHeight();
        vTopBg.setLayoutParams(layoutParams);
        // 设置下拉刷新
        srlRefresh.setOnRefreshListener(this);
        // The refresh spinner starts at the status bar height and travels to 70 dp, so it appears
        // below the status bar.
        srlRefresh.setProgressViewOffset(false,
                ScreenUtils.getStatusBarHeight(), AutoSizeUtils.dp2px(Objects.requireNonNull(getContext()), 70));

        // The flag is set before the gender-specific setup below; the fields used there are
        // already bound by this point.
        viewsInitialized = true;                     // 标记 View 已初始化

        // 性别相关 UI 切换
        if (AccountManager.getGender() == 2) {
            tvLevelName.setText(R.string.actractive_level);
            mivMineRucksack.setVisibility(View.GONE);
            mivMineChatSettings.setVisibility(View.VISIBLE);
            if (AuthChecker.canShowDateBook())
                mivDateBook.setVisibility(View.VISIBLE);
            clFemaleWalletHolder.setVisibility(View.VISIBLE);
        } else {
            tvLevelName.setText(R.string.rich_level);
            mivMineRucksack.setVisibility(View.VISIBLE);
            mivMineChatSettings.setVisibility(View.GONE);
            mivDateBook.setVisibility(View.GONE);
            clMaleWalletHolder.setVisibility(View.VISIBLE);
        }

        // 隐藏受限项
        hideRestrictedItems();
    }

    /**
     * Reads a JSON string stored under TASK_COMPLETE_RED and sets the task row's red dot from
     * isShowRed. When the value is null or empty, the dot is left unchanged.
     */
    private void refreshTaskRedDot() {
        String taskCompleteRedChache = SpUtils.getInstance().getString("TASK_COMPLETE_RED", null);
        if (!TextUtils.isEmpty(taskCompleteRedChache)) {
            TaskCompleteRedDot taskCompleteRedDot = new Gson().fromJson(taskCompleteRedChache, TaskCompleteRedDot.class);
            mivMineCrous.setRedDotVisibility(taskCompleteRedDot.isShowRed() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Repaints the whole header and wallet from the cached account. With no cached account, it
     * returns and leaves every view as it was.
     */
    private void refreshUserInfo() {
        userAccount = AccountManager.getUserAccount();
        if (userAccount == null) {
            return;
        }
        // Recomputes chat settings visibility from the account's gender and the channel
        // restriction, which overrides what initViews set from AccountManager.getGender().
        mivMineChatSettings.setVisibility(userAccount.getGender() == 2 && !CommonUtils.isChannelRestricted() ?
                View.VISIBLE : View.GONE);
        tvUserName.setText(userAccount.getNickname());

        // VIP type 0 uses the silver frame with a white name, and 1 uses the gold frame with the
        // ffe34b name color. Any other value removes the frame and keeps the name white.
        switch (userAccount.getVipType()) {
            case 0:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
            case 1:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.ffe34b));
                break;

            default:
                uivIcon.hideAvatarFrame();
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.white));
                break;
        }
        uivIcon.setUserIcon(userAccount.getAvatar());

        // For gender 2, goddess certification takes precedence over real-person certification;
        // other genders check only real-person. Any certified case hides the prompt and shows
        // tvRealCertificationEd with its own background, icon and text.
        if (userAccount.getGender() == 2) {
            if (AuthChecker.isGoddessCertified()) {
                tvRealManCertification.setVisibility(View.GONE);
                tvRealCertificationEd.setVisibility(View.VISIBLE);
                tvRealCertificationEd.setBackgroundResource(R.drawable.shape_solid_ff63b0_2_a874f6_2_5fc2f3_8dp_corners_bg);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.goddess_certification_icon, null);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tvRealCertificationEd.setCompoundDrawables(drawable, null, null, null);
                tvRealCertificationEd.setText(ResourceUtils.getString(R.string.goddess));
            } else if (AuthChecker.isRealPersonCertified()) {
                tvRealManCertification.setVisibility(View.GONE);
                tvRealCertificationEd.setVisibility(View.VISIBLE);
                tvRealCertificationEd.setBackgroundResource(R.drawable.shape_solid_eb53a7_2_ffc51b_8dp_corners_bg);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.live_certification_icon, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRealCertificationEd.setCompoundDrawables(drawable, null, null, null);
                tvRealCertificationEd.setText(ResourceUtils.getString(R.string.live_people));
            } else {
                tvRealManCertification.setVisibility(View.VISIBLE);
                tvRealCertificationEd.setVisibility(View.GONE);
            }
        } else {
            if (AuthChecker.isRealPersonCertified()) {
                tvRealManCertification.setVisibility(View.GONE);
                tvRealCertificationEd.setVisibility(View.VISIBLE);
                tvRealCertificationEd.setBackgroundResource(R.drawable.shape_solid_eb53a7_2_ffc51b_8dp_corners_bg);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.live_certification_icon, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRealCertificationEd.setCompoundDrawables(drawable, null, null, null);
                tvRealCertificationEd.setText(ResourceUtils.getString(R.string.live_people));
            } else {
                tvRealManCertification.setVisibility(View.VISIBLE);
                tvRealCertificationEd.setVisibility(View.GONE);
            }
        }


        // Exactly one of the two identity texts is visible: the prompt when unchecked, the done
        // label when checked.
        if (userAccount.isIdentityCheck()) {
            tvCertification.setVisibility(View.GONE);
            tvCertificationEd.setVisibility(View.VISIBLE);
        } else {
            tvCertification.setVisibility(View.VISIBLE);
            tvCertificationEd.setVisibility(View.GONE);
        }
        // The user id is inserted into the R.string.id_ format template.
        tvUserId.setText(String.format(ResourceUtils.getString(R.string.id_), userAccount.getUserId()));

        // Uses the same VIP type mapping as the avatar frame: 0 silver, 1 gold, anything else the
        // none image.
        switch (userAccount.getVipType()) {
            case 0:
                ivVipHolder.setImageResource(R.mipmap.mine_vip_silver);
                break;
            case 1:
                ivVipHolder.setImageResource(R.mipmap.mine_vip_gold);
                break;
            default:
                ivVipHolder.setImageResource(R.mipmap.mine_vip_none);
                break;

        }

        // VipView receives the gender together with both the rich level and the level; which one
        // it displays is decided inside VipView.
        vvView.setLevel(userAccount.getGender(), userAccount.getRichLevel(), userAccount.getLevel());

        // Both the male and female wallet fields are filled on every refresh, whichever holder is
        // visible.
        tvFemaleCoinNum.setText(NumberFormatUtils.formatCoins(userAccount.getCoinsNum()));
        tvMaleDiamondNum.setText(NumberFormatUtils.formatDiamonds(userAccount.getDiamondsNum()));
        tvFemaleDiamondNum.setText(NumberFormatUtils.formatDiamonds(userAccount.getDiamondsNum()));
        tvMalePowerNum.setText(NumberFormatUtils.formatPower(userAccount.getPowerNum()));
        tvFemalePowerNum.setText(NumberFormatUtils.formatPower(userAccount.getPowerNum()));
        mivMineInviteFriend.setPollData(userAccount.getInviteMessage(), ResourceUtils.getColor(R.color.c858585));
        mivMineCrous.setPollData(userAccount.getTaskNewMessage(), Color.WHITE);

        // The bind-code row shows only while the countdown is positive and the account is not a
        // team account. For example, a countdown of 0 or a set team flag hides it.
        if (userAccount.getBindInviteCodeCountDown() > 0 && !userAccount.isTeamFlag()) {
            mivBindCode.setVisibility(View.VISIBLE);
        } else {
            mivBindCode.setVisibility(View.GONE);
        }
        // Team accounts hide the invite and task rows; this block only hides them and never shows
        // them.
        if (userAccount.isTeamFlag()) {
            mivMineInviteFriend.setVisibility(View.GONE);
            mivMineCrous.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the activity directly in the field. A fragment created by the system through the
     * no-argument constructor leaves it null, and onCreateView falls back to getActivity().
     */
    public static NewMineFragment newInstance(MainActivity activity) {
        final NewMineFragment fragment = new NewMineFragment();
        fragment.activity = activity;
        return fragment;
    }

    /**
     * Null checks allow this to run from onPause or onDestroy even when the rows were never bound.
     */
    private void setPollViewsEnabled(boolean enabled) {
        if (mivMineInviteFriend != null) {
            mivMineInviteFriend.setPolling(enabled);
        }
        if (mivMineCrous != null) {
            mivMineCrous.setPolling(enabled);
        }
    }

    @Override
    public void onRefresh() {
        // Only starts the request; the spinner is stopped later in onRefreshRequested or
        // stopRefreshing.
        mPresenter.loadUserAccount();
    }

    @Override
    public void onBindCodeCountdown(long countDown) {
        if (countDown <= 0) {
            mivBindCode.setVisibility(View.GONE);
            ToastUtils.getInstance().show(R.string.time_limited_cant_bind_invite_code);
        } else {
            InviteCodeDialog.create(activity, countDown).show();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Repaints from the cached account and then ends the pull-to-refresh spinner.
        refreshUserInfo();
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        getLoadingDialog(activity).show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog(activity).dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent; binding has to come before initViews because
        // initViews reads the bound fields.
        View view = inflater.inflate(R.layout.fragment_mine_new, null);
        // Covers instances not created through newInstance.
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        setUnbinder(ButterKnife.bind(this, view));
        initViews();
        subscribeEvents();
        loadInitialData();

        return view;
    }

    @Override
    public void onDestroy() {
        // Polling is stopped before the base class tears the fragment down.
        setPollViewsEnabled(false);
        super.onDestroy();
    }

    /**
     * When shown, this finishes any setup that has not run yet. The first time the fragment
     * becomes visible it does the initial load; every later time it only reloads through
     * onRefresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!viewsInitialized) {              // View 尚未初始化
                initViews();
                subscribeEvents();
            }
            if (!dataLoaded) {                  // 数据尚未加载
                loadInitialData();
            }else{
                onRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment leaves the foreground and restarts in onResume.
        setPollViewsEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setPollViewsEnabled(true);
    }

    /**
     * One handler serves every clickable row; most cases record an event and then open a page.
     */
    @OnClick({R.id.fl_wallet_holder,
            R.id.iv_vip_holder,
            R.id.ll_level_holder,
            R.id.miv_bind_code,
            R.id.miv_date_book,
            R.id.miv_mine_crous,
            R.id.miv_mine_contact_system_settings,
            R.id.miv_mine_contact_customer_service,
            R.id.miv_mine_help,
            R.id.miv_mine_dynamic,
            R.id.miv_mine_invite_friend,
            R.id.miv_mine_rucksack,
            R.id.miv_mine_chat_settings,
            R.id.tv_female_coin_num, R.id.tv_female_coin_txt,
            R.id.tv_modify_data, R.id.tv_copy_user_id, R.id.tv_real_man_certification, R.id.uiv_icon, R.id.tv_certification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.miv_date_book:
                RouterUtils.openDateBook(activity);
                break;
            case R.id.tv_real_man_certification:

                trackEvent("我的", "真人认证");
                RouterUtils.openRealPersonCertification(activity);
                break;
            case R.id.tv_female_coin_num:
            case R.id.tv_female_coin_txt:
                trackEvent("我的", "我的收益");
                // Team accounts open the steamer income page; a null account falls through to the
                // regular income page.
                if (userAccount != null && userAccount.isTeamFlag()) {
                    RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-income-steamer"));
                } else {
                    RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-income"));
                }
                break;
            case R.id.fl_wallet_holder: {
                trackEvent("我的", "我的钱包");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-wallet"));
                break;
            }
            case R.id.ll_level_holder: {
                // Without a loaded account the level click does nothing, because the target page
                // depends on gender and team flag.
                if (userAccount == null) {
                    break;
                }
                if (userAccount.getGender() == 2) {
                    trackEvent("我的", "魅力值");
                    if (userAccount.isTeamFlag()) {
                        RouterUtils.openWebPage(activity, PageRoute.buildUrl("intro-page/3/1"));
                    } else {
                        RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-charm"));
                    }
                } else {
                    trackEvent("我的", "土豪值");
                    RouterUtils.openWebPage(activity, PageRoute.buildUrl("intro-page/3/2"));
                }
                break;
            }
            case R.id.uiv_icon:
                // Uses AccountManager's id rather than userAccount, so this works even before
                // refreshUserInfo has run.
                RouterUtils.openUserProfile(activity, AccountManager.getUserId());
                break;
            case R.id.iv_vip_holder:
                trackEvent("我的", "VIP会员");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-vip"));
                break;
            case R.id.miv_bind_code:
                // Asks the presenter for the countdown; the outcome is handled in
                // onBindCodeCountdown.
                mPresenter.requestBindCodeCountdown();
                break;
            case R.id.tv_modify_data:
                trackEvent("我的", "资料编辑");
                RouterUtils.openEditProfile(activity);
                break;
            case R.id.miv_mine_contact_customer_service:
                trackEvent("我的", "联系客服");
                RouterUtils.openCustomerService(activity, ResourceUtils.getString(R.string.custome_service), ResourceUtils.getString(R.string.mine));
                break;
            case R.id.miv_mine_contact_system_settings:
                trackEvent("我的", "系统设置");
                RouterUtils.openSystemSettings(activity);
                break;
            case R.id.tv_copy_user_id:
                // Copying is skipped when no account has been read yet.
                if (userAccount != null) {
                    CommonUtils.copyToClipboard(activity, userAccount.getUserId());
                }
                break;
            case R.id.miv_mine_dynamic:
                trackEvent("我的", "动态");
                RouterUtils.openDynamic(activity, null);
                break;
            case R.id.miv_mine_chat_settings:
                trackEvent("我的", "聊天设置");
                RouterUtils.openChatSettings(activity);
                break;
            case R.id.miv_mine_invite_friend:
                trackEvent("我的", "邀请好友");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-invite"));
                break;
            case R.id.miv_mine_rucksack:
                trackEvent("我的", "我的背包");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("user-backpack"));
                break;
            case R.id.miv_mine_help:
                trackEvent("我的", "帮助中心");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("intro-view"));
                break;
            case R.id.miv_mine_crous:
                trackEvent("我的", "福利任务");
                RouterUtils.openWebPage(activity, PageRoute.buildUrl("base-task"));
                break;
            case R.id.tv_certification:
                trackEvent("我的", "实名认证");
                RouterUtils.openIdentityCertification(activity);
                break;
        }
    }

    @Override
    public void stopRefreshing() {
        // Ends the spinner without repainting, unlike onRefreshRequested.
        srlRefresh.setRefreshing(false);
    }

    @NonNull
    @Override
    public MinePresenter createPresenter() {
        // A new presenter is created for this fragment; getMvpView returns this same instance as
        // its view.
        return new MinePresenter();
    }

    @Override
    public MineView getMvpView() {
        return this;
    }
}
