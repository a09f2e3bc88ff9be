/*
 * Shows a room's live data in two swipeable pages: a paged list of live records and a paged list
 * of collect records, each inside its own refresh layout. onCreate sets the layout and builds both
 * pages and their listeners in initView. bindEvents then styles the first tab and calls the
 * auto-refresh helper on both layouts. Each list has its own page counter: refresh resets it to 1
 * and load-more raises it, and each list's load method sends it with the room id, appends the
 * reply and tells the refresh layout whether more pages may follow. Tab headers and pages stay in
 * step through the page-change listener.
 */
package com.beltetix.quyouchat.my.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.scrollview.SmoothLinearLayoutManager;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.http.LiveRecordCollectResponse;
import com.beltetix.quyouchat.bean.http.LiveRecordResponse;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.adapter.LiveDataCollectAdapter;
import com.beltetix.quyouchat.my.adapter.LiveDataRecordAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播数据
 */
public class QycLiveRoomDataActivity extends BaseActivity implements View.OnClickListener {
    private LayoutInflater inflater;

    private LinearLayout titleLayout1;
    private LinearLayout titleLayout2;
    private TextView text1;
    private TextView text2;
    private TextView line1;
    private TextView line2;

    private SimpleSmartRefreshLayout recordRefreshLayout;

    private RecyclerView recordRecyclerView;
    private LiveDataRecordAdapter recordAdapter;
    /**
     * Page number sent with the next record request; it starts at 1, goes back to 1 on refresh and
     * is raised by load-more.
     */
    private int recordPage = 1;
    /**
     * Backing list for recordAdapter; it is only changed in place, and the adapter is notified
     * after each change.
     */
    private List<LiveRecordResponse.LiveRecordBean> recordList = new ArrayList<LiveRecordResponse.LiveRecordBean>();

    private SimpleSmartRefreshLayout collectRefreshLayout;

    private RecyclerView collectRecyclerView;
    private LiveDataCollectAdapter collectAdapter;
    private int collectPage = 1;
    private List<LiveRecordCollectResponse.LiveRecordCollectData> collectList = new ArrayList<LiveRecordCollectResponse.LiveRecordCollectData>();

    private ViewPager viewPager;

    /**
     * Index of the tab currently styled; -1 means none yet, so the first selectTab call is never
     * skipped.
     */
    private int currentTab = -1;


    /**
     * 追加 直播记录，返回是否还可能有下一页（满 30 条）
     */
    private boolean appendRecords(List<LiveRecordResponse.LiveRecordBean> data) {
        // Page 1 means a refresh, so old rows are cleared before the new ones are added.
        if (recordPage == 1) {
            recordList.clear();
            recordAdapter.notifyDataSetChanged();
        }
        if (data != null && data.size() > 0) {
            recordList.addAll(data);
            recordAdapter.notifyDataSetChanged();
            // A page of 30 or more rows means another page may exist: 30 rows gives true, 12 gives
            // false, and an empty or null page gives false.
            return data.size()>=30;
        }
        return false;
    }

    /**
     * 追加 收藏记录，返回是否还可能有下一页（满 30 条）
     */
    private boolean appendCollects(List<LiveRecordCollectResponse.LiveRecordCollectData> data) {
        // Same rules as appendRecords: page 1 clears first, and only a page of 30 or more rows
        // reports more.
        if (collectPage == 1) {
            collectList.clear();
            collectAdapter.notifyDataSetChanged();
        }
        if (data != null && data.size() > 0) {
            collectList.addAll(data);
            collectAdapter.notifyDataSetChanged();
            return data.size()>=30;
        }
        return false;
    }

