/*
 * Shows a paged list of records fetched by posting the common parameters plus a page number to
 * /account/convert_list, and appends each page to the list behind the adapter. onCreate loads page
 * 1, and the scroll listener advances page and loads again when scrolling stops on the last row,
 * until an empty page sets noMoreData. The scroll listener and the network callbacks share page: a
 * failure or a result other than 1 steps it back so the same page is asked for again. A page-1
 * result replaces the rows and later pages append, while an empty first page swaps the list,
 * header and line for the empty layout.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.PresentDetailResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.present.adapter.PresentDetailAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class QycPresentDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;

    private ListView listView;

    private PresentDetailAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place (clear/addAll) and then
     * notifyDataSetChanged is called; assigning a new list would leave the adapter showing the old
     * one.
     */
    private ArrayList<PresentDetailResponse.PresentDetail> presentDetails = new ArrayList<>();

    /**
     * 1-based number of the page most recently requested; it is raised before a request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Becomes true once a page after the first comes back empty, and nothing here resets it, so
     * further scrolling to the bottom never requests again.
     */
    private boolean noMoreData = false;

    private LinearLayout emptyLayout;
    private LinearLayout titleLayout;
    private View titleLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_detail_layout);

        initViews();

        loadPresentDetails();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.top_back);
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(getString(R.string.present_detail_title));

        listView = (ListView) findViewById(R.id.present_detail_list);

        emptyLayout = (LinearLayout) findViewById(R.id.no_content);
        titleLayout = (LinearLayout) findViewById(R.id.present_detail_title);

        titleLine = findViewById(R.id.present_detail_title_line);

        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        adapter = new PresentDetailAdapter(QycPresentDetailActivity.this, presentDetails);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 是否滑到到底
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 当前的item是最后一个的时候，加载下一页
                    if (!noMoreData && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        // Incremented before the request so that the callback's page checks see
                        // the page that was asked for.
                        page++;
                        loadPresentDetails();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void loadPresentDetails() {
        loading();

        HashMap<String, String> map = CommonUtils.getCommonParams();
        map.put("page", page + "");
        HttpClient.post(ApiUrls.getUrl("/account/convert_list"), map, new HttpCallback(PresentDetailResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                dismissProgressDialog();

                // Only pages above 1 are rolled back, so page never drops below 1; a failed page 3
                // leaves page at 2, and the next scroll to the bottom asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();

                // Only a result of 1 counts as success; any other code rolls back the page and
                // shows the server's message.
                if (response.getResult() == 1) {
                    PresentDetailResponse presentDetailResponse = (PresentDetailResponse) response;
                    if (presentDetailResponse != null && presentDetailResponse.getData() != null) {
                        // A non-empty page makes the list, header and line visible again, undoing
                        // the empty state an earlier empty first page may have set.
                        if (presentDetailResponse.getData().getList().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            titleLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            titleLine.setVisibility(View.VISIBLE);
                            // Page 1 replaces the rows instead of appending, so loading from the
                            // start never shows duplicates.
                            if (page == 1) {
                                presentDetails.clear();
                            }
                            presentDetails.addAll(presentDetailResponse.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page means there are no records at all; an empty
                            // later page only marks the end and leaves earlier rows on screen.
                            if (page == 1) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                titleLayout.setVisibility(View.GONE);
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
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Returns RESULT_OK with an empty Intent to whatever started this screen, then closes it.
        if (v.getId() == R.id.top_back) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
