package profile.ui.tab.fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.fragment.HomeFragment;

/** The my tab for anchors (user type 2). */
public class MyFragment extends HomeFragment {
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
