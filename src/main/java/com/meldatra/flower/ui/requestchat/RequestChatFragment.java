/*
 * Fragment that shows a looping banner pager and a request-chat button. A RequestChatPresenter
 * loads the page data and reports back through the RequestChatView callbacks. onCreateView binds
 * the views, sets up the background and the button, then asks the presenter for data;
 * onRequestPageLoaded stores the price, builds the adapter and starts auto-scroll. Auto-scroll is
 * a loop between pageChangeListener and the SafeHandler: each selection posts a tick 3 s later,
 * and handleMessage moves the pager, which fires the listener again. The stored price is passed on
 * when the presenter starts a one-to-one channel.
 */
package com.meldatra.flower.ui.requestchat;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.funnychat.mask.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RequestChatPageModel;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.widget.dialog.ImMatchingAnimDialog;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import com.meldatra.shared.base.BaseMvpFragment;
import common.shared.core.presenter.requestchat.RequestChatPresenter;
import common.shared.core.presenter.requestchat.RequestChatView;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;
import core.app.common.utils.SafeHandler;
import lib.app.core.widget.SafeClickListener;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class RequestChatFragment extends BaseMvpFragment<RequestChatView, RequestChatPresenter> implements RequestChatView, SafeHandler.HandleMessageListener {
    /**
     * Set by newInstance, or taken from getActivity in onCreateView; it is the context for
     * inflation, dialogs and routing.
     */
    public BaseActivity activity;
    /**
     * The page the next tick will show, which is one past the selected page. Selecting page 4, for
     * example, sets it to 5.
     */
    public int pageIndex = 0;
    /**
     * Stays 0 until page data arrives, then is passed to startOneToOneChat in startChannel.
     */
    public int price;
    public SafeHandler handler = new SafeHandler(this);
    public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            RequestChatFragment.this.pageIndex = position;
            // Clearing the queue first keeps at most one tick pending, so a manual swipe restarts
            // the 3 s countdown instead of adding a second tick.
            RequestChatFragment.this.handler.removeCallbacksAndMessages(null);
            RequestChatFragment.this.pageIndex++;
            // handleMessage does not check msg.what, so any message queued on this handler
            // advances the pager.
            RequestChatFragment.this.handler.sendEmptyMessageDelayed(101, 3000L);
        }
    };
    @BindView(R.id.vp_holder)
    public ViewPager vpHolder;
    @BindView(com.meldatra.flower.R.id.rl_request_btn)
    public LinearLayout rlRequestBtn;
    @BindView(R.id.psl_state)
    public PageStateLayout pslState;
    @BindView(R.id.v_bg)
    public View vBg;

    @Override
    public RequestChatView getMvpView() {
        return this;
    }

    public static RequestChatFragment newInstance(MainActivity activity) {
        RequestChatFragment fragment = new RequestChatFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    @NonNull
    public RequestChatPresenter createPresenter() {
        return new RequestChatPresenter();
    }

    @Override
    public void onRequestPageLoaded(final RequestChatPageModel data) {
        // The price is stored before the banner check, so it is set even when there are no
        // banners.
        this.price = data.getPrice();
        final List<String> banners = data.getBanners();
        // With no banners the pager gets no adapter and auto-scroll never starts; only the content
        // state is shown.
        if (banners == null || banners.isEmpty()) {
            this.pslState.showContent();
            return;
        }
        PagerAdapter adapter = new PagerAdapter() {
            // A large page count lets the banners loop
            @Override
            public int getCount() {
                // A single banner gets one page and does not loop, and startAutoScroll skips it
                // too.
                if (banners.size() == 1) {
                    return 1;
                }
                return 10000;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View itemView = LayoutInflater.from(RequestChatFragment.this.activity).inflate(com.meldatra.flower.R.layout.item_request_chat_banner, container, false);
                ImageView ivBanner = (ImageView) itemView.findViewById(com.meldatra.flower.R.id.iv_banner);
                // The modulo maps the long page range onto the list; with 3 banners, page 7 shows
                // banners.get(1).
                ImageLoader.loadImage(container.getContext(), ivBanner, banners.get(position % banners.size()));
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // object is the view returned by instantiateItem, which is why isViewFromObject
                // compares identity.
                container.removeView((View) object);
            }
        };
        this.vpHolder.setAdapter(adapter);
        this.pslState.showContent();
        this.vpHolder.addOnPageChangeListener(this.pageChangeListener);
        startAutoScroll(banners);
    }

    private void startAutoScroll(List<String> bannerList) {
        // Fewer than two banners leaves nothing to rotate, so no tick is ever queued.
        if (bannerList.size() < 2) {
            return;
        }
        // Queued as a page change would queue it: the shown page is current already, so selecting
        // it again would fire no page change and queue nothing further.
        this.pageChangeListener.onPageSelected(this.vpHolder.getCurrentItem());
    }

    @Override
    public void startChannel(One2OneChannelInfo one2OneChannelInfo) {
        // Sets the role on the presenter's object in place before handing it to the router with
        // the stored price.
        one2OneChannelInfo.setRole(2);
        RouterUtils.startOneToOneChat(this.activity, one2OneChannelInfo, this.price);
    }

    @Override
    public void showMatchingAnim(RandomImMatchInfo info) {
        ImMatchingAnimDialog.newInstance(this.activity, info).show();
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled, so it stays until hideLoading dismisses it.
        loadingDialog(this.activity).cancelable(false).show();
    }

    @Override
    public void hideLoading() {
        loadingDialog(this.activity).dismiss();
    }

    @Override
    public void showErrorView() {
        this.pslState.showNetError();
    }

    @Override
    public void showEmptyView() {
        this.pslState.showLoading();
    }

    @Override
    public void showVipRechargeDialog() {
        VipRechargeDialog.showDialog(this.activity, 13);
    }

    @Override
    public void onRetry() {
        // Called from the page-state layout, whose click listener is this fragment (set in
        // initViews); it reloads the whole page.
        requestData();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout params are not resolved
        // against the container.
        View view = inflater.inflate(com.meldatra.flower.R.layout.fragment_request_chat, null);
        // When the fragment was not created through newInstance, the host activity is used
        // instead; the cast requires a BaseActivity host.
        if (this.activity == null) {
            this.activity = (BaseActivity) getActivity();
        }
        // Binding must come before initViews and requestData, which both use the bound views; the
        // base class holds the Unbinder.
        setUnbinder(ButterKnife.bind(this, view));
        initViews();
        requestData();
        return view;
    }

    private void requestData() {
        this.presenter.loadPageData();
    }

    private void initViews() {
        ViewGroup.LayoutParams params = this.vBg.getLayoutParams();
        // The height is 180 dp plus the status bar. At 3 px per dp with a 72 px status bar, that
        // is 540 + 72 = 612 px.
        params.height = AutoSizeUtils.dp2px(this.activity, 180.0f) + ScreenUtils.getStatusBarHeight();
        this.vBg.setLayoutParams(params);
        // Page-state clicks reach onRetry on this fragment.
        this.pslState.setOnPageStateClickListener(this);
        this.rlRequestBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The request goes through the presenter, which reports back through the view
                // callbacks such as showMatchingAnim, startChannel or showVipRechargeDialog.
                RequestChatFragment.this.presenter.requestChat();
            }
        });
    }

    // Moves the banner to the next page
    @Override
    public void handleMessage(Message msg) {
        // At 10000, the adapter's page count, past its last page, the index wraps back to page 0.
        if (this.pageIndex >= 10000) {
            this.pageIndex = 0;
        }
        // Changing to a different page fires onPageSelected, which queues the next tick; this call
        // is what keeps the loop going.
        this.vpHolder.setCurrentItem(this.pageIndex);
    }

    @Override
    public void onDestroy() {
        SafeHandler safeHandler = this.handler;
        if (safeHandler != null) {
            // Drops the pending tick so that handleMessage cannot touch the pager after the
            // fragment is destroyed.
            safeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
