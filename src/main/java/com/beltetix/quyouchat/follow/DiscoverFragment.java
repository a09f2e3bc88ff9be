package com.beltetix.quyouchat.follow;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.fragment.HomeFragment;

/** The follow tab: the users followed. */
public class DiscoverFragment extends HomeFragment {
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }
}
