/*
 * Fills the shared my-tab layout with a shortcut row of four entries and a fixed list of menu
 * rows. The base fragment adds config entries, the wallet and the user header around these.
 */
package profile.ui.tab.fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.recyclerview.my.MyIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The my tab for anchors (user type 2): their live tools, income and tasks first. */
public class MyFragment extends MyTabFragment {
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected List<MyIcon> shortcuts() {
        // Only read by the base fragment, so the fixed-size Arrays.asList list is enough here.
        return Arrays.asList(icon("开始直播", "room.activity.QycRoomStartLiveActivity"),
                icon(getString(R.string.my_live_manage), "my.activity.QycLiveManageActivity"),
                icon("我的收益", "my.activity.QycAllDetailActivity"),
                icon("我的任务", "mission.activity.QycMissionActivity"));
    }

    @Override
    protected List<MyIcon> rows() {
        // Wrapped in an ArrayList because the base fragment appends the config entries with
        // addAll, which a fixed-size Arrays.asList list would reject with
        // UnsupportedOperationException.
        return new ArrayList<>(Arrays.asList(icon("关注与粉丝", "msg.activity.QycFollowAndFansListActivity"),
                icon("编辑资料", "my.activity.QycEditUserAlbumActivity"),
                videoIcon(),
                medalIcon(),
                icon("排行榜", "my.activity.QycNewRankingListActivity"),
                icon("兑换记录", "settings.activity.QycPresentDetailActivity"),
                icon("所在地区", "my.activity.QycUserInfoChoiceAreaActivity"),
                icon("我的问答", "my.activity.QycAddProblemActivity"),
                icon("认证中心", "settings.activity.QycVerifyActivity")));
    }
}
