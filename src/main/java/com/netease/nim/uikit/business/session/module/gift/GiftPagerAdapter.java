/*
 * Supplies the gift ViewPager with one page per inner list, each page being a 4-column GridView
 * backed by a GiftGridViewAdapter. The outer page list is copied at construction, so later changes
 * to the caller's outer list do not affect this adapter. The inner lists are still shared. The
 * view last passed to setPrimaryItem is kept so callers can refresh the grid currently on screen.
 */
package com.netease.nim.uikit.business.session.module.gift;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.Gift;
import com.tendcloud.dot.DotOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物数据ViewPager适配器
 */

public class GiftPagerAdapter extends PagerAdapter {

    private final List<List<Gift>> actions;
    private final AdapterView.OnItemClickListener giftOnItemListener;

    public GiftPagerAdapter(List<List<Gift>> actions,AdapterView.OnItemClickListener giftOnItemListener) {
        // Only the outer list is copied. GiftPanel clears and refills its page list on every
        // rebuild, and the copy keeps this adapter's page count fixed.
        this.actions = new ArrayList<List<Gift>>(actions);
        this.giftOnItemListener = giftOnItemListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Null until the ViewPager first calls setPrimaryItem, so getPrimaryItem can return null
     * before any page is shown.
     */
    private View mCurrentView;

    public View getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<Gift> baseActions = actions.get(position);
        // The page index is stored in the grid's tag so a click handler can tell, from the parent
        // AdapterView, which page a cell belongs to.
        View grandChild = new GridView(container.getContext());
        ((GridView) grandChild)
                .setAdapter(new GiftGridViewAdapter(container.getContext(),baseActions));
        ((GridView) grandChild).setNumColumns(4);
        ((GridView) grandChild).setSelector(R.color.transparent);
        ((GridView) grandChild).setHorizontalSpacing(0);
        ((GridView) grandChild).setVerticalSpacing(0);
        ((GridView) grandChild).setGravity(Gravity.CENTER);
        ((GridView) grandChild).setTag(position);
        ((GridView) grandChild).setOnItemClickListener(DotOnItemClickListener.getDotOnItemClickListener(giftOnItemListener));
        container.addView(grandChild);
        return grandChild;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentView = (View) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager discard and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }


}
