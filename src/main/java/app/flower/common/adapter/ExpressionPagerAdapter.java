/*
 * Feeds the expression panel's ViewPager with prebuilt page views, adding a page to the pager when
 * it is shown and removing it when it is dropped. The list belongs to the caller, who must call
 * notifyDataSetChanged after changing it.
 */
package app.flower.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of the expression panel, one view each; the list is shared with its owner.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    private final List<View> pages;

    public ExpressionPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Compares by identity because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // The page must not still have another parent here, or addView throws.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
