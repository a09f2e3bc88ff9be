package com.beltetix.quyouchat.square.fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.fragment.HomeFragment;

/** The square tab: posts and topics. */
public class ExploreFragment extends HomeFragment {
    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }
}
