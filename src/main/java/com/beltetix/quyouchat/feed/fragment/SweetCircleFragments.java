/*
 * Builds a paged post feed by handing a SweetCircleFeed a page loader that posts to the
 * dynamic-list endpoint and reports each page, or a failure, back through the sink it is given.
 * The "mine" flag, kept in the fragment arguments, decides whether the request is narrowed to the
 * signed-in user's uid. Activity results are passed on to the feed, which starts its screens
 * through this fragment.
 */
package com.beltetix.quyouchat.feed.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.SweetCircleListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.sweetcircle.adapter.SweetCircleFeed;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/** The sweet circle feed: everyone's posts, or only the signed-in user's own. */
public class SweetCircleFragments extends Fragment {
    private SweetCircleFeed feed;

    /**
     * Keeping the flag in the arguments rather than in a field lets it survive the system
     * recreating the fragment.
     */
    public static SweetCircleFragments newInstance(boolean mine) {
        SweetCircleFragments fragment = new SweetCircleFragments();
        Bundle args = new Bundle();
        args.putBoolean("mine", mine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, container, false);
        // Missing arguments count as false, so the feed then shows everyone's posts.
        boolean mine = getArguments() != null && getArguments().getBoolean("mine");
        // The feed is given this fragment's startActivityForResult, so results of the screens it
        // opens arrive in onActivityResult below; the lambda is called with the page number to
        // fetch and the sink for its outcome.
        feed = new SweetCircleFeed(requireActivity(), this::startActivityForResult, view.findViewById(R.id.feed_refresh), view.findViewById(R.id.feed_list),
                (page, pages) -> {
                    HashMap<String, String> params = CommonUtils.getCommonParams();
                    params.put("page", String.valueOf(page));
                    if (mine) {
                        params.put("tuid", String.valueOf(AppSession.getInstance().getUid()));
                    }
                    HttpClient.post(ApiUrls.getUrl("/feed/dynamic/lists"), params, new HttpCallback(SweetCircleListResponse.class) {
                        @Override
                        public void onSuccess(HttpBaseResponse response) {
                            SweetCircleListResponse.SweetCircleListData data = ((SweetCircleListResponse) response).getData();
                            // A page is delivered only when result is 1 and data exists; islast 1
                            // marks it as the final page, and any other value leaves more pages
                            // open.
                            if (response.getResult() == 1 && data != null) {
                                pages.onPage(data.getList(), data.getIslast() == 1);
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
        // The first load starts here, before the view is returned.
        feed.refresh();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the feed would never learn of results from the screens it
        // opened.
        feed.onActivityResult(requestCode, resultCode, data);
    }
}
