/*
 * Shows the user's record pages as swipeable tabs with an animated indicator. initView builds two
 * parallel lists, titles and fragments, whose entries at the same index form one tab. The fourth
 * tab depends on the session's user type. setupIndicator then links a MagicIndicator and the
 * ViewPager both ways: tapping a title moves the pager, and the pager's scroll events move the
 * indicator.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.my.fragment.AllDetailChildFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

/**
 * 明细页面
 */

public class QycAllDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built once in initView and not resized afterwards; getCount and getItem read it directly.
     */
    private List<AllDetailChildFragment> fragments;
    /**
     * Must keep the same length and order as fragments, because both the pager and the navigator
     * read titles by position.
     */
    private List<String> titles = new ArrayList<>();

    private class FragmentTabAdapter extends FragmentPagerAdapter {

        FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment for the position rather than creating one, so each tab
         * keeps a single instance.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // 不销毁已创建的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private void setupIndicator(final ViewPager pager, final MagicIndicator magicIndicator, int startPos) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than at the
                // title's width. It is 3dp high with 1.5dp corners, so its ends are fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dip2px(3));
                indicator.setLineWidth(ScreenUtil.dip2px(20));
                indicator.setRoundRadius(ScreenUtil.dip2px(1.5f));
                // Different interpolators for the start and end edges make the line stretch and
                // shrink as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(ColorRes.indicator_line_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unselected titles scale to dip2px(13)/dip2px(16), about 0.81, so they look like
                // 13-size text beside the full 16 size of the selected title.
                pagerTitleView.setMinScale(ScreenUtil.dip2px(13) / (float) ScreenUtil.dip2px(16));
                pagerTitleView.setText(titles.get(index));
                pagerTitleView.setTextSize(16);
                // Each title gets an equal share of the width. With four tabs and a
                // ScreenSize.width of 1080, each title is 270 wide.
                pagerTitleView.setWidth(ScreenSize.width / titles.size());
                pagerTitleView.setNormalColor(getResources().getColor(ColorRes.indicator_normal_color));
                pagerTitleView.setSelectedColor(getResources().getColor(ColorRes.indicator_select_color));
                pagerTitleView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the change listener below then
                        // moves the indicator.
                        pager.setCurrentItem(index);
                    }
                }));
                return pagerTitleView;
            }
        });



        magicIndicator.setNavigator(commonNavigator);
        // All three pager callbacks are forwarded so the indicator follows swipes as well as taps.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        // Marks the starting tab, because no page-selected event fires for the pager's initial
        // item. startPos has to match that item, which is 0 here.
        magicIndicator.onPageSelected(startPos);
    }

    public void initView() {
        ((TextView) findViewById(IdRes.top_title)).setText("明细");
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        titles.add("全部");
        titles.add("获得");
        titles.add("消耗");

        fragments = new ArrayList<>();
        fragments.add(AllDetailChildFragment.newInstance("all"));
        fragments.add(AllDetailChildFragment.newInstance("get"));
        fragments.add(AllDetailChildFragment.newInstance("cost"));

        // User type 1 gets a "pay" tab titled 充值; every other type gets a "cash" tab titled 收益.
        // Both lists grow together so their indices stay paired.
        if (AppSession.getInstance().getUserType() == 1) {
            titles.add("充值");
            fragments.add(AllDetailChildFragment.newInstance("pay"));
        } else {
            titles.add("收益");
            fragments.add(AllDetailChildFragment.newInstance("cash"));
        }
        ViewPager pager = (ViewPager) findViewById(IdRes.activity_all_detail_content_viewpager);
        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(IdRes.activity_all_detail_title_layout);
        // Starts at tab 0, the pager's default first page.
        setupIndicator(pager, magicIndicator, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.top_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_all_detail);
        initView();
    }
}
