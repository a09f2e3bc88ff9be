/*
 * Shows a paged list of posts from "/feed/dynamic/lists" in a RecyclerView inside a
 * SmartRefreshLayout. Pull-to-refresh sets page to 1 and load-more raises it, and both then call
 * load. The response callback replaces the adapter's data for page 1 and appends to it for later
 * pages, then sets the no-more-data state from the server's islast flag. The page field is shared
 * by the listeners and the callbacks, so a failed later page is stepped back and the next
 * load-more asks for that page again.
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
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.http.SweetCircleListResponse;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.newlike.adapter.NewLikeHallAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The posts around (no places are known: everyone's public posts), a page at a time, newest first; a post opens its author's page. */
public class NearbyFragment extends Fragment {
    /**
     * Handed to the adapter when it is built; the fragment never writes to it itself, and every
     * change goes through adapter.replaceData or addData.
     */
    private final List<SweetCircleDynamic> posts = new ArrayList<>();
    private NewLikeHallAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based number of the page being loaded. Example: at page 3 a failed load-more drops it to
     * 2, so the next load-more requests page 3 again.
     */
    private int page = 1;

    public static NearbyFragment newInstance() {
        return new NearbyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold the recycler_view and smart_refresh_layout ids that onViewCreated
        // looks up.
        return inflater.inflate(R.layout.fragment_recommend_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewLikeHallAdapter(posts);
        list.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Refresh always restarts at page 1, and the callback then replaces the list instead of
        // appending to it.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        // The cast gives the lambda its target type.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            page++;
            load();
        });
        SmartRefreshHelper.setup(refreshLayout);
    }

    /**
     * Chooses the indicator to stop from page, so it must run before page is stepped back: a
     * failed page 2 still reads 2 here and stops load-more, and only then drops to 1.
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
        // Only the page number is added to the common parameters.
        params.put("page", page + "");
        HttpClient.request(ApiUrls.getUrl("/feed/dynamic/lists"), params,
                new HttpCallback<SweetCircleListResponse>(SweetCircleListResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        finishLoading();
                        SweetCircleListResponse.SweetCircleListData data = ((SweetCircleListResponse) response).getData();
                        // A result other than 1, or a missing data block, counts as failure: past
                        // page 1 the page is stepped back, then the server's message is toasted.
                        if (response.getResult() != 1 || data == null) {
                            if (page > 1) {
                                page--;
                            }
                            CommonUtils.showToast(response.getMsg());
                            return;
                        }
                        List<SweetCircleDynamic> got = CommonUtils.safeList(data.getList());
                        // Page 1 replaces whatever was shown, so a refresh after several pages
                        // starts the list over.
                        if (page == 1) {
                            adapter.replaceData(got);
                        } else {
                            adapter.addData(got);
                        }
                        // An islast of 1 turns load-more off; any other value turns it back on,
                        // for example after a refresh that follows the last page.
                        if (data.getIslast() == 1) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        finishLoading();
                        // Page 1 is never stepped back, so a failed refresh retries page 1.
                        if (page > 1) {
                            page--;
                        }
                        CommonUtils.showNetworkError();
                    }
                });
    }
}
