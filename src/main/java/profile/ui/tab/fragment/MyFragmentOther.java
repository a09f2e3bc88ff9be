package profile.ui.tab.fragment;

import com.beltetix.quyouchat.R;

import java.util.LinkedHashMap;
import java.util.Map;

/** The my tab for everyone else: noble, recharge records and the anchor application too. */
public class MyFragmentOther extends MyTabFragment {
    public static MyFragmentOther newInstance() {
        return new MyFragmentOther();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_other;
    }

    @Override
    protected Map<Integer, String> menu() {
        Map<Integer, String> menu = new LinkedHashMap<>();
        menu.put(R.id.my_tab_follow, "msg.activity.QycFollowAndFansListActivity");
        menu.put(R.id.my_tab_edit, "my.activity.QycEditUserAlbumActivity");
        menu.put(R.id.my_tab_video, "my.activity.QycHomePageVideoActivity");
        menu.put(R.id.my_tab_noble, "noble.activity.QycNoblePayActivity");
        menu.put(R.id.my_tab_pay_records, "pay.activity.QycPayDetailActivity");
        menu.put(R.id.my_tab_medal, "my.activity.QycMedalActivity");
        menu.put(R.id.my_tab_rank, "my.activity.QycNewRankingListActivity");
        menu.put(R.id.my_tab_live_apply, "room.activity.QycLiveApplyActivity");
        menu.put(R.id.my_tab_verify, "settings.activity.QycVerifyActivity");
        menu.put(R.id.my_tab_settings, "settings.activity.QycSettingsActivity");
        return menu;
    }
}
