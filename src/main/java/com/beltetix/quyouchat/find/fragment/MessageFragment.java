package com.beltetix.quyouchat.find.fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.fragment.HomeFragment;

/** The find tab: users to meet. */
public class MessageFragment extends HomeFragment {
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    /** Reloads the tab's list; the list comes with the find tab's content. */
    public void refresh() {
    }
}
