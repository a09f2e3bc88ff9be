/*
 * Shows a room's previous-week contribution ranking in a single pull-to-refresh list, with a
 * bottom bar for the viewer's week score and rank. onCreate must call init, initRefresh and
 * loadRoomRank in that order, because the response callback uses views set up by both earlier
 * calls. The request to /live/rank/room_rank with last=1 returns the data. bindRankList then
 * switches between the list and the empty view, and the callback fills the bottom bar from the
 * week fields of myRank. Scroll-state changes slide the bottom bar out and back.
 */
package com.beltetix.quyouchat.live.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.RoomRankHttpResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.live.adapter.RoomRankAdapter;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：上周榜单
 */
public class QycUserLastWeekRankActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;

    private TextView titleText;
    private ImageView myAvatar;  //我的头像
    private TextView myScoreText;//我的当前榜单积分
    private TextView myRankText; //我的当前排名

    private String roomId;

    private RoomRankHttpResponse.RoomMyRank myRank;
    private RoomRankAdapter adapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged works on the same object.
     */
    private List<RoomRankHttpResponse.RoomRank> rankList = new ArrayList<RoomRankHttpResponse.RoomRank>();

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private RelativeLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_lastweek_rank_layout);
        roomId = getIntent().getStringExtra("roomid");
        init();
        initRefresh();
        // The first load runs at once and shows no progress dialog.
        loadRoomRank();
    }

    public void init() {
        backLayout = (RelativeLayout) findViewById(IdRes.top_back);
        titleText = (TextView) findViewById(IdRes.top_title);
        titleText.setText("上周榜");
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener((View.OnClickListener) this));

        myAvatar = (ImageView) findViewById(IdRes.myuserimg);
        myScoreText = (TextView) findViewById(IdRes.myusercouponnumber);
        myRankText = (TextView) findViewById(IdRes.myusercoupon);

        bottomLayout = (RelativeLayout) findViewById(IdRes.mycouponbottom);

        // The bar is hidden when there is no room id or the id equals the current user's uid as a
        // string, so users do not see their own contribution to their own room.
        if(TextUtils.isEmpty(roomId)||roomId.equals(AppSession.getInstance().getUid()))
            bottomLayout.setVisibility(View.GONE);
        else{
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects non-null data, which the caller checks. Only the week list is read, because the
     * request asked for last week.
     */
    public void bindRankList(RoomRankHttpResponse.RoomRankData data){
        List<RoomRankHttpResponse.RoomRank> weekList = data.getWeekList();
        rankList.clear();
        if (weekList != null) rankList.addAll(weekList);

        // A non-empty list shows the refresh layout and builds the adapter once on first use. An
        // empty one hides the whole refresh layout and shows the empty view.
        if (rankList != null && rankList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new RoomRankAdapter(rankList, this);
                listView.setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.top_back) {
            finish();
        }
    }

    /**
     * Assigned in init and read by the slide animations, which skip the animator while it is null.
     */
    private RelativeLayout bottomLayout ;
    public void initRefresh() {
        refreshLayout = (SmartRefreshLayout) findViewById(IdRes.smart_refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRoomRank();
            }
        });

        listView = (ListView) findViewById(IdRes.room_rank_list);
        // scrollListener is a field initialiser, so it already exists when initRefresh runs from
        // onCreate.
        listView.setOnScrollListener(scrollListener);
        emptyView = (RelativeLayout) findViewById(IdRes.room_rank_empty);
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch scroll hides the bar and the idle state shows it; a fling leaves it where it
            // is.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                hideBottomBar();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { //空闲状态
                showBottomBar();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private AnimatorSet showAnimator, hideAnimator;

    private void showBottomBar() {
        if (hideAnimator != null && hideAnimator.isRunning()) {//正在进行第一个动画。停止动画
            hideAnimator.cancel();
        }

        // After the cancel above, this always builds a new set that slides from the current offset
        // back to 0 over 500 ms.
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();

            if (bottomLayout != null)
                animators.add(ObjectAnimator.ofFloat(bottomLayout, "translationY",
                        bottomLayout.getTranslationY(), 0));

            showAnimator.setDuration(500);
            showAnimator.playTogether(animators);
            showAnimator.start();
        }

    }

    private void hideBottomBar() {
        if (showAnimator != null && showAnimator.isRunning()) {//正在进行第一个动画。停止动画
            showAnimator.cancel();
        }

        // Hides the bar by translating it down by its own height over 300 ms, after cancelling any
        // running show.
        if (showAnimator == null || !showAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();

            if (bottomLayout != null)
                animators.add(ObjectAnimator.ofFloat(bottomLayout, "translationY",
                        bottomLayout.getTranslationY(), bottomLayout.getHeight()));

            hideAnimator.setDuration(300);
            hideAnimator.playTogether(animators);
            hideAnimator.start();
        }
    }

    /**
     * 描述: 加载房间排行榜数据
     */
    public void loadRoomRank() {

        HashMap<String, String> map = CommonUtils.getBaseParams();
        map.put("roomid", roomId);
        // last set to 1 asks for the previous week, which is why only the week list and week score
        // fields are used below.
        map.put("last", "1");

        HttpClient.request(ApiUrls.getUrl("/live/rank/room_rank"), map,
                new HttpCallback(RoomRankHttpResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        SmartRefreshHelper.finishRefresh(refreshLayout);

                        if (response.getResult() == 1) {
                            RoomRankHttpResponse.RoomRankData data = ((RoomRankHttpResponse) response).getData();
                            if (data != null) {
                                bindRankList(data);
                                // When myRank is null, the bottom bar keeps its layout defaults.
                                myRank = data.getMyRank();

                                if (myRank != null) {
                                    ImageLoader.loadImage(myAvatar, myRank.getAppface());
                                    myScoreText.setText(Html.fromHtml("贡献 <font color='#ffffff'>" + myRank.getWeekScore() + "</font>"));
                                    // A positive week rank such as 3 reads "排 3 位", while 0 or
                                    // below shows the not-ranked text.
                                    if (myRank.getWeekRank() > 0)
                                        myRankText.setText(Html.fromHtml("排 <font color='#ffdb36'>" + myRank.getWeekRank() + "</font> 位"));
                                    else
                                        myRankText.setText("未上榜");
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();

                        // The refresh indicator is stopped on failure as well, so a failed pull
                        // does not leave it spinning.
                        SmartRefreshHelper.finishRefresh(refreshLayout);
                    }
                });
    }

}
