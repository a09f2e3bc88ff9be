/*
 * Shows a paged list of users from "/v1-1/match/list"; the type argument goes to the server and
 * also picks the source label passed when a row opens a user page. newInstance and subclasses
 * build through withType, which stores type in the arguments, and onViewCreated reads it back
 * before it wires the adapter, the click handlers and the refresh layout. Refresh and load-more
 * set the shared page field before load runs, and the callback replaces or appends data. An empty
 * page marks the end of the list. Voice intros play through the AudioPlayer singleton, which
 * onStop halts.
 */
package com.beltetix.quyouchat.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.audio.player.AudioHelper;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.http.RecommendUserResponse;
import com.beltetix.quyouchat.bean.recommend.RecommendUser;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.discover.audio.AudioPlayer;
import com.beltetix.quyouchat.find.adapter.FindFriendsAdapter;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Users to meet, a page at a time: type 1 the users recommended to chat with, type 2 the users
 * nearby. A row opens the user's page, its voice badge plays the voice intro.
 */
public class RecommendFragment extends Fragment {
    /**
     * Handed to the adapter at construction; both click handlers index it by adapter position.
     */
    private final List<RecommendUser> users = new ArrayList<>();
    private FindFriendsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only in onViewCreated, so it holds its value only once the view exists; load sends it
     * and the row click uses it to choose its label.
     */
    private int type;
    private int page = 1;

    public static RecommendFragment newInstance(int type) {
        return withType(new RecommendFragment(), type);
    }

    /**
     * Generic so that subclasses such as NearbyUserFragment get their own type back; keeping type
     * in the arguments lets it survive the fragment being recreated.
     */
    static <F extends RecommendFragment> F withType(F fragment, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** Compact rows give banners less room. */
    protected boolean compact() {
        // The value goes to the adapter's constructor once; NearbyUserFragment overrides it to
        // return true.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments, or no "type" key, the type falls back to 1.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FindFriendsAdapter(users, compact());
        adapter.setOnItemClickListener((a, v, position) -> {
            // Only rows of view type 0 open a user page; taps on other view types do nothing.
            if (a.getItemViewType(position) == 0) {
                RecommendUser user = users.get(position);
                // Type 2 gets one source label and every other type gets the other.
                Navigator.openUserPage(getActivity(), user.getUid() + "", user.getAppface(), type == 2 ? "附近的人页" : "聊天推荐页");
            }
        });
        // Any child click, whichever child was hit, plays that user's voice intro by its url and
        // duration through the shared player.
        adapter.setOnItemChildClickListener((a, v, position) -> {
            RecommendUser user = users.get(position);
            AudioPlayer.getInstance().play(user.getVoiceintro().getUrl(), user.getVoiceintro().getDuration(),
                    new AudioPlayer.ProgressListener() {
                        @Override
                        public void onPrepare() {
                            AudioHelper.attach(this);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        });
        list.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Same paging rule as load-more below: refresh resets to page 1, so the callback replaces
        // the list.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            page++;
            load();
        });
        SmartRefreshHelper.setup(refreshLayout);
    }

    /** Reloads the first page. */
    public void refresh() {
        // refreshLayout is set only in onViewCreated, so a call made before the view exists does
        // nothing.
        if (refreshLayout != null) {
            SmartRefreshHelper.autoRefresh(refreshLayout);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any playing voice intro once the fragment is no longer visible.
        AudioPlayer.getInstance().stop();
    }

    /**
     * Reads page before any failure steps it back, so a failed load-more still stops the load-more
     * indicator and not the refresh one.
     */
    private void finishLoading() {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void load() {
        HashMap<String, String> params = CommonUtils.getCommonParams();
        // Both type and page go with the common parameters on every request.
        params.put("type", type + "");
        params.put("page", page + "");
        HttpClient.request(ApiUrls.getUrl("/v1-1/match/list"), params,
                new HttpCallback<RecommendUserResponse>(RecommendUserResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        finishLoading();
                        RecommendUserResponse.UserList data = ((RecommendUserResponse) response).getData();
                        // A result other than 1, or missing data, is a failure: the message is
                        // toasted and, past page 1, page goes back one.
                        if (response.getResult() != 1 || data == null) {
                            CommonUtils.showToast(response.getMsg());
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        List<RecommendUser> got = CommonUtils.safeList(data.getList());
                        if (page == 1) {
                            adapter.replaceData(got);
                        } else {
                            adapter.addData(got);
                        }
                        // The end is found by an empty page and not by a flag. Example: page 4
                        // returns no users, they are appended as nothing, and load-more is turned
                        // off.
                        if (got.isEmpty()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        finishLoading();
                        CommonUtils.showNetworkError();
                        // Page 1 stays at 1, so a failed refresh retries the first page.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
