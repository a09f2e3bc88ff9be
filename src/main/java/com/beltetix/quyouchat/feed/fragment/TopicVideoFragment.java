/*
 * Lists one topic's video shows in a two-column grid, paging them from the topic video-show
 * endpoint with pull to refresh and load more. A refresh loads page 1 and replaces the adapter's
 * data; load more asks for the page after the last one that loaded, and that page is appended. The
 * page field moves only when a request succeeds, so a failed page is asked for again next time.
 * Tapping a cover opens the video player with the loaded list and the tapped position.
 */
package com.beltetix.quyouchat.feed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.bean.http.VideoShowListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.page.base.TopicPageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A topic's video shows in two columns; a tap plays them from there on. */
public class TopicVideoFragment extends TopicPageFragment {
    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<VideoShowInfo, BaseViewHolder> adapter;
    private String topicId;
    /**
     * The last page that loaded; 0 until the first success.
     */
    private int page;

    public static TopicVideoFragment newInstance(String topicId) {
        TopicVideoFragment fragment = new TopicVideoFragment();
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, container, false);
        topicId = getArguments().getString("topic_id");
        refreshLayout = view.findViewById(R.id.feed_refresh);
        list = view.findViewById(R.id.feed_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new BaseQuickAdapter<VideoShowInfo, BaseViewHolder>(R.layout.item_topic_video, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, VideoShowInfo item) {
                ImageLoader.loadImage((ImageView) helper.getView(R.id.item_topic_video_cover), item.getScreenshot());
                helper.setText(R.id.item_topic_video_name, item.getNickname());
            }
        };
        adapter.setOnItemClickListener((a, v, position) ->
                Navigator.openVideoShow(getActivity(), adapter.getData(), position, true, topicId));
        list.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(l -> load(1));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // After pages 1 and 2 have loaded, page is 2 and this asks for 3; if that fails,
                // page stays 2 and the next pull asks for 3 again.
                load(page + 1);
            }
        });
        // Goes through the refresh listener, so the first load is load(1).
        refreshLayout.autoRefresh();
        return view;
    }

    private void load(int requested) {
        HashMap<String, String> params = CommonUtils.getCommonParams();
        params.put("topic_id", topicId);
        params.put("page", String.valueOf(requested));
        HttpClient.post(ApiUrls.getUrl("/feed/topic/getVshow"), params, new HttpCallback(VideoShowListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Both are ended because either a refresh or a load more may be the one waiting on
                // this reply.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                VideoShowListResponse.VideoShowListData data = ((VideoShowListResponse) response).getData();
                // On a failed result the shown list and page stay as they were.
                if (response.getResult() != 1 || data == null) {
                    CommonUtils.showToast(response.getMsg());
                    return;
                }
                // A null list is treated as empty so the branches below need no null check.
                List<VideoShowInfo> got = data.getList() == null ? new ArrayList<>() : data.getList();
                if (requested == 1) {
                    // Page 1 replaces everything, wrapped in a new list so the adapter does not
                    // share the list object from the response.
                    adapter.setNewData(new ArrayList<>(got));
                } else {
                    adapter.addData(got);
                }
                page = requested;
                // An empty page ends load more; an empty page 1 shows the no-more-data state at
                // once.
                if (got.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                CommonUtils.showToast(refreshLayout.getContext().getString(R.string.fail_to_net));
            }
        });
    }

    @Override
    public View getCurrentScrollableView() {
        return list;
    }
}
