/*
 * The live tab builds a two-column grid over a rooms list it owns and fills it from the live list
 * request on each pull-to-refresh. Reselecting the tab starts that refresh again. Room taps go to
 * the navigator unless the room's model_type is 1. The rooms list is shared with the adapter, so
 * each load clears and refills it in place and then notifies.
 */
package com.beltetix.quyouchat.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.http.hall.HallResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.activity.QycRecommendLiveActivity;
import com.beltetix.quyouchat.live.adapter.LiveHallAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The live tab: the rooms live now; a room opens its player, "all" the full list. */
public class LiveFragment extends HomeFragment {
    /**
     * Shared by reference with the adapter; only its contents change, since the field is final.
     */
    private final List<HallMasterData> rooms = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private LiveHallAdapter adapter;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.fragment_live_all).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), QycRecommendLiveActivity.class)));
        RecyclerView list = view.findViewById(R.id.live_hall_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new LiveHallAdapter(rooms);
        // The position can index rooms directly because the adapter was built on this same list.
        adapter.setOnItemClickListener((a, v, position) -> {
            // A room with model_type 1 ignores taps. Any other value opens the live room with "1"
            // and the live page's label as the source.
            if (rooms.get(position).getModel_type() != 1) {
                Navigator.openLiveRoom(new WeakReference<>(getActivity()), rooms.get(position), false, "1", "直播页");
            }
        });
        list.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // In this class, pull-to-refresh is the only caller of loadRooms. Reselecting the tab
        // reaches it by auto-refreshing this layout.
        refreshLayout.setOnRefreshListener(layout -> loadRooms());
        SmartRefreshHelper.setup(refreshLayout);
    }

    @Override
    public void onTabReselected() {
        // refreshLayout is set only in onViewCreated, so a reselect before the view exists does
        // nothing.
        if (refreshLayout != null) {
            SmartRefreshHelper.autoRefresh(refreshLayout);
        }
    }

    private void loadRooms() {
        HttpClient.request(ApiUrls.buildUrl("/live/home/livelist"), CommonUtils.buildParams(),
                new HttpCallback<HallResponse>(HallResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // The refresh spinner stops first, whatever the result code.
                        SmartRefreshHelper.finishRefresh(refreshLayout);
                        HallResponse hall = (HallResponse) response;
                        // The list is cleared before the result is checked. A result other than 1
                        // leaves an empty grid and shows the server message. A result of 1 with
                        // null data or a null list gives an empty grid with no message.
                        rooms.clear();
                        if (response.getResult() == 1 && hall.getData() != null && hall.getData().getList() != null) {
                            rooms.addAll(hall.getData().getList());
                        } else if (response.getResult() != 1) {
                            CommonUtils.showToast(response.getMsg());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On a network failure the rooms already shown are kept; only the spinner
                        // stops and an error is shown.
                        SmartRefreshHelper.finishRefresh(refreshLayout);
                        CommonUtils.showNetworkError();
                    }
                });
    }
}
