/*
 * Hosts the destiny screen: a collapsing header with banners, random-match buttons and promotion
 * entrances above a tab strip whose pages come from a DestinyPresenter. onCreateView binds the
 * views, lays out the header for lite or full mode, asks the presenter for tabs and banners,
 * subscribes to RxBus events and shows any entrances whose data is already in the App cache. The
 * presenter answers through the DestinyView callbacks: onTabsLoaded builds the pager,
 * postRefreshCompleteEvent reposts refreshed data to the default tab, and the match and
 * female-task callbacks open dialogs or pages. The three entrance flags and the pagerAdapter field
 * are state shared between these callbacks and the click handlers.
 */
package com.meldatra.flower.ui.destiny_new;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.Banner;
import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.DestinyTabModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.http.model.UserSettingInfo;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.rxbus.event.RefreshCompleteInfoEvent;
import com.meldatra.flower.rxbus.event.ShowFemaleDailyTasksEntranceEvent;
import com.meldatra.flower.rxbus.event.ShowNewUserSignEntranceEvent;
import com.meldatra.flower.rxbus.event.ShowPreferentialEntranceEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AutoViewPagerInDestiny;
import com.meldatra.flower.widget.dialog.ImMatchingAnimDialog;
import com.meldatra.flower.widget.dialog.NewUserSignDialog;
import com.meldatra.flower.widget.dialog.RandomMatchTypeDialog;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import core.common.base.web.PageRoute;
import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import app.core.common.ui.destiny.DestinyPagerAdapter;
import app.core.common.ui.destiny.DestinyPresenter;
import app.core.common.ui.destiny.DestinyView;
import app.core.common.utils.AppModeUtils;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import app.core.common.utils.PreferentialManager;
import com.meldatra.flower.utils.RouterUtils;
import app.core.common.widget.dialogs.CertificationTipDialog;
import core.common.base.widget.dialog.FemaleTasksDialog;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class NewDestinyFragment extends BaseMvpFragment<DestinyView, DestinyPresenter> implements DestinyView {



    @BindView(com.funnychat.mask.R.id.psl_state)
    public PageStateLayout pslState;
    @BindView(com.funnychat.mask.R.id.xtab_tabs)
    public XTabLayout xtabTabs;
    @BindView(com.funnychat.mask.R.id.vp_holder)
    public ViewPager vpHolder;
    @BindView(com.funnychat.mask.R.id.v_bg)
    public View vBg;
    @BindView(R.id.tv_filter)
    public TextView tvFilter;
    @BindView(R.id.iv_sale_entrance)
    public ImageView ivSaleEntrance;
    @BindView(R.id.iv_new_user_sign_entrance)
    public ImageView ivNewUserSignEntrance;
    @BindView(R.id.ll_entrance_holder)
    public LinearLayout llEntranceHolder;
    @BindView(com.funnychat.mask.R.id.act_bar)
    public ActionBar actBar;
    @BindView(R.id.avpwd_banners)
    public AutoViewPagerInDestiny avpwdBanners;
    @BindView(R.id.rl_header_holder)
    public RelativeLayout rlHeaderHolder;
    @BindView(R.id.abl_bar)
    public AppBarLayout ablBar;
    @BindView(R.id.ll_function_holder)
    public LinearLayout llFunctionHolder;
    @BindView(R.id.rl_tabs_holder)
    public RelativeLayout rlTabsHolder;
    @BindView(R.id.iv_female_daily_task_entrance)
    public ImageView ivFemaleDailyTaskEntrance;

    /**
     * Host used for dialogs, routing and dp conversion; set by newInstance or, when still null,
     * taken from getActivity in onCreateView.
     */
    public MainActivity activity;

    //标记是否已经显示过新手签到入口
    public boolean newUserSignShown;
    //标记是否已经显示过商品特惠入口
    public boolean saleEntranceShown;
    //标记是否显示过女神福利入口
    public boolean femaleTasksShown;
    /**
     * Null until onTabsLoaded receives a non-empty tab list, so setFilter and callers of
     * getPagerAdapter must expect null before then.
     */
    public DestinyPagerAdapter pagerAdapter;

    /**
     * The activity is held in a field (a fragment the system recreates takes its host); the
     * dialogs and pages opened from this fragment use it.
     */
    public static NewDestinyFragment newInstance(MainActivity activity) {
        NewDestinyFragment fragment = new NewDestinyFragment();
        fragment.activity = activity;
        return fragment;
    }


    @Override
    public DestinyView getMvpView() {
        return this;
    }


    @NonNull
    @Override
    public DestinyPresenter createPresenter() {
        return new DestinyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_destiny_new, null);
        // A fragment created by the system rather than by newInstance has no activity set yet, so
        // the host is taken from getActivity.
        if (activity == null) {
            activity = (MainActivity) getActivity();
        }
        // Binding has to come before initViews and the entrance methods, which all touch the bound
        // fields; the unbinder is handed over through setUnbinder.
        setUnbinder(ButterKnife.bind(this, root));
        initViews();
        loadData();
        subscribeEvents();
        // These three calls read only cached data, so entrances appear at once when the cache is
        // already filled; the RxBus events subscribed above repeat the same calls later.
        showNewUserSignEntrance();
        showSaleEntrance();
        showFemaleDailyTasksEntrance();
        return root;
    }

    private void loadData() {
        presenter.loadTabsAndBanners();
    }

    private void subscribeEvents() {
        //显示新入会签到入口
        addSubscription(RxBus.getInstance().subscribe(ShowNewUserSignEntranceEvent.class, showNewUserSignEntranceEvent -> showNewUserSignEntrance()));
        //显示商品特惠入口
        addSubscription(RxBus.getInstance().subscribe(ShowPreferentialEntranceEvent.class, event -> {
            // mShow chooses between showing and hiding; showing still does nothing once
            // saleEntranceShown is set.
            if (event.mShow) {
                showSaleEntrance();
            } else {
                hideSaleEntrance();
            }
        }));
        //显示女神福利入口
        addSubscription(RxBus.getInstance().subscribe(ShowFemaleDailyTasksEntranceEvent.class, repeatShowFemaleDailyTasksEntranceEvent -> showFemaleDailyTasksEntrance()));
        addSubscription(RxBus.getInstance().subscribe(LocalUserInfoUpdatedEvent.class, event -> presenter.refreshTabsAndBanners()));
    }

    private void initViews() {
        // Lite mode removes the function row, banners and background, so the tab row sits directly
        // under the status bar and no scroll listener fades the bars.
        if (AppModeUtils.isLiteMode()) {
            llFunctionHolder.setVisibility(View.GONE);
            avpwdBanners.setVisibility(View.GONE);
            vBg.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlTabsHolder.getLayoutParams();
            lp.topMargin = ScreenUtils.getStatusBarHeight();
            rlTabsHolder.setLayoutParams(lp);
            // Both modes give the header a minimum height of status bar plus 54dp.
            rlHeaderHolder.setMinimumHeight(ScreenUtils.getStatusBarHeight() + AutoSizeUtils.dp2px(getContext(), 54));
        } else {
            ViewGroup.LayoutParams layoutParams = vBg.getLayoutParams();
            // Starts at status bar plus 177dp; updateBackgroundHeight switches to 113dp once
            // banners turn out to be hidden.
            layoutParams.height = AutoSizeUtils.dp2px(activity, 177) + ScreenUtils.getStatusBarHeight();
            vBg.setLayoutParams(layoutParams);
            // Only full mode registers this fragment as the page-state click listener.
            pslState.setOnPageStateClickListener(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llFunctionHolder.getLayoutParams();
            lp.topMargin = AutoSizeUtils.dp2px(getContext(), 15) + ScreenUtils.getStatusBarHeight();
            llFunctionHolder.setLayoutParams(lp);
            rlHeaderHolder.setMinimumHeight(ScreenUtils.getStatusBarHeight() + AutoSizeUtils.dp2px(getContext(), 54));
            ablBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                // AppBarLayout reports zero when expanded and negative values while collapsing,
                // hence the absolute value.
                int offset = Math.abs(verticalOffset);
                // The fade distance is 167dp with banners showing and 103dp without.
                int topHeight = AutoSizeUtils.dp2px(getActivity(), 167);
                if (avpwdBanners.getVisibility() != View.VISIBLE) {
                    topHeight = AutoSizeUtils.dp2px(getActivity(), 103);
                }
                // 滚过顶部高度的后 20% 时，标题栏从透明渐变为白色
                int alpha = 0;
                float temp = topHeight * 0.8f;
                // Example with topHeight 200px: offsets up to 160 give alpha 0, offset 180 gives d
                // = (180 - 160) / 40 = 0.5 and alpha 127, offsets from 200 on give 255.
                if (offset <= temp) {
                    alpha = 0;
                } else if (offset > topHeight) {
                    alpha = 255;
                } else {
                    float d = (offset - topHeight * 0.8f) / (topHeight * 0.2f);
                    alpha = (int) (d * 255);
                }
                // Action bar and tab row get the same white with the same alpha so they fade
                // together.
                actBar.setBarColorArgb(alpha, 255, 255, 255);
                rlTabsHolder.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            });
        }

        // A tap on the female entrance is a manual request, so onFemaleTasksLoaded goes on to open
        // a dialog or web page.
        ivFemaleDailyTaskEntrance.setOnClickListener(v -> presenter.loadFemaleTasks(true));

    }

    /**
     * Runs after every banner update: status bar plus 177dp while banners are visible, otherwise
     * status bar plus 113dp.
     */
    private void updateBackgroundHeight() {
        if (avpwdBanners.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = vBg.getLayoutParams();
            layoutParams.height = AutoSizeUtils.dp2px(activity, 177) + ScreenUtils.getStatusBarHeight();
            vBg.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = vBg.getLayoutParams();
            layoutParams.height = AutoSizeUtils.dp2px(activity, 113) + ScreenUtils.getStatusBarHeight();
            vBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only user type 2 gets this entrance, and only from cached tasks; with a cache present both
     * paths refresh the entrance, the flag merely recording that it was shown once.
     */
    private void showFemaleDailyTasksEntrance() {
        if (AccountManager.getUserType() != 2) {
            return;
        }
        //缓存到本地的数据直接显示出来
        FemaleTasks cache = App.getCache().getFemaleTasks();
        if (cache == null) {
            return;
        }
        if (femaleTasksShown) {
            updateFemaleTaskEntrance(cache);
            return;
        }

        updateFemaleTaskEntrance(cache);
        femaleTasksShown = true;
    }

    /**
     * For user type 1 outside lite mode the entrance is set up once; later calls return at
     * newUserSignShown, so the icon and the task data captured by the click listener stay those of
     * the first call.
     */
    private void showNewUserSignEntrance() {
        if (AccountManager.getUserType() != 1) {
            return;
        }
        SignDailyTaskModel signDailyTasks = App.getCache().getSignDailyTask();
        if (signDailyTasks == null) {
            return;
        }
        if (newUserSignShown) {
            return;
        }
        if (AppModeUtils.isLiteMode()) {
            return;
        }
        llEntranceHolder.setVisibility(View.VISIBLE);
        ivNewUserSignEntrance.setVisibility(View.VISIBLE);
        // A signed-day count of 1 picks one icon; any other count, 0 included, picks the seven-day
        // icon.
        if (signDailyTasks.getSignedDays() == 1) {
            ivNewUserSignEntrance.setImageResource(R.mipmap.t_gift_entrance_icon);
        } else {
            ivNewUserSignEntrance.setImageResource(R.mipmap.seven_days_gift_entrance_icon);
        }
        //点击事件
        ivNewUserSignEntrance.setOnClickListener(v -> {
            NewUserSignDialog.newInstance(activity, signDailyTasks).show();
        });
        newUserSignShown = true;
    }

    /**
     * Same gates as the sign entrance, in the order user type 1, cached preferential data, not yet
     * shown, not lite mode.
     */
    private void showSaleEntrance() {
        if (AccountManager.getUserType() != 1) {
            return;
        }
        if (App.getCache().getPreferential() == null) {
            return;
        }
        if (saleEntranceShown) {
            return;
        }
        if (AppModeUtils.isLiteMode()) {
            return;
        }
        llEntranceHolder.setVisibility(View.VISIBLE);
        ivSaleEntrance.setVisibility(View.VISIBLE);
        ivSaleEntrance.setOnClickListener(v -> PreferentialManager.getInstance().open(activity, false));
        saleEntranceShown = true;
    }

    /**
     * Hides the sale icon, and hides the whole holder only when the sign icon is already GONE.
     */
    private void hideSaleEntrance() {
        ivSaleEntrance.setVisibility(View.GONE);
        if (ivNewUserSignEntrance.getVisibility() == View.GONE) {
            llEntranceHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        pslState.showContent();
    }

    @Override
    public void onEmptyData() {

    }

    /**
     * A retry click requests tabs and banners again; a failed load shows the net error instead
     * of requesting them again at once.
     */
    @Override
    public void onLoadStart() {
        loadData();
    }

    @Override
    public void onLoadFailed() {
        pslState.showNetError();
    }

    @Override
    public void showLoading() {
        pslState.showLoading();
    }

    @Override
    public void showProgressDialog() {
        getProgressDialog(activity).show();
    }

    @Override
    public void hideProgressDialog() {
        getProgressDialog(activity).dismiss();
    }

    @Override
    public void showAudioMatchDialog(RandomMatchInfo info) {
        // Audio passes type 0 to RandomMatchTypeDialog and video passes 1; both forward the
        // presenter's match info.
        RandomMatchTypeDialog.create(activity, 0, info).show();
    }

    @Override
    public void showVideoMatchDialog(RandomMatchInfo info) {
        RandomMatchTypeDialog.create(activity, 1, info).show();
    }

    @Override
    public void showImMatchingDialog(RandomImMatchInfo info) {
        ImMatchingAnimDialog.newInstance(activity, info).show();
    }

    @Override
    public void showVipRechargeDialog() {
        VipRechargeDialog.showDialog(activity, 13);
    }


    /**
     * Shared handler for the three random-match buttons, told apart by view id.
     */
    @OnClick({R.id.iv_random_im_chat, R.id.iv_random_audio_chat, R.id.iv_random_video_chat})
    public void onViewClicked(View view) {
        UserSettingInfo userSettingInfo = AccountManager.getUserSettingInfo();
        // Without cached settings the click only starts loading them and is dropped; the user has
        // to tap again.
        if (userSettingInfo == null) {
            AccountManager.loadUserSettingInfo();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_random_audio_chat:
                // Type 2 users never start an audio match here: with goddess or live certification
                // they go to match settings, otherwise they get the certification prompt with kind
                // 1.
                if (AccountManager.getUserType() == 2) {//女神
                    if (userSettingInfo.getGooddessCertificationStatus() == 1
                            || userSettingInfo.getLiveCertificationStatus() == 1) {
                        RouterUtils.toMatchSettings(activity);
                        return;
                    } else {
                        CertificationTipDialog.create(activity, 1).show();
                        return;
                    }
                }
                // All other users are tracked and then the presenter starts the match.
                trackEvent("遇见", "心动连麦");
                presenter.startAudioMatch();
                break;
            case R.id.iv_random_im_chat:
                // Same rule as audio, but the certification prompt is created with kind 0.
                if (AccountManager.getUserType() == 2) {//女神
                    if (userSettingInfo.getGooddessCertificationStatus() == 1
                            || userSettingInfo.getLiveCertificationStatus() == 1) {
                        RouterUtils.toMatchSettings(activity);
                        return;
                    } else {
                        CertificationTipDialog.create(activity, 0).show();
                        return;
                    }
                }
                trackEvent("遇见", "在线畅聊");
                presenter.startImMatch();
                break;
            case R.id.iv_random_video_chat:
                if (AccountManager.getUserType() == 2) {//女神
                    // Video accepts only the goddess certification status; live certification
                    // alone leads to a toast instead of a dialog.
                    if (userSettingInfo.getGooddessCertificationStatus() == 1) {
                        RouterUtils.toMatchSettings(activity);
                        return;
                    } else {
                        ToastUtils.getInstance().show(R.string.only_goddess_can_answer_random_video);
                        return;
                    }
                }
                trackEvent("遇见", "视频闪聊");
                presenter.startVideoMatch();
                break;
        }
    }

    @Override
    public void onFemaleTasksLoaded(FemaleTasks femaleTasks, boolean isManualRequest) {
        // Every load caches the tasks and refreshes the entrance; only a manual request goes on to
        // open UI.
        App.getCache().setFemaleTasks(femaleTasks);
        updateFemaleTaskEntrance(femaleTasks);
        if (!isManualRequest) {
            return;
        }
        // With both lists empty the user is sent to the base-task web page instead of an empty
        // dialog.
        if (femaleTasks.getDailyTaskList().isEmpty() && femaleTasks.getNoviceTaskList().isEmpty()) {
            trackEvent("缘分", "福利任务");
            String url = PageRoute.getUrl("base-task");
            RouterUtils.openWebPage(activity, url);
            return;
        }
        // The dialog is created from the activity only and does not receive the loaded tasks.
        FemaleTasksDialog.create(activity).show();
    }

    /**
     * Team-flagged users never see the entrance. A status of 1 in either list picks the notice
     * icon: novice statuses [0, 2] plus daily [1] give the notice icon, while lists with no 1 give
     * the normal icon.
     */
    private void updateFemaleTaskEntrance(FemaleTasks femaleTasks) {
        if (AccountManager.getUserInfo().isTeamFlag()) {
            return;
        }
        boolean hasNoticeFemaleTask = false;
        List<FemaleTasks.FemaleTask> noviceTaskList = femaleTasks.getNoviceTaskList();
        List<FemaleTasks.FemaleTask> dailyTaskList = femaleTasks.getDailyTaskList();
        for (FemaleTasks.FemaleTask task : noviceTaskList) {
            if (task.getTaskStatus() == 1) {
                hasNoticeFemaleTask = true;
                break;
            }
        }
        for (FemaleTasks.FemaleTask task : dailyTaskList) {
            if (task.getTaskStatus() == 1) {
                hasNoticeFemaleTask = true;
                break;
            }
        }
        llEntranceHolder.setVisibility(View.VISIBLE);
        ivFemaleDailyTaskEntrance.setVisibility(View.VISIBLE);
        ivFemaleDailyTaskEntrance.setImageResource(hasNoticeFemaleTask ? R.mipmap.female_dailty_task_notice_entrance : R.mipmap.female_dailty_task_normal_entrance);
    }

    @OnClick(R.id.tv_filter)
    public void setFilter() {
        // Before tabs load there is no adapter and the tap is ignored.
        if (pagerAdapter == null) {
            return;
        }
        // The current page is cast to NewDestinyListFragment, so every page the adapter returns
        // must be one.
        NewDestinyListFragment currentFragment = (NewDestinyListFragment) pagerAdapter.getItem(vpHolder.getCurrentItem());
        currentFragment.showFilterDialog();
    }

    public boolean isNewUserSignEntranceVisible() {
        return ivNewUserSignEntrance.getVisibility() == View.VISIBLE;
    }

    public void requestFemaleTasks() {
        // Non-manual load: onFemaleTasksLoaded only caches and updates the entrance; other user
        // types do nothing.
        if (AccountManager.getUserType() == 2) {
            presenter.loadFemaleTasks(false);
        }
    }

    @Override
    public void postRefreshCompleteEvent(DestinyTabAndBannerModel tabAndBanners) {
        // Banners are replaced first so the background height matches the new data.
        showBanners(tabAndBanners);
        List<DestinyTabModel> tabs = tabAndBanners.getTabs();
        // The rich home-page info is passed only while base info is unfinished, otherwise null.
        DestinyTabAndBannerModel.UserRichHomePageInfoVo userRichHomePageInfoVo = tabAndBanners.isBaseInfoFinished() ? null : tabAndBanners.getUserRichHomePageInfoVo();
        // Unlike onTabsLoaded this loop does not stop at the first default tab: a
        // RefreshCompleteInfoEvent carrying its index goes out for every tab flagged
        // isAcquiescence.
        for (int i = 0; i < tabs.size(); i++) {
            DestinyTabModel tabModel = tabs.get(i);
            if (tabModel.isAcquiescence()) {
                RxBus.getInstance().post(new RefreshCompleteInfoEvent(i, userRichHomePageInfoVo));
            }
        }
    }

    @Override
    public void onTabsLoaded(DestinyTabAndBannerModel tabAndBanners) {
        showBanners(tabAndBanners);

        List<DestinyTabModel> tabs = tabAndBanners.getTabs();
        DestinyTabAndBannerModel.UserRichHomePageInfoVo userRichHomePageInfoVo = tabAndBanners.isBaseInfoFinished() ? null : tabAndBanners.getUserRichHomePageInfoVo();
        // An empty tab list builds nothing and leaves pagerAdapter null and the page state as it
        // was.
        if (!tabs.isEmpty()) {
            // An offscreen limit equal to the tab count keeps every page alive while switching.
            vpHolder.setOffscreenPageLimit(tabs.size());
            pagerAdapter = new DestinyPagerAdapter(getChildFragmentManager(), activity, tabs, userRichHomePageInfoVo);
            vpHolder.setAdapter(pagerAdapter);
            xtabTabs.setupWithViewPager(vpHolder);
            // Only the first default tab is selected; setCurrentItem runs before the page listener
            // is added, so selectTab is called here to track the initial tab.
            for (int i = 0; i < tabs.size(); i++) {
                DestinyTabModel tabModel = tabs.get(i);
                if (tabModel.isAcquiescence()) {
                    // The filter is hidden on the NEARBY tab and in lite mode, and shown
                    // otherwise.
                    if ("NEARBY".equals(tabModel.getCode())) {
                        tvFilter.setVisibility(View.INVISIBLE);
                    } else if (AppModeUtils.isLiteMode()) {
                        tvFilter.setVisibility(View.INVISIBLE);
                    } else {
                        tvFilter.setVisibility(View.VISIBLE);
                    }
                    NewDestinyFragment.selectTab(NewDestinyFragment.this, tabModel.getName());
                    vpHolder.setCurrentItem(i, false);
                    break;
                }
            }
            vpHolder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Same filter rule for each newly selected page; tracking goes by the
                    // adapter's page title.
                    if ("NEARBY".equals(tabs.get(position).getCode())) {
                        tvFilter.setVisibility(View.INVISIBLE);
                    } else if (AppModeUtils.isLiteMode()) {
                        tvFilter.setVisibility(View.INVISIBLE);
                    } else {
                        tvFilter.setVisibility(View.VISIBLE);
                    }
                    String tab = getPagerAdapter(NewDestinyFragment.this).getPageTitle(position).toString();
                    NewDestinyFragment.selectTab(NewDestinyFragment.this, tab);
                }
            });
            pslState.showNormal();
        }
    }

    /**
     * Returns null until tabs have loaded.
     */
    public static DestinyPagerAdapter getPagerAdapter(NewDestinyFragment fragment) {
        return fragment.pagerAdapter;
    }

    private void showBanners(DestinyTabAndBannerModel tabAndBanners) {
        List<Banner> mData = tabAndBanners.getBanners();
        // Banners hide when the list is empty or in lite mode; the scroll fade in initViews reads
        // the same visibility to pick its distance.
        if (mData.isEmpty() || AppModeUtils.isLiteMode()) {
            avpwdBanners.setVisibility(View.GONE);
        } else {
            avpwdBanners.setVisibility(View.VISIBLE);
            avpwdBanners.setImages(mData);
        }
        updateBackgroundHeight();
    }

    public static void selectTab(NewDestinyFragment fragment, String tab) {
        fragment.onTabSelected(tab);
    }
    /**
     * Tracks a tab by its display name; names outside these four are not tracked.
     */
    private void onTabSelected(String name) {
        switch (name) {
            case "推荐":
                trackEvent("缘分", "缘分（推荐）");
                break;
            case "关注":
                trackEvent("缘分", "缘分（关注）");
                break;
            case "新人":
                trackEvent("缘分", "缘分（新人）");
                break;
            case "附近":
                trackEvent("缘分", "缘分（附近）");
                break;
        }
    }
}
