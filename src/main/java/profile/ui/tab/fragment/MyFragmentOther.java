/*
 * Gives the other my-tab variant its own layout, shortcut row and menu rows. One of the rows, the
 * anchor application, asks the server about the application before opening its screen. The base
 * fragment supplies the wallet, the header and the config entries.
 */
package profile.ui.tab.fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.RoomApplyResponse;
import com.beltetix.quyouchat.bean.recyclerview.my.MyIcon;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    protected List<MyIcon> shortcuts() {
        // Only read, never grown, so the fixed-size list is enough.
        return Arrays.asList(icon("关注与粉丝", "msg.activity.QycFollowAndFansListActivity"),
                icon("编辑资料", "my.activity.QycEditUserAlbumActivity"),
                videoIcon(),
                icon("贵族", "noble.activity.QycNoblePayActivity"));
    }

    @Override
    protected List<MyIcon> rows() {
        // Mutable because the base fragment appends config rows to it; the application row sits
        // between the ranking and area rows.
        return new ArrayList<>(Arrays.asList(icon("充值记录", "pay.activity.QycPayDetailActivity"),
                medalIcon(),
                icon("排行榜", "my.activity.QycNewRankingListActivity"),
                applyIcon(),
                icon("所在地区", "my.activity.QycUserInfoChoiceAreaActivity"),
                icon("我的问答", "my.activity.QycAddProblemActivity"),
                icon("认证中心", "settings.activity.QycVerifyActivity")));
    }

    /** The anchor application: its screen opens with the application's state the server tells. */
    private MyIcon applyIcon() {
        // The icon keeps its intent, but open prefers the click listener set below, so a tap goes
        // through the check request first.
        MyIcon icon = icon("申请主播", "room.activity.QycLiveApplyActivity");
        icon.setOnClickListener(v -> HttpClient.request(ApiUrls.getUrl("/live/anchor/check"), CommonUtils.getBaseParams(),
                new HttpCallback<RoomApplyResponse>(RoomApplyResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Only a result of 1 opens the screen; other results are ignored. isAdded
                        // skips answers that arrive after the fragment has left its activity.
                        if (response.getResult() == 1 && isAdded()) {
                            // Puts the response data on the icon's stored intent. Each later tap
                            // replaces the same "data" extra.
                            startActivity(icon.getIntent().putExtra("data", ((RoomApplyResponse) response).getData()));
                        }
                    }
                }));
        return icon;
    }
}
