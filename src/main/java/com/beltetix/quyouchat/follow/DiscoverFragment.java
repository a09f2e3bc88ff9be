/*
 * Shows two grids, followed rooms and guessed rooms, both filled from one follow-page request.
 * Each adapter wraps one of the fragment's own lists, so a load clears and refills those lists and
 * then notifies the adapters, and tap handlers read from the same lists. Loading happens in the
 * refresh layout's refresh listener; onResume and tab reselection ask the layout to auto-refresh.
 * A tapped entry opens the live room when it is online, otherwise the user's page.
 */
package com.beltetix.quyouchat.follow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.http.hall.FollowResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.adapter.LiveHallAdapter;
import com.beltetix.quyouchat.live.fragment.HomeFragment;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The follow tab: the users followed (live ones first; a live one opens the room, another the
 * user's page) and live rooms to try.
 */
public class DiscoverFragment extends HomeFragment {
    /**
     * The adapter holds this very list, so it must be changed in place; guessed works the same way
     * with guessAdapter.
     */
    private final List<HallMasterData> followed = new ArrayList<>();
    private final List<HallMasterData> guessed = new ArrayList<>();
    private LiveHallAdapter followAdapter;
    private LiveHallAdapter guessAdapter;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.fragment_follow_empty);
        followAdapter = list(view, R.id.fragment_follow_list, followed);
        guessAdapter = list(view, R.id.fragment_follow_guess, guessed);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> load());
    }

    private LiveHallAdapter list(View view, int id, List<HallMasterData> rooms) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        LiveHallAdapter adapter = new LiveHallAdapter(rooms);
        // Reading from rooms at tap time makes the position match the current contents after a
        // reload.
        adapter.setOnItemClickListener((a, v, position) -> open(rooms.get(position)));
        list.setAdapter(adapter);
        return adapter;
    }

    private void open(HallMasterData room) {
        // Only isonline 1 counts as live; any other value opens the user page.
        if (room.getIsonline() == 1) {
            Navigator.openLiveRoom(new WeakReference<>(getActivity()), room, false, "5", "关注页");
        } else {
            // The room id is what is passed as the page's user id.
            Navigator.openUserPage(getActivity(), String.valueOf(room.getRoomid()), room.getAppface(), "关注页");
        }
    }

    /** The follows change elsewhere: the list reloads whenever the tab shows. */
    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before this, so refreshLayout is already set here.
        SmartRefreshHelper.autoRefresh(refreshLayout);
    }

    @Override
    public void onTabReselected() {
        SmartRefreshHelper.autoRefresh(refreshLayout);
    }

    private void load() {
        HttpClient.request(ApiUrls.getUrl("/live/home/follow"), CommonUtils.getBaseParams(),
                new HttpCallback<FollowResponse>(FollowResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Ended first so the refresh stops on every path, the early return
                        // included.
                        refreshLayout.finishRefresh();
                        FollowResponse.FollowItemData data = ((FollowResponse) response).getData();
                        // On a bad result the old lists stay on screen unchanged.
                        if (response.getResult() != 1 || data == null) {
                            CommonUtils.showToast(response.getMsg());
                            return;
                        }
                        followed.clear();
                        followed.addAll(CommonUtils.safeList(data.getFollow_rooms()));
                        guessed.clear();
                        guessed.addAll(CommonUtils.safeList(data.getGuess_rooms()));
                        // The empty notice depends only on follows, so it shows even when there
                        // are guessed rooms.
                        emptyView.setVisibility(followed.isEmpty() ? View.VISIBLE : View.GONE);
                        followAdapter.notifyDataSetChanged();
                        guessAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failure also leaves both lists as they were.
                        refreshLayout.finishRefresh();
                        CommonUtils.showNetworkError();
                    }
                });
    }
}
