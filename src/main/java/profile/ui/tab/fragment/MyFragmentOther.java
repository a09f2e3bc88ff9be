package profile.ui.tab.fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.fragment.HomeFragment;

/** The my tab for everyone else. */
public class MyFragmentOther extends HomeFragment {
    public static MyFragmentOther newInstance() {
        return new MyFragmentOther();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_other;
    }
}
