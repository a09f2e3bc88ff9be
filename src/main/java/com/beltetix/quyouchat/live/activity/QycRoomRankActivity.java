/*
 * Shows a room's fan contribution ranking as three swipeable pages (week, month and all-time),
 * each a pull-to-refresh list, with a bottom bar for the viewer's own score and rank. One request
 * to /live/rank/room_rank fills all three lists and the viewer's rank at once. The week page also
 * has a header that shows up to three top-user avatars from /rank/user_top1_rank. The shared field
 * currentTab decides which period the bottom bar shows and whether the header is reloaded, and
 * scrolling slides that bar out and back. onCreate must run initViews, then setupPages, then
 * loadRoomRank, because each step uses views the one before it set up.
 */
package com.beltetix.quyouchat.live.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.RoomRankHttpResponse;
import com.beltetix.quyouchat.bean.UserInfo;
import com.beltetix.quyouchat.bean.http.UserTopRankResponse;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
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
 * 用途：排行榜
 */
public class QycRoomRankActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private Resources resources;

    private ViewPager viewPager;
    private TextView tabLine;
    private int tabLineWidth;
    /**
     * Index 0 is week, 1 is month and 2 is all-time, matching the page positions in the ViewPager;
     * tabLayouts, adapters, listViews and refreshLayouts use the same order.
     */
    private TextView[] tabTexts = new TextView[3];
    private LinearLayout[] tabLayouts = new LinearLayout[3];
    /**
     * Starts at 0, which matches the first page, so selectTab ignores the initial selection of
     * page 0.
     */
    private int currentTab;

    private ImageView myAvatar;  // 我的头像
    private TextView myScoreText;// 我的当前榜单积分
    private TextView myRankText; // 我的当前排名

    private String roomId;

    /**
     * adapters and dataLists stay null until the first successful response, when showRankData
     * creates them and binds them to the lists.
     */
    private RoomRankAdapter[] adapters = new RoomRankAdapter[3];
    private ListView[] listViews = new ListView[3];
    private SmartRefreshLayout[] refreshLayouts = new SmartRefreshLayout[3];
    private List[] dataLists = new List[3];
    private RelativeLayout[] emptyViews = new RelativeLayout[3];

    /**
     * Holds the viewer's rank from the latest response, so switching tabs can update the bottom
     * bar without a new request.
     */
    private RoomRankHttpResponse.RoomMyRank myRank;

    private View topRankView;
    private TextView topRankTips;
    private View topRankUserLayout;
    private ImageView[] topUserAvatars = new ImageView[3];
    private RelativeLayout bottomLayout ;

    /**
     * Each show or hide call builds a new set, and each cancels the other while it runs, so only
     * one slide animation is active at a time.
     */
    private AnimatorSet showAnimator, hideAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_goldcoupon_layout);
        inflater = LayoutInflater.from(this);
        resources = getResources();
        // May be null; it is sent as the room id in both requests and also decides whether the
        // bottom bar is shown.
        roomId = getIntent().getStringExtra("roomid");
        initViews();
        setupPages();
        // Passing true shows the loading dialog on first open, while pull-to-refresh passes false.
        loadRoomRank(true);
    }

    /**
     * 描述: 初始化展示控件
     */
    public void initViews() {
        View backLayout = findViewById(IdRes.top_back);
        TextView titleText = (TextView) findViewById(IdRes.top_title);
        titleText.setText("粉丝贡献榜");
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener((View.OnClickListener) this));

        viewPager = (ViewPager) findViewById(IdRes.usercentercoupon_viewpager);

        tabLine = (TextView) findViewById(IdRes.usercenter_tab_line);

        tabTexts[0] = (TextView) findViewById(IdRes.weekcoupon_text);
        tabTexts[1] = (TextView) findViewById(IdRes.monthcoupon_text);
        tabTexts[2] = (TextView) findViewById(IdRes.totalcoupon_text);

        tabLayouts[0] = (LinearLayout) findViewById(IdRes.weekcoupon);
        tabLayouts[1] = (LinearLayout) findViewById(IdRes.monthcoupon);
        tabLayouts[2] = (LinearLayout) findViewById(IdRes.totalcoupon);

        tabLayouts[0].setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tabLayouts[1].setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tabLayouts[2].setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        myAvatar = (ImageView) findViewById(IdRes.myuserimg);
        myScoreText = (TextView) findViewById(IdRes.myusercouponnumber);
        myRankText = (TextView) findViewById(IdRes.myusercoupon);
        bottomLayout = (RelativeLayout) findViewById(IdRes.mycouponbottom);
        // The bottom bar is hidden when there is no room id or the room belongs to the current
        // user, since it only shows the viewer's own contribution.
        if(TextUtils.isEmpty(roomId)||AppSession.getInstance().isSelf(roomId))
            bottomLayout.setVisibility(View.GONE);
        else{
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.weekcoupon) {
            viewPager.setCurrentItem(0);
        } else if (id == IdRes.monthcoupon) {
            viewPager.setCurrentItem(1);
        } else if (id == IdRes.totalcoupon) {
            viewPager.setCurrentItem(2);
        } else if (id == IdRes.user_top_rank_user_layout) {
            Intent intent = new Intent(this, QycUserLastWeekRankActivity.class);
            intent.putExtra("roomid", roomId);
            startActivity(intent);
        }
    }

    /**
     * 描述：设置横向滑动的页面
     */
    private void setupPages() {
        // The indicator is a tenth of the screen width, for example 108 px on a 1080 px wide
        // screen.
        tabLineWidth = (int) (ScreenSize.width / 10.0F);
        RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
        tabParams.width = tabLineWidth;

        List<View> viewList = new ArrayList<View>();

        for (int i = 0; i < 3; i++) {
            // Every page gets its own refresh layout, list and empty view from the same layout
            // file, stored at index i.
            LinearLayout account = (LinearLayout) inflater.inflate(LayoutRes.room_rank_layout, null);
            viewList.add(account);
            refreshLayouts[i] = (SmartRefreshLayout) account.findViewById(IdRes.smart_refresh_layout);
            listViews[i] = (ListView) account.findViewById(IdRes.room_rank_list);
            emptyViews[i] = (RelativeLayout) account.findViewById(IdRes.room_rank_empty);
            setupRefreshAndScroll(refreshLayouts[i], listViews[i]);

            // Only the week list gets the top-rank header, so topRankTips and topUserAvatars are
            // only bound here.
            if (i == 0) {
                topRankView = inflater.inflate(LayoutRes.room_top_rank_layout, null);
                listViews[i].addHeaderView(topRankView);
                topRankTips = (TextView) topRankView.findViewById(IdRes.user_top_rank_tips);
                topRankUserLayout = topRankView.findViewById(IdRes.user_top_rank_user_layout);
                topUserAvatars[0] = (ImageView) topRankView.findViewById(IdRes.user_top_rank_user1);
                topUserAvatars[1] = (ImageView) topRankView.findViewById(IdRes.user_top_rank_user2);
                topUserAvatars[2] = (ImageView) topRankView.findViewById(IdRes.user_top_rank_user3);

                topRankUserLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            }
        }

        BottomPagerAdapter adapter = new BottomPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so their lists can be filled while they are
        // off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new RoomRankPageListener());

        viewPager.setCurrentItem(0);
    }

    /**
     * 描述: 设置下拉刷新和滚动监听
     */
    private void setupRefreshAndScroll(SmartRefreshLayout refreshLayou, ListView listView) {
        // Load-more is turned off because each response carries the complete ranking.
        refreshLayou.setEnableLoadMore(false);
        refreshLayou.setEnableRefresh(true);
        refreshLayou.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing any page reloads all three lists without the dialog.
                loadRoomRank(false);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch-driven scroll hides the bar and the idle state brings it back; a fling
                // does neither, so the bar keeps its current position until scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideBottomBar();
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { //空闲状态
                    showBottomBar();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 描述: 刷新自己的排名
     */
    private void refreshMyRank() {
        // Does nothing until a response has supplied myRank, so the bar keeps its layout defaults
        // before the first load.
        if (myRank != null) {
            ImageLoader.loadImage(myAvatar, myRank.getAppface());

            // Tab 0 uses the week values and tab 1 the month values; any other index falls through
            // to the all-time values.
            int score = 0, ranking = 0;
            if (currentTab == 0) {
                score = myRank.getWeekScore();
                ranking = myRank.getWeekRank();
            } else if (currentTab == 1) {
                score = myRank.getMonthScore();
                ranking = myRank.getMonthRank();
            } else {
                score = myRank.getHistoryScore();
                ranking = myRank.getHistoryRank();
            }

            // The number is coloured through HTML, so a score of 120 reads "贡献 120" with only 120
            // in white.
            myScoreText.setText(Html.fromHtml("贡献 <font color='#ffffff'>" + score + "</font>"));

            // A positive rank such as 5 reads "排 5 位", while 0 or a negative value shows the
            // not-ranked text instead.
            if (ranking > 0)
                myRankText.setText(Html.fromHtml("排 <font color='#ffdb36'>" + ranking + "</font> 位"));
            else
                myRankText.setText("未上榜");
        }
    }

    /**
     * 描述：页面滑动时移动指示条，选中页面时切换tab
     */
    private class RoomRankPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int pos) {
            RelativeLayout.LayoutParams tabLineParams = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
            // Centres the indicator in its tab cell and follows the drag. With a 1080 px screen
            // the cell is 360 and the line is 108, so the centring offset is 126. At position 1
            // with offset 0.5 the margin is 126 + 360 + 180 = 666.
            tabLineParams.leftMargin = (int) ((ScreenSize.width / tabTexts.length - tabLineWidth) / 2.0f
                    + position * ScreenSize.width / tabTexts.length
                    + ScreenSize.width / tabTexts.length * positionOffset);
            tabLine.setLayoutParams(tabLineParams);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 描述: 选择一个tab栏
     */
    private void selectTab(int idx) {
        // The early return skips recolouring and the bar update when the same page is selected
        // again.
        if (idx == currentTab)
            return;

        // The old tab is greyed before currentTab changes, and only then is the new tab darkened,
        // so the order of these three lines matters.
        tabTexts[currentTab].setTextColor(resources.getColor(ColorRes.gray_99));
        currentTab = idx;
        tabTexts[currentTab].setTextColor(resources.getColor(ColorRes.black));

        // The bottom bar switches to the score and rank of the newly selected period.
        refreshMyRank();
    }

    /**
     * 描述: 更新排行表
     */
    private void showRankData(final RoomRankHttpResponse.RoomRankData rankData) {
        // All three lists are filled from the one response, whichever tab started the request.
        for (int i = 0; i < 3; i++) {
            if (adapters[i] == null) {
                dataLists[i] = new ArrayList();
                adapters[i] = new RoomRankAdapter(dataLists[i], this);
                listViews[i].setAdapter(adapters[i]);
            }

            List<RoomRankHttpResponse.RoomRank> list = null;
            if (i == 0)
                list = rankData.getWeekList();
            else if (i == 1)
                list = rankData.getMonthList();
            else
                list = rankData.getHistoryList();

            // The list object the adapter was built on is cleared and refilled in place, so
            // notifyDataSetChanged sees the new rows without rebinding.
            dataLists[i].clear();

            // A missing or empty ranking is replaced by one item with uid -1, so the list always
            // has one row for the adapter to draw.
            if (list != null && list.size() > 0) {
                dataLists[i].addAll(list);
            } else {
                // 空榜时放入一个占位项
                RoomRankHttpResponse.RoomRank hold = new RoomRankHttpResponse.RoomRank();
                hold.setUid(-1);
                dataLists[i].add(hold);
            }

            adapters[i].notifyDataSetChanged();

            // Only the week header has tips. They are shown when text is present and are tappable
            // only when a link is present; the null listener clears a link left by an earlier
            // response.
            if (i == 0) {
                if (rankData.getWeekTips() != null) {
                    topRankTips.setVisibility(View.VISIBLE);
                    topRankTips.setText(rankData.getWeekTips());
                    if (rankData.getWeekLink() != null) {
                        topRankTips.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(QycRoomRankActivity.this, QycH5WebViewActivity.class);
                                intent.putExtra("hall_master_data", rankData.getWeekLink());
                                startActivity(intent);
                            }
                        }));
                    } else {
                        topRankTips.setOnClickListener(null);
                    }
                } else {
                    topRankTips.setVisibility(View.GONE);
                }
            }

        }

        // myRank is replaced even when the new value is null; refreshMyRank then leaves the bar's
        // old texts in place.
        myRank = rankData.getMyRank();
        refreshMyRank();
    }

    /**
     * 描述: 加载周榜数据
     */
    private void loadTopRank() {
        // Asks for the previous week's top users of this room, using tuid as the room id and last
        // set to 1.
        HashMap<String, String> map = CommonUtils.getBaseParams();
        map.put("tuid", roomId);
        map.put("last", "1");

        HttpClient.request(ApiUrls.getUrl("/rank/user_top1_rank"), map,
                new HttpCallback(UserTopRankResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // All avatars are hidden first, so avatars from an earlier load disappear.
                        // Only users that have an appface are shown again.
                        topUserAvatars[0].setVisibility(View.GONE);
                        topUserAvatars[1].setVisibility(View.GONE);
                        topUserAvatars[2].setVisibility(View.GONE);

                        if (response.getResult() == 1) {
                            UserTopRankResponse resp = (UserTopRankResponse) response;
                            if (resp.getData() != null && resp.getData().getWeekList() != null && resp.getData().getWeekList().size() > 0) {
                                List<UserInfo> userList = resp.getData().getWeekList();
                                int size = userList.size();
                                // The break after index 2 fills at most the three avatar views,
                                // even if the server returns more users.
                                for (int i = 0; i < size; i++) {
                                    if (userList.get(i).getAppface() != null) {
                                        topUserAvatars[i].setVisibility(View.VISIBLE);
                                        ImageLoader.loadImage(topUserAvatars[i], userList.get(i).getAppface());
                                    }
                                    if (i == topUserAvatars.length - 1)
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure only shows a toast, and the avatars keep their
                        // previous state.
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }
                });
    }

    /**
     * 描述: 加载房间排行榜数据
     */
    public void loadRoomRank(final boolean showProgress) {
        if (showProgress)
            loading();

        // The top-user header is only reloaded when the week page is current at the time of the
        // request.
        if (currentTab == 0) {
            loadTopRank();
        }

        HashMap<String, String> map = CommonUtils.getBaseParams();
        map.put("roomid", roomId);
        final int refreshTab = currentTab;

        HttpClient.request(ApiUrls.getUrl("/live/rank/room_rank"), map,
                new HttpCallback(RoomRankHttpResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Stops the indicator of the tab that was current when the request
                        // was sent.
                        SmartRefreshHelper.finishRefresh(refreshLayouts[refreshTab]);

                        // Only a result of 1 with non-null data updates the lists; any other
                        // outcome just stops the indicator and the dialog.
                        if (response.getResult() == 1) {
                            RoomRankHttpResponse.RoomRankData data = ((RoomRankHttpResponse) response).getData();
                            if (data != null) {
                                showRankData(data);
                            }
                        }

                        // Both callbacks dismiss the dialog, so the one opened for showProgress
                        // does not stay up after success or failure.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();

                        SmartRefreshHelper.finishRefresh(refreshLayouts[refreshTab]);
                    }
                });
    }

    private void showBottomBar() {
        if (hideAnimator != null && hideAnimator.isRunning()) {//正在进行第一个动画。停止动画
            hideAnimator.cancel();
        }

        // After the cancel above, a new show set is always built. It animates from the current
        // translationY to 0 over 500 ms, so a bar stopped halfway up resumes from that point.
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();

            // If the bar is null, the set runs with no animators.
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

        if (showAnimator == null || !showAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            List<Animator> animators = new ArrayList<Animator>();

            // Hides the bar by moving it down by its own height over 300 ms, starting from
            // wherever it currently is.
            if (bottomLayout != null)
                animators.add(ObjectAnimator.ofFloat(bottomLayout, "translationY",
                        bottomLayout.getTranslationY(), bottomLayout.getHeight()));

            hideAnimator.setDuration(300);
            hideAnimator.playTogether(animators);
            hideAnimator.start();
        }
    }

}
