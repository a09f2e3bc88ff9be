// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout): a scrollable row of tabs, each a text
// or custom view; tapping a tab selects it and tells the selected / unselected / reselected listeners,
// two taps on a tab within the double-tap time tell the double-click listener. setupWithViewPager makes
// one tab per page titled by the adapter (remade when the adapter's data changes) and keeps tabs and
// pager in step. Obfuscated name: nested e_2 = the double-click listener.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public interface e_2 {
        void a(int position);
    }

    public final class Tab {
        final FrameLayout view;
        private CharSequence text;
        private View customView;
        int position = -1;

        Tab() {
            view = new FrameLayout(getContext());
            view.setOnClickListener(v -> onTabClicked(this));
        }

        public Tab setCustomView(int layoutResId) {
            customView = LayoutInflater.from(getContext()).inflate(layoutResId, view, false);
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public void select() {
            selectTab(this);
        }

        Tab setText(CharSequence text) {
            this.text = text;
            if (customView == null) {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setText(text);
                view.removeAllViews();
                view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            return this;
        }
    }

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final XTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(XTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * This does nothing in this stub, so no indicator follows a page swipe, unlike XTabLayout,
         * whose listener moves its indicator with the scroll offset.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabLayout.tabs.size() && tabLayout.selected != tabLayout.tabs.get(position)) {
                tabLayout.selectTab(tabLayout.tabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager pager;

        public ViewPagerOnTabSelectedListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            pager.setCurrentItem(tab.position);
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    /**
     * No selection indicator is drawn under this strip in this stub, unlike XTabLayout, which
     * draws one beneath the selected tab.
     */
    private final LinearLayout strip;
    final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private e_2 doubleClickListener;
    Tab selected;
    private Tab lastClicked;
    private long lastClickTime;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    // The first tab added is selected.
    public void addTab(Tab tab, int position) {
        insertTab(tab, position);
        if (selected == null) {
            selectTab(tab);
        }
    }

    private void insertTab(Tab tab, int position) {
        tabs.add(position, tab);
        strip.addView(tab.view, position, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setOnTabDoubleClickListener(e_2 listener) {
        doubleClickListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pager = viewPager;
        pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        populateFromPager();
    }

    private void populateFromPager() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            insertTab(newTab().setText(pagerAdapter.getPageTitle(i)), i);
        }
        int current = pager.getCurrentItem();
        if (current >= 0 && current < tabs.size()) {
            selectTab(tabs.get(current));
        }
    }

    private void onTabClicked(Tab tab) {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = tab == lastClicked && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        lastClicked = doubleClick ? null : tab;
        lastClickTime = now;
        selectTab(tab);
        if (doubleClick && doubleClickListener != null) {
            doubleClickListener.a(tab.position);
        }
    }

    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(previous);
            }
        }
        // The scroll view is not moved to bring the newly selected tab into view here, unlike
        // XTabLayout, which scrolls to the selected tab.
        tab.view.setSelected(true);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }
}
