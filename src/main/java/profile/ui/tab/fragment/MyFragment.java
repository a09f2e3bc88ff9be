package profile.ui.tab.fragment;

import com.beltetix.quyouchat.R;

import java.util.LinkedHashMap;
import java.util.Map;

/** The my tab for anchors (user type 2): their live tools, income and tasks too. */
public class MyFragment extends MyTabFragment {
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected Map<Integer, String> menu() {
        Map<Integer, String> menu = new LinkedHashMap<>();
        menu.put(R.id.my_tab_start_live, "room.activity.QycRoomStartLiveActivity");
        menu.put(R.id.my_tab_live_manage, "my.activity.QycLiveManageActivity");
        menu.put(R.id.my_tab_income, "my.activity.QycAllDetailActivity");
        menu.put(R.id.my_tab_mission, "mission.activity.QycMissionActivity");
        menu.put(R.id.my_tab_follow, "msg.activity.QycFollowAndFansListActivity");
        menu.put(R.id.my_tab_edit, "my.activity.QycEditUserAlbumActivity");
        menu.put(R.id.my_tab_video, "my.activity.QycHomePageVideoActivity");
        menu.put(R.id.my_tab_medal, "my.activity.QycMedalActivity");
        menu.put(R.id.my_tab_rank, "my.activity.QycNewRankingListActivity");
        menu.put(R.id.my_tab_verify, "settings.activity.QycVerifyActivity");
        menu.put(R.id.my_tab_settings, "settings.activity.QycSettingsActivity");
        return menu;
    }
}
