/*
 * Runs an endless-looking banner carousel. setImages copies the banners, builds or refreshes a
 * pager adapter that reports 10000 pages for two or more banners, and picks a starting page.
 * Message 101 on the SafeHandler moves the pager to currentPosition. Each page selection then sets
 * currentPosition to the next page and schedules message 101 three seconds later, so the loop
 * drives itself. Tapping a banner opens its cmd through UrlOpener.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import com.qiyukf.unicorn.widget.ViewPagerFixed;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.Banner;

import com.meldatra.flower.util.ImageLoader;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;

public class AutoViewPagerInDestiny extends RelativeLayout implements SafeHandler.HandleMessageListener {
    public Context context;
    public SafeHandler handler;
    public int currentPosition;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public List<Banner> banners = new ArrayList<>();
    public BannerClickListener bannerClickListener;

    public AutoViewPagerInDestiny(Context context) {
        this(context, null);
    }

    public AutoViewPagerInDestiny(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoViewPagerInDestiny(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The handler is created before the page listener is added, because onPageSelected posts
        // to it.
        handler = new SafeHandler(this);
        this.context = context;
        viewPager = new ViewPagerFixed(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        addView(viewPager);
        addPageListener();
    }

    private void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Clearing pending messages means a manual swipe restarts the three-second wait
                // instead of adding a second timer.
                handler.removeCallbacksAndMessages(null);
                currentPosition++;
                handler.sendEmptyMessageDelayed(101, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setBannerImages(List<Banner> banners) {
        if (pagerAdapter == null) {
            // The adapter keeps the list passed on its first build, which is the banners field.
            // setImages refills that same list in place, so later calls need only
            // notifyDataSetChanged.
            pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    if (banners.size() == 0) {
                        return 0;
                    } else if (banners.size() == 1) {
                        return 1;
                    }
                    // 10000 matches the reset in handleMessage, which wraps once currentPosition
                    // passes the last page, 9999.
                    return 10000;
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes notifyDataSetChanged recreate every page, so replaced
                    // banners appear at once.
                    return POSITION_NONE;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int i) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_destiny_auto_banner_new, container, false);
                    // The page index modulo the banner count picks the banner; with 3 banners,
                    // page 301 shows banner 1.
                    Banner banner = banners.get(i % banners.size());
                    ImageView imageView = view.findViewById(R.id.riv_banner);
                    ImageLoader.loadImage(container.getContext(), imageView, banner.getImageUrl());
                    imageView.setOnClickListener(v -> UrlOpener.open(banner.getCmd(), getContext()));
                    // The view is inflated without attaching so it can be added here. It is
                    // returned as the page key, which isViewFromObject matches by identity.
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setImages(List<Banner> sourceData) {
        // sourceData must not be null; its items are copied into the list the adapter reads.
        banners.clear();
        banners.addAll(sourceData);

        // An empty list stops the timer and tells an existing adapter that its count is now zero.
        if (banners.isEmpty()) {
            stopAutoScroll();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            setBannerImages(banners);
            //位置计算
            //无限轮播适配
            //假如第一张图片下标为0，第三张图片下标为2，那么第一张图片的位置数字可以是0,3,6,9;一共相当于有三个数列，
            //第一列
            //0,3,6,9
            //第二列
            //1,4,7,10
            //第三列
            //2,5,8,11,
            //算法：(count*100)%count=0
            if (sourceData.size() >= 2) {
                // The pager is first set to page 0, then currentPosition becomes size × 100, which
                // maps to the first banner. For example, 3 banners give 300, and 300 % 3 = 0.
                viewPager.setCurrentItem(0);
                currentPosition = sourceData.size() * 100;
                // startAutoScroll clears any message that setCurrentItem(0) scheduled through
                // onPageSelected, then sends 101 at once to jump to the computed page.
                startAutoScroll();
            } else {
                // A single banner gets a one-page adapter and no timer.
                stopAutoScroll();
            }
        }

    }

    public void setOnBannerItemClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * 开始自动滚动
     */
    private void startAutoScroll() {
        // Clearing first leaves at most one scheduled jump.
        stopAutoScroll();
        handler.sendEmptyMessage(101);
    }

    public void stopAutoScroll() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message message) {
        // Past the last page, the position wraps to page 0.
        if (currentPosition > 9999) {
            currentPosition = 0;
        }
        viewPager.setCurrentItem(currentPosition);
    }

    public interface BannerClickListener {
        void onBannerClick(int position);
    }
}
