/*
 * Hands a ViewPager the caller's tab fragments: the page count is the list's size, and each page
 * is the element at its index.
 */
package com.beltetix.quyouchat.mainpage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltetix.quyouchat.live.fragment.HomeFragment;

import java.util.List;

/** The main screen's pages: one tab fragment each, in tab order. */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<HomeFragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<HomeFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for pages the FragmentManager does not hold yet, so swapping a list element
        // leaves an already built page as it was.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
