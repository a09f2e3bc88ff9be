package com.beltetix.quyouchat.live.fragment;

import com.beltetix.quyouchat.R;

/** The live tab: the live rooms. */
public class LiveFragment extends HomeFragment {
    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }
}
