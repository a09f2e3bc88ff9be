/*
 * Lists live rooms in a two-column grid filled from the "/live/home/livelist" endpoint. onCreate
 * reads an optional room id, builds the views, then starts an automatic refresh. The refresh
 * listener calls loadLiveList, whose callback replaces the contents of hallList in place; the
 * adapter was built on that same list. Tapping a room opens it through Navigator unless its model
 * type is 1. An exposure listener, registered in initView and unregistered in onDestroy, logs the
 * room ids of items that come into view.
 */
package com.beltetix.quyouchat.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.http.hall.HallResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.live.adapter.LiveHallAdapter;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.exposure.ExposureListener;
import com.beltetix.quyouchat.image.exposure.registry.ExposureRegistry;
import com.beltetix.quyouchat.image.debug.DebugLog;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精彩直播 - 全部直播
 * <p>
 */
public class QycRecommendLiveActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView = null;

    /**
     * The adapter shares this list by reference, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<HallMasterData> hallList = new ArrayList<>();
    private LiveHallAdapter adapter = null;
    /**
     * Optional; when it is present, it is sent as the roomid request parameter.
     */
    private String roomId;

    private void initView() {
        ((TextView) findViewById(IdRes.top_title)).setText("精彩直播");
        findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        refreshLayout = findViewById(IdRes.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 开始刷新
                loadLiveList();
            }
        });

        recyclerView = findViewById(IdRes.live_hall_list);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new LiveHallAdapter(hallList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Items with model type 1 are ignored on tap. Any other type opens the room
                // through Navigator.openLiveRoom, with false, "7" and the page name passed along.
                if (!(hallList.get(position).getModel_type() == 1)) {
                    Navigator.openLiveRoom(new WeakReference<>(QycRecommendLiveActivity.this), hallList.get(position), false, "7", "精彩推荐页");
                }

            }
        });
        // Registered on the shared ExposureRegistry instance; it must stay paired with the
        // unregister in onDestroy.
        ExposureRegistry.getInstance().register(exposureListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.top_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_recommend_live);
        // Read before initView and the auto refresh, since the first loadLiveList call uses it.
        roomId = getIntent().getStringExtra("roomid");
        initView();
        // Starts the refresh that fills the list. It needs refreshLayout, which initView has
        // already bound.
        SmartRefreshHelper.autoRefresh(refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExposureRegistry.getInstance().unregister(exposureListener);
    }

    public void loadLiveList() {
        HashMap<String, String> params = CommonUtils.buildParams();
        //房间id
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomid", roomId);
        }
        HttpClient.request(ApiUrls.buildUrl("/live/home/livelist"), params, new HttpCallback(HallResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse result) {
                // Every successful reply ends the refresh in the no-more-data state; there is no
                // paging here.
                refreshLayout.finishRefreshWithNoMoreData();
                // A result other than 1, or an empty or missing list, empties the grid rather than
                // keeping stale rooms.
                if (result.getResult() == 1) {
                    HallResponse hallResponse = (HallResponse) result;
                    if (hallResponse.getData() != null && hallResponse.getData().getList() != null && hallResponse.getData().getList().size() > 0) {
                        List<HallMasterData> list = hallResponse.getData().getList();
                        hallList.clear();
                        hallList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        hallList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    hallList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the refresh ends as unsuccessful, and the rooms already shown stay in
                // place.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Created when the field is initialized, so it exists before initView registers it, and
     * onDestroy unregisters the same instance.
     */
    private final ExposureListener exposureListener = new ExposureListener() {

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        @Override
        public void onExposure(int first, int last) {
            // Turns adapter positions into data indexes by removing header rows and clamping at 0.
            // Example: with one header, visible positions 0 to 4 become indexes 0 to 3.
            first = first - adapter.getHeaderLayoutCount();
            if (first < 0) {
                first = 0;
            }

            last = last - adapter.getHeaderLayoutCount();
            if (last < 0) {
                last = 0;
            }

            // Skips the whole range if either end is past the data, so getItem only gets valid
            // indexes. With 4 items and last equal to 4, nothing is logged.
            if (first >= adapter.getData().size() || last >= adapter.getData().size()) {
                return;
            }

            for (int i = first; i <= last; i++) {
                HallMasterData model = adapter.getItem(i);
                if (model != null) {
                    DebugLog.log("" + model.getRoomid());
                }
            }
        }
    };
}
