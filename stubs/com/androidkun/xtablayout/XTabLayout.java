// Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout): a scrollable row of tabs, each a text
// or custom view; tapping a tab selects it and tells the selected / unselected / reselected listeners,
// two taps on a tab within the double-tap time tell the double-click listener. setupWithViewPager makes
// one tab per page titled by the adapter (remade when the adapter's data changes) and keeps tabs and
// pager in step. Obfuscated names: a() = newTab, a(tab, position) = addTab; nested i_2 = Tab,
// f_2 = OnTabSelectedListener, e_2 = OnTabDoubleClickListener, k_2 = TabLayoutOnPageChangeListener,
// m = ViewPagerOnTabSelectedListener.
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
    public interface f_2 {
        void a(i_2 tab);

        void b(i_2 tab);

        void c(i_2 tab);
    }

    public interface e_2 {
        void a(int position);
    }

    public final class i_2 {
        final FrameLayout view;
        private CharSequence text;
        private View customView;
        int position = -1;

        i_2() {
            view = new FrameLayout(getContext());
            view.setOnClickListener(v -> onTabClicked(this));
        }

        public i_2 b(int layoutResId) {
            customView = LayoutInflater.from(getContext()).inflate(layoutResId, view, false);
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        public View b() {
            return customView;
        }

        public void d() {
            selectTab(this);
        }

        i_2 setText(CharSequence text) {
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

    public static class k_2 implements ViewPager.OnPageChangeListener {
        private final XTabLayout tabLayout;

        public k_2(XTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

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

    public static class m implements f_2 {
        private final ViewPager pager;

        public m(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void a(i_2 tab) {
            pager.setCurrentItem(tab.position);
        }

        @Override
        public void b(i_2 tab) {
        }

        @Override
        public void c(i_2 tab) {
        }
    }

    private final LinearLayout strip;
    final List<i_2> tabs = new ArrayList<>();
    private final List<f_2> listeners = new ArrayList<>();
    private e_2 doubleClickListener;
    i_2 selected;
    private i_2 lastClicked;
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

    public i_2 a() {
        return new i_2();
    }

    // The first tab added is selected.
    public void a(i_2 tab, int position) {
        addTab(tab, position);
        if (selected == null) {
            selectTab(tab);
        }
    }

    private void addTab(i_2 tab, int position) {
        tabs.add(position, tab);
        strip.addView(tab.view, position, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
    }

    public void addOnTabSelectedListener(f_2 listener) {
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
        viewPager.addOnPageChangeListener(new k_2(this));
        addOnTabSelectedListener(new m(viewPager));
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
            addTab(a().setText(pagerAdapter.getPageTitle(i)), i);
        }
        int current = pager.getCurrentItem();
        if (current >= 0 && current < tabs.size()) {
            selectTab(tabs.get(current));
        }
    }

    private void onTabClicked(i_2 tab) {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = tab == lastClicked && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        lastClicked = doubleClick ? null : tab;
        lastClickTime = now;
        selectTab(tab);
        if (doubleClick && doubleClickListener != null) {
            doubleClickListener.a(tab.position);
        }
    }

    void selectTab(i_2 tab) {
        i_2 previous = selected;
        if (previous == tab) {
            for (f_2 l : new ArrayList<>(listeners)) {
                l.c(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            for (f_2 l : new ArrayList<>(listeners)) {
                l.b(previous);
            }
        }
        tab.view.setSelected(true);
        for (f_2 l : new ArrayList<>(listeners)) {
            l.a(tab);
        }
    }
}
