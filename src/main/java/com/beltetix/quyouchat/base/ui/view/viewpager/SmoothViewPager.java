/*
 * Turns every one-argument setCurrentItem call into the two-argument form with smoothScroll true.
 */
package com.beltetix.quyouchat.base.ui.view.viewpager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** A pager that always animates page changes. */
public class SmoothViewPager extends ViewPager {
    public SmoothViewPager(Context context) {
        super(context, null);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, true);
    }
}
