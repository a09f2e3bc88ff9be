package com.beltetix.quyouchat.message;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.fragment.HomeFragment;

/** The messages tab: the chats (RecentContactsView), each opening its conversation. */
public class ChatTabFragment extends HomeFragment {
    public static ChatTabFragment newInstance() {
        return new ChatTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_tab;
    }
}
