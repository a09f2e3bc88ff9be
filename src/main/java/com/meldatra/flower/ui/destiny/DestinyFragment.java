/*
 * Hosts the tabbed destiny screen: onCreateView binds the views, sizes the header background, sets
 * up the flash chat button, asks the presenter for data and subscribes to two RxBus entrance
 * events. showTabs, a DestinyView callback, builds a ViewPager with one page per tab and links the
 * tab strip to it. Two optional entrances share llEntranceHolder and appear only when
 * AccountManager.getGender() returns 1 and App holds the matching data. The flags newUserSignShown
 * and saleEntranceShown, together with the entrance views' visibility, are the state shared
 * between the event handlers and the setup path.
 */
package com.meldatra.flower.ui.destiny;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.DestinyTabModel;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.rxbus.event.RefreshDestinyListEvent;
import com.meldatra.flower.rxbus.event.ShowNewUserSignEntranceEvent;
import com.meldatra.flower.rxbus.event.ShowPreferentialEntranceEvent;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.dialog.NewUserSignDialog;
import com.meldatra.flower.widget.dialog.RandomMatchTypeDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.shared.base.BaseMvpFragment;
import com.meldatra.flower.rxbus.RxBus;
import app.core.common.ui.destiny.DestinyPagerAdapter;
import app.core.common.ui.destiny.DestinyPresenter;
import app.core.common.ui.destiny.DestinyView;
import com.meldatra.flower.util.AccountManager;
import core.common.base.utils.NoticeManager;
import com.meldatra.flower.util.SpUtils;
import lib.app.core.widget.SafeClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class DestinyFragment extends BaseMvpFragment<DestinyView, DestinyPresenter> implements DestinyView {

    @BindView(com.funnychat.mask.R.id.psl_state)
    public PageStateLayout pslState;
    @BindView(com.funnychat.mask.R.id.xtab_tabs)
    public XTabLayout xtabTabs;
    @BindView(com.funnychat.mask.R.id.vp_holder)
    public ViewPager vpHolder;
    @BindView(com.funnychat.mask.R.id.v_bg)
    public View vBg;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.tv_filter)
    public TextView tvFilter;
    @BindView(R.id.iv_quick_video_chat)
    public ImageView ivQuickVideoChat;
    @BindView(com.funnychat.mask.R.id.svga_anim)
    public SVGAImageView svgaAnim;
    @BindView(R.id.iv_sale_entrance)
    public ImageView ivSaleEntrance;
    @BindView(R.id.iv_new_user_sign_entrance)
    public ImageView ivNewUserSignEntrance;
    @BindView(R.id.ll_entrance_holder)
    public LinearLayout llEntranceHolder;
    /**
     * Set only by showTabs when the tab list is non-empty; setFilter reads it and fails if it is
     * still null.
     */
    public DestinyPagerAdapter pagerAdapter;
    /**
     * Set only by newInstance, not through arguments; every dialog, parser and dp conversion here
     * uses it as the Context.
     */
    public MainActivity activity;
    /**
     * One-shot guards. Once either flag is set, later show events for that entrance return early,
     * even after hideSaleEntrance has run. They are reset only when the view is created again.
     */
    public boolean newUserSignShown;
    public boolean saleEntranceShown;

    /**
     * Hides the sale icon, and hides the shared holder only once the new-user sign icon is also
     * GONE, so a visible sign icon keeps the holder on screen. saleEntranceShown stays true.
     */
    private void hideSaleEntrance() {
        ivSaleEntrance.setVisibility(View.GONE);
        if (ivNewUserSignEntrance.getVisibility() == View.GONE) {
            llEntranceHolder.setVisibility(View.GONE);
        }
    }

    private void loadDestinyData() {
        presenter.loadData();
    }

    /**
     * A sign event re-runs the guarded show path, so it does nothing once newUserSignShown is set;
     * a preferential event with mShow true shows the sale entrance, and false hides it.
     */
    private void registerRxEvents() {
        addDisposable(RxBus.getDefault().subscribe(ShowNewUserSignEntranceEvent.class, new RxBus.Callback<ShowNewUserSignEntranceEvent>() {
            @Override
            public void onEvent(ShowNewUserSignEntranceEvent showNewUserSignEntranceEvent) {
                showNewUserSignEntrance();
            }
        }));

        addDisposable(RxBus.getDefault().subscribe(ShowPreferentialEntranceEvent.class, new RxBus.Callback<ShowPreferentialEntranceEvent>() {
            @Override
            public void onEvent(ShowPreferentialEntranceEvent showPreferentialEntranceEvent) {
                if (showPreferentialEntranceEvent.mShow) {
                    showSaleEntrance();
                } else {
                    hideSaleEntrance();
                }
            }
        }));
    }

    private void initBackground() {
        ViewGroup.LayoutParams layoutParams = vBg.getLayoutParams();
        // Header height is 180 dp plus the status bar, e.g. 540 px + 72 px = 612 px on a density-3
        // screen with a 72 px status bar.
        layoutParams.height = AutoSizeUtils.dp2px(activity, 180) + ScreenUtils.getStatusBarHeight();
        vBg.setLayoutParams(layoutParams);

        // The fragment itself receives the page-state layout's clicks.
        pslState.setOnPageStateClickListener(this);

        initFlashChatEntrance();
    }

    // Until the user taps it once, the flash chat entrance is shown as an animation.
    private void initFlashChatEntrance() {
        if (AccountManager.getGender() != 1) {
            return;
        }

        // The flag is keyed by user id, so each account on the device sees the animation until
        // that account taps it once.
        if (!SpUtils.getInstance().getBoolean(AccountManager.getUserId() + "_has_click_flash_btn", false)) {
            svgaAnim.setVisibility(View.VISIBLE);
            new SVGAParser(activity).parse("first_flash_chat_anim.svga", new SVGAParser.ParseCallback() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    // The parse finishes asynchronously; if the view was unbound meanwhile, unbind
                    // has set svgaAnim to null and this check skips drawing.
                    if (svgaAnim != null) {
                        svgaAnim.setImageDrawable(drawable);
                        svgaAnim.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
            svgaAnim.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    trackEvent("缘分", "视频闪聊");
                    presenter.refresh();
                    // Writing the flag makes the next view creation take the else branch and show
                    // the static button directly.
                    SpUtils.getInstance().putBoolean(AccountManager.getUserId() + "_has_click_flash_btn", true);
                    // Swaps in the static button with the same tracking and refresh action before
                    // the animation is stopped and hidden.
                    ivQuickVideoChat.setVisibility(View.VISIBLE);
                    ivQuickVideoChat.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View view) {
                            trackEvent("缘分", "视频闪聊");
                            presenter.refresh();
                        }
                    });
                    svgaAnim.stopAnimation();
                    svgaAnim.clearAnimation();
                    svgaAnim.setVisibility(View.GONE);
                }
            });
        } else {
            ivQuickVideoChat.setVisibility(View.VISIBLE);
            ivQuickVideoChat.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    trackEvent("缘分", "视频闪聊");
                    presenter.refresh();
                }
            });
        }
    }


    /**
     * Guards run in order: gender must be 1, App must hold a daily sign task, and the entrance
     * must not already be shown for this view.
     */
    private void showNewUserSignEntrance() {
        if (AccountManager.getGender() != 1) {
            return;
        }

        final SignDailyTaskModel dailyTask = App.getInstance().getSignDailyTask();
        if (dailyTask == null) {
            return;
        }

        if (newUserSignShown) {
            return;
        }

        llEntranceHolder.setVisibility(View.VISIBLE);
        ivNewUserSignEntrance.setVisibility(View.VISIBLE);
        // A signed-day count of exactly 1 picks one icon; any other count, including 0, picks the
        // seven-days icon.
        if (dailyTask.getSignedDays() == 1) {
            ivNewUserSignEntrance.setImageResource(R.mipmap.t_gift_entrance_icon);
        } else {
            ivNewUserSignEntrance.setImageResource(R.mipmap.seven_days_gift_entrance_icon);
        }
        // The dialog is built with the task captured when the entrance was shown, not a fresh one
        // from App.
        ivNewUserSignEntrance.setOnClickListener(view -> NewUserSignDialog.newInstance(activity, dailyTask).show());
        newUserSignShown = true;
    }

    /**
     * Same three guards as the sign entrance, checking App's preferential data instead; the click
     * opens NoticeManager's notice for the activity.
     */
    private void showSaleEntrance() {
        if (AccountManager.getGender() != 1) {
            return;
        }

        if (App.getInstance().getPreferential() == null) {
            return;
        }

        if (saleEntranceShown) {
            return;
        }

        llEntranceHolder.setVisibility(View.VISIBLE);
        ivSaleEntrance.setVisibility(View.VISIBLE);
        ivSaleEntrance.setOnClickListener(view -> NoticeManager.getInstance().show(activity, false));
        saleEntranceShown = true;
    }

    public static DestinyFragment newInstance(MainActivity activity) {
        DestinyFragment fragment = new DestinyFragment();
        fragment.activity = activity;
        return fragment;
    }

    /**
     * Logs an event only for the four known tab names; any other name falls through the switch and
     * logs nothing.
     */
    private void trackTabSelected(String page) {
        switch (page) {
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

    /**
     * Reports the icon's visibility, not newUserSignShown, so it is true only while the view is
     * VISIBLE.
     */
    public boolean isNewUserSignShown() {
        return ivNewUserSignEntrance.getVisibility() == View.VISIBLE;
    }

    public void refreshDestinyList() {
        // The event carries the index of the visible page so subscribers can refresh just that
        // list.
        RxBus.getDefault().post(new RefreshDestinyListEvent(vpHolder.getCurrentItem()));
    }

    /**
     * Empty and error retries both reload through the presenter.
     */
    @Override
    public void showEmptyRetry() {
        loadDestinyData();
    }

    @Override
    public void onErrorRetry() {
        loadDestinyData();
    }

    @Override
    public void showTabs(final List<DestinyTabModel> tabs) {
        // An empty list shows the empty page instead of the pager.
        if (!tabs.isEmpty()) {
            // Using the tab count as the offscreen limit keeps every page alive, so switching tabs
            // doesn't rebuild lists.
            vpHolder.setOffscreenPageLimit(tabs.size());
            pagerAdapter = new DestinyPagerAdapter(getChildFragmentManager(), activity, tabs);
            vpHolder.setAdapter(pagerAdapter);
            xtabTabs.setupWithViewPager(vpHolder);
            // Selects the first tab flagged isAcquiescence without animation and logs it; if none
            // is flagged the pager stays on page 0, nothing is logged and the filter and line keep
            // their layout visibility.
            for (int i = 0; i < tabs.size(); i++) {
                DestinyTabModel tab = tabs.get(i);
                if (tab.isAcquiescence()) {
                    // A NEARBY default hides the filter and line as INVISIBLE, keeping their
                    // space; any other default shows the filter and removes the line.
                    if ("NEARBY".equals(tab.getCode())) {
                        tvFilter.setVisibility(View.INVISIBLE);
                        vLine.setVisibility(View.INVISIBLE);
                    } else {
                        tvFilter.setVisibility(View.VISIBLE);
                        vLine.setVisibility(View.GONE);
                    }
                    trackTabSelected(tab.getName());
                    vpHolder.setCurrentItem(i, false);
                    break;
                }
            }
            // On later page changes only tvFilter is toggled; vLine keeps whatever state the
            // default-tab loop gave it.
            vpHolder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    if ("NEARBY".equals(tabs.get(i).getCode())) {
                        tvFilter.setVisibility(View.INVISIBLE);
                    } else {
                        tvFilter.setVisibility(View.VISIBLE);
                    }
                }
            });
            pslState.showContent();
        } else {
            pslState.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        pslState.showLoading();
    }

    @Override
    public void showProgressDialog() {
        createLoadingDialog((Context) activity)
                .show();
    }

    @Override
    public void hideProgressDialog() {
        createLoadingDialog((Context) activity)
                .dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_destiny, null);
        // Binding must come first because every later step touches the bound views.
        addUnbinder(ButterKnife.bind(this, view));
        initBackground();
        loadDestinyData();
        registerRxEvents();
        // Flags are reset before the two show calls so a recreated view can show each entrance
        // once again.
        newUserSignShown = false;
        saleEntranceShown = false;
        showNewUserSignEntrance();
        showSaleEntrance();
        return view;
    }

    @Override
    public void showError() {
        pslState.showError();
    }

    @OnClick(R.id.tv_filter)
    public void setFilter() {
        // Relies on showTabs having set pagerAdapter and on the current page being a
        // DestinyListFragment; otherwise the cast or the call fails.
        DestinyListFragment destinyListFragment = (DestinyListFragment) pagerAdapter.getItem(vpHolder.getCurrentItem());
        destinyListFragment.showFilterDialog();
    }

    @NonNull
    @Override
    public DestinyPresenter createPresenter() {
        return new DestinyPresenter();
    }

    @Override
    public DestinyView getMvpView() {
        return this;
    }

    @Override
    public void showRandomMatchDialog(RandomMatchInfo randomMatchInfo) {
        RandomMatchTypeDialog.create(activity, 1, randomMatchInfo)
                .show();
    }
}
