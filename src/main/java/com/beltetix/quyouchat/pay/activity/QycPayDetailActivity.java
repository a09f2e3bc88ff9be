/*
 * Shows a paged list of account recharge records fetched from the "/account/paydata_list"
 * endpoint. onCreate builds the views and requests page 1, and a scroll listener requests the next
 * page when the list comes to rest on its last row. loadData shares the page, noMoreData and
 * isLoading fields with that listener. The page number is raised before each request and lowered
 * again on failure. Returned rows are appended to rechargeDetails, the same list the adapter was
 * built with.
 */
package com.beltetix.quyouchat.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.pay.RechargeDetailResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.pay.adapter.PayListAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>账户明细</p>
 * <br/>
 */
public class QycPayDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private ListView listView;

    private LinearLayout detailTitleLayout;
    private LinearLayout emptyLayout;
    private View titleLine;

    private PayListAdapter adapter;
    /**
     * This is the same list instance handed to PayListAdapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<RechargeDetailResponse.RechargeDetail> rechargeDetails = new ArrayList<>();
    /**
     * One-based page number sent with each request; page 1 means a fresh load that clears the rows
     * shown before.
     */
    private int page = 1;
    /**
     * Set once a later page comes back empty and never cleared afterwards, so from then on idle
     * scrolls no longer request pages.
     */
    private boolean noMoreData = false;
    /**
     * True while a page request is in flight, so scrolling does not start another one.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_recharge_detail_layout);
        initViews();
        loadData();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(IdRes.top_back);
        titleView = (TextView) findViewById(IdRes.top_title);
        titleView.setText(getString(StringRes.recharge_detail_title));
        listView = (ListView) findViewById(IdRes.recharge_detail_list);
        emptyLayout = (LinearLayout) findViewById(IdRes.no_content);
        detailTitleLayout = (LinearLayout) findViewById(IdRes.recharge_detail_title);
        titleLine = findViewById(IdRes.recharge_detail_title_line);

        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        adapter = new PayListAdapter(this, rechargeDetails);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the last item
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData && !isLoading
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The page is raised before the request so loadData sends the new number, and
                    // the failure paths undo it. For example, a failed request for page 3 sets
                    // page back to 2, and the next idle scroll at the bottom asks for page 3
                    // again.
                    page++;
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void loadData() {
        loading();
        // Set before the asynchronous post and cleared in both callbacks, so a second idle scroll
        // cannot request the same page while one is pending.
        isLoading = true;
        // The common request parameters from CommonUtils, plus the page number sent as a string.
        HashMap map = CommonUtils.getCommonParams();
        map.put("page", page + "");
        HttpClient.post(ApiUrls.getUrl("/account/paydata_list"), map, new HttpCallback(RechargeDetailResponse.class) {
            @Override
            public void onFailure(Throwable exception) {
                dismissProgressDialog();
                isLoading = false;
                // Page 1 is never lowered, so a failed first load keeps page at 1.
                if (page > 1) {
                    page--;
                }
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                dismissProgressDialog();
                isLoading = false;
                if (baseResponse.getResult() == 1) {
                    RechargeDetailResponse rechargeDetailResponse = (RechargeDetailResponse) baseResponse;
                    if (rechargeDetailResponse != null && rechargeDetailResponse.getData() != null) {
                        if (rechargeDetailResponse.getData().getList().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            detailTitleLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            titleLine.setVisibility(View.VISIBLE);
                            // A first page replaces the rows shown; any later page is appended
                            // after them.
                            if (page == 1) {
                                rechargeDetails.clear();
                            }
                            rechargeDetails.addAll(rechargeDetailResponse.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page 1 means the account has no records, so the header,
                            // divider and list are hidden and the empty view is shown. An empty
                            // later page only marks the end of the data and leaves the rows
                            // already shown in place.
                            if (page == 1) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                detailTitleLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                titleLine.setVisibility(View.GONE);
                            } else {
                                noMoreData = true;
                            }
                        }
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    CommonUtils.showToast(baseResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.top_back) {
            // Returns RESULT_OK with an empty intent to the caller before closing.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
