/*
 * Shows a fixed list of ready-made views as ViewPager pages and remembers the page the pager last
 * marked as current. The page object the pager keeps for each position is that position's view
 * itself.
 */
package com.beltetix.quyouchat.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages made of ready views, one a page. */
public class BottomPagerAdapter extends PagerAdapter {
    /**
     * The list is held as given, so getCount follows any later change to it.
     */
    private final List<View> views;
    private View primaryItem;

    public BottomPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is its own page object, so this identity check
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Each view is added to the pager when its page is built and removed again in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this whenever the current page settles.
        primaryItem = (View) object;
    }

    /**
     * Null until the pager has set a current page.
     */
    public View getPrimaryItem() {
        return primaryItem;
    }
}
