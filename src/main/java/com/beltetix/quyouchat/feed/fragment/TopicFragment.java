/*
 * Shows one topic's posts in a SweetCircleFeed, loading pages from the topic-dynamic endpoint in
 * the order chosen when the fragment was made. The feed fetches through the loader lambda and gets
 * each page or failure back through its sink. Results of screens the feed opens return through
 * onActivityResult. The hosting topic screen can also push a newly published post in through
 * handleActivityResult, and getCurrentScrollableView exposes the list.
 */
package com.beltetix.quyouchat.feed.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.topic.TopicDynamicListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.page.base.TopicPageFragment;
import com.beltetix.quyouchat.router.ChatNavigator;
import com.beltetix.quyouchat.sweetcircle.adapter.SweetCircleFeed;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** A topic's posts, the most liked first ("热门") or the newest first ("最新"). */
public class TopicFragment extends TopicPageFragment {
    private SweetCircleFeed feed;
    private View list;

    public static TopicFragment newInstance(String topicId, boolean hot) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        args.putBoolean("hot", hot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, container, false);
        list = view.findViewById(R.id.feed_list);
        // getArguments is taken as non-null here; newInstance always sets both topic_id and hot.
        String topicId = getArguments().getString("topic_id");
        // The hot flag maps to the server's order value: "hot" for true, "new" for false.
        String order = getArguments().getBoolean("hot") ? "hot" : "new";
        feed = new SweetCircleFeed(requireActivity(), this::startActivityForResult, view.findViewById(R.id.feed_refresh), view.findViewById(R.id.feed_list),
                (page, pages) -> {
                    HashMap<String, String> params = CommonUtils.getCommonParams();
                    params.put("topic_id", topicId);
                    params.put("order", order);
                    params.put("page", String.valueOf(page));
                    HttpClient.post(ApiUrls.getUrl("/feed/topic/getDynamic"), params, new HttpCallback(TopicDynamicListResponse.class) {
                        @Override
                        public void onSuccess(HttpBaseResponse response) {
                            if (response.getResult() == 1) {
                                TopicDynamicListResponse posts = (TopicDynamicListResponse) response;
                                // This reply has no last-page flag, so a page counts as last only
                                // when it is null or empty; a full page 3 leaves more pages open,
                                // and only an empty page 4 marks the end.
                                pages.onPage(posts.getData(), posts.getData() == null || posts.getData().isEmpty());
                            } else {
                                pages.onFailure();
                                CommonUtils.showToast(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            pages.onFailure();
                            CommonUtils.showToast(view.getContext().getString(R.string.fail_to_net));
                        }
                    });
                });
        feed.refresh();
        return view;
    }

    @Override
    public View getCurrentScrollableView() {
        // Null until onCreateView has run.
        return list;
    }

    /** The topic's screen passes on the post just published in the topic. */
    public void handleActivityResult(Intent data) {
        // The topic screen may call this before onCreateView has built the feed, and then the post
        // is dropped.
        if (feed != null) {
            // Passing REQUEST_PUBLISH with RESULT_OK makes the feed handle the post as if a
            // publish screen it opened had just returned it.
            feed.onActivityResult(ChatNavigator.REQUEST_PUBLISH, android.app.Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        feed.onActivityResult(requestCode, resultCode, data);
    }
}