    private void loadRecords() {
        HashMap map = CommonUtils.getBaseParams();
        map.put("page", "" + recordPage);
        map.put("roomid", "" + AppSession.getInstance().getRoomId());
        HttpClient.request(ApiUrls.buildUrl("/live/record/get"), map, new HttpCallback(LiveRecordResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                LiveRecordResponse lrResponse = (LiveRecordResponse) response;
                boolean hasMore = false;
                // When the result code is not 1, nothing is appended, not even the page-1 clear,
                // so the old rows stay and the state below is judged from them.
                if (response.getResult() == 1) {
                    if (lrResponse.getData() != null) {
                        hasMore = appendRecords(lrResponse.getData().getList());
                    }
                }
                // On page 1 the refresh header is closed, marked no-more-data when the page was
                // short, and the page shows content or the empty view by row count; later pages
                // close the load-more footer instead.
                if(recordPage==1){
                    if(hasMore)
                        recordRefreshLayout.finishRefresh();
                    else
                        recordRefreshLayout.finishRefreshWithNoMoreData();

                    setRefreshState(0, recordList.size()>0?0:1);
                }else {
                    if(hasMore)
                        recordRefreshLayout.finishLoadMore();
                    else
                        recordRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (recordPage == 1) {
                    // A failed first page switches to the error view and leaves recordList as it
                    // was.
                    setRefreshState(0, 2);
                    recordRefreshLayout.finishRefresh(false);
                } else {
                    // Rolls the counter back after a failed load-more so the next load-more asks
                    // for the same page: failing on page 3 leaves recordPage at 2.
                    recordPage--;
                    recordRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void loadCollects() {
        HashMap map = CommonUtils.getBaseParams();
        map.put("roomid", "" + AppSession.getInstance().getRoomId());
        map.put("page", "" + collectPage);
        HttpClient.request(ApiUrls.buildUrl("/live/record/collect"), map, new HttpCallback(LiveRecordCollectResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                LiveRecordCollectResponse lrcResponse = (LiveRecordCollectResponse) response;
                boolean hasMore = false;
                if (response.getResult() == 1) {
                    // Here getData is the row list itself, unlike the record reply, where the rows
                    // sit in a list inside the data.
                    hasMore = appendCollects(lrcResponse.getData());
                }

                if(collectPage==1){
                    if(hasMore)
                        collectRefreshLayout.finishRefresh();
                    else
                        collectRefreshLayout.finishRefreshWithNoMoreData();

                    setRefreshState(1,collectList.size()>0?0:1);
                }else {
                    if(hasMore)
                        collectRefreshLayout.finishLoadMore();
                    else
                        collectRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (collectPage == 1) {
                    setRefreshState(1, 2);
                    collectRefreshLayout.finishRefresh(false);
                } else {
                    // Same rollback as for records: the next load-more asks again for the page
                    // that failed.
                    collectPage--;
                    collectRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    private void bindEvents() {
        titleLayout1.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        titleLayout2.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Styles the first tab directly; currentTab is -1 at this point, so the call is not
        // skipped.
        selectTab(0);

        // Called for both layouts here, not on tab change; the refresh listeners set in initView
        // reset the page to 1 and load.
        SmartRefreshHelper.autoRefresh(recordRefreshLayout);
        SmartRefreshHelper.autoRefresh(collectRefreshLayout);
    }

    /**
     * state: 0 显示内容, 1 无数据, 2 出错
     */
    private void setRefreshState(int type, int state) {
        // type picks the list, 0 for records and 1 for collects; any other type or state value
        // changes nothing.
        if (type == 0) {//直播记录
            if (state == 0) {
                recordRefreshLayout.showContent();
            } else if (state == 1) {
                recordRefreshLayout.showEmpty();
            } else if (state == 2) {
                recordRefreshLayout.showError();
            }
        } else if (type == 1) {//收藏记录
            if (state == 0) {
                collectRefreshLayout.showContent();
            } else if (state == 1) {
                collectRefreshLayout.showEmpty();
            } else if (state == 2) {
                collectRefreshLayout.showError();
            }
        }
    }

    /**
     * Rebuilds the current text as a span that covers all of it, either bold or normal; an empty
     * text gives a zero-length span.
     */
    private void setTabTextStyle(TextView textView, boolean isBold) {
        String textString = textView.getText().toString();
        SpannableString sp = new SpannableString(textString);
        if (isBold) {
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            sp.setSpan(bss, 0, textString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            StyleSpan bss = new StyleSpan(Typeface.NORMAL);
            sp.setSpan(bss, 0, textString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sp);
    }

    private void selectTab(int index) {
        // Returns early for the tab already styled, so a repeated selection does no work.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        // Index 0 styles the first header as active; any other index styles the second one as
        // active.
        if (currentTab == 0) {
            text1.setTextColor(getResources().getColor(ColorRes.black));
            line1.setVisibility(View.VISIBLE);
            setTabTextStyle(text1, true);

            text2.setTextColor(getResources().getColor(ColorRes.black));
            text2.setTextColor(getResources().getColor(ColorRes.gray_99));
            line2.setVisibility(View.INVISIBLE);
            setTabTextStyle(text2, false);

        } else {
            text1.setTextColor(getResources().getColor(ColorRes.gray_99));
            line1.setVisibility(View.INVISIBLE);
            setTabTextStyle(text1, false);

            text2.setTextColor(getResources().getColor(ColorRes.black));
            line2.setVisibility(View.VISIBLE);
            setTabTextStyle(text2, true);

        }
    }

    private void initView() {
        //title
        TextView titleView = (TextView) findViewById(IdRes.top_title);
        RelativeLayout backTextView = (RelativeLayout) findViewById(IdRes.top_back);
        titleView.setText(getString(StringRes.live_data_title));
        backTextView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        titleLayout1 = (LinearLayout) findViewById(IdRes.live_room_data_title_layout1);
        titleLayout2 = (LinearLayout) findViewById(IdRes.live_room_data_title_layout2);
        text1 = (TextView) findViewById(IdRes.live_room_data_text1);
        text2 = (TextView) findViewById(IdRes.live_room_data_text2);
        line1 = (TextView) findViewById(IdRes.live_room_data_line1);
        line2 = (TextView) findViewById(IdRes.live_room_data_line2);


        //view1
        recordRefreshLayout = (SimpleSmartRefreshLayout) inflater.inflate(LayoutRes.live_room_manager_list, null);
        recordRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recordPage = 1;
                loadRecords();
            }
        });
        recordRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before loading; loadRecords rolls it back if the request fails.
                recordPage++;
                loadRecords();
            }
        });
        recordRecyclerView = recordRefreshLayout.getRecyclerView();
        recordRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(this));
        recordAdapter = new LiveDataRecordAdapter(recordList);
        recordRecyclerView.setAdapter(recordAdapter);
        // Starts in the content state; the first reply or failure switches it to content, empty or
        // error.
        setRefreshState(0, 0);

        // The second page is a LinearLayout that wraps its refresh layout, so the wrapper, not the
        // refresh layout, is added as page 2.
        LinearLayout view2 = (LinearLayout) inflater.inflate(LayoutRes.live_room_data_collect_list, null);
        //view2
        collectRefreshLayout = (SimpleSmartRefreshLayout) view2.findViewById(IdRes.simpleSmartRefreshLayout);
        collectRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                collectPage = 1;
                loadCollects();
            }
        });
        collectRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before loading; loadCollects rolls it back if the request fails.
                collectPage++;
                loadCollects();
            }
        });
        collectRecyclerView = collectRefreshLayout.getRecyclerView();
        collectRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(this));
        collectAdapter = new LiveDataCollectAdapter(this, collectList);
        collectRecyclerView.setAdapter(collectAdapter);
        LinearLayout titileLayout = (LinearLayout) view2.findViewById(IdRes.live_room_data_collect_title_layout);

        setRefreshState(1, 0);


        /**ViewPager*/
        ArrayList<View> pageViews = new ArrayList<View>();
        // Order matters: page 0 is records and page 1 is collects, matching the indexes used by
        // onClick, selectTab and setRefreshState.
        pageViews.add(recordRefreshLayout);
        pageViews.add(view2);

        viewPager = (ViewPager) findViewById(IdRes.live_room_data_viewpager);
        BottomPagerAdapter pagerAdapter = new BottomPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        viewPager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Header taps only change the page; styling follows through onPageSelected, so taps and
        // swipes share one path.
        if (vId == IdRes.live_room_data_title_layout1) {
            viewPager.setCurrentItem(0);
        } else if (vId == IdRes.live_room_data_title_layout2) {
            viewPager.setCurrentItem(1);
        } else if (vId == IdRes.top_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.live_room_data_layout);
        // inflater must be set before initView, which inflates both pages with it.
        inflater = LayoutInflater.from(this);
        initView();
        bindEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * *******************************ViewPager切换*****************************************************
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Page index equals tab index, 0 for records and 1 for collects.
            selectTab(arg0);
        }

    }

}
