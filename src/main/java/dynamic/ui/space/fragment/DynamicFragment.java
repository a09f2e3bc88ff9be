/*
 * Shows a user's posts inside a scrollable header pager, or a hidden notice when the viewer may
 * not see them. newInstance works out visibility once and stores it with the uid in the arguments,
 * and initArguments reads both back. onContentViewCreated then toggles the notice and the list
 * and, only when visible, wires a SweetCircleFeed whose page loader posts to the feed-list
 * endpoint and reports each page or failure. The list view found there is what getScrollableView
 * gives the pager, and showSweetLevel can reveal the closeness badge later.
 */
package dynamic.ui.space.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.BaseScrollableFragment;
import com.beltetix.quyouchat.bean.http.SweetCircleListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.sweetcircle.adapter.SweetCircleFeed;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.HashMap;

/**
 * The posts tab of a user's page: the user's posts, shown when the user shows them to everyone
 * (isFeed 1) or to friends and the viewer is one (friend state 1, also on the own page).
 */
public class DynamicFragment extends BaseScrollableFragment {
    private View listView;
    private View sweetLevelView;
    private String uid;
    private boolean shown;

    /**
     * For example, isFeed 0 with friendState 1 gives shown true, while isFeed 0 with friendState 0
     * gives false, so only the hidden notice appears.
     */
    public static DynamicFragment newInstance(String uid, int friendState, int isFeed) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putBoolean("shown", isFeed == 1 || friendState == 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        // Null until onContentViewCreated has run; it is set whether or not the posts are shown.
        return listView;
    }

    @Override
    public void initArguments(Bundle arguments) {
        uid = arguments.getString("uid");
        shown = arguments.getBoolean("shown");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_dynamic, container, false);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.feed_list);
        sweetLevelView = view.findViewById(R.id.user_dynamic_sweet_level);
        // The notice and the refresh container take opposite visibilities from the same flag.
        view.findViewById(R.id.user_dynamic_hidden).setVisibility(shown ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.feed_refresh).setVisibility(shown ? View.VISIBLE : View.GONE);
        // When the posts are hidden no feed is built, so no request is made.
        if (!shown) {
            return;
        }
        // The trailing refresh call loads the first page as soon as the feed is built; the feed
        // calls the loader with each page number.
        new SweetCircleFeed(requireActivity(), this::startActivityForResult, view.findViewById(R.id.feed_refresh), view.findViewById(R.id.feed_list),
                (page, pages) -> {
                    // Each page request starts from the shared common parameters and adds the page
                    // number and the target user's id as tuid.
                    HashMap<String, String> params = CommonUtils.getCommonParams();
                    params.put("page", String.valueOf(page));
                    params.put("tuid", uid);
                    HttpClient.post(ApiUrls.getUrl("/feed/dynamic/lists"), params,
                            new HttpCallback<SweetCircleListResponse>(SweetCircleListResponse.class) {
                                @Override
                                public void onSuccess(HttpBaseResponse response) {
                                    SweetCircleListResponse.SweetCircleListData data = ((SweetCircleListResponse) response).getData();
                                    // A page counts only when result is 1 and data is present;
                                    // anything else reports failure to the feed. An islast of 1
                                    // marks the last page, so no further page is asked for.
                                    if (response.getResult() == 1 && data != null) {
                                        pages.onPage(data.getList(), data.getIslast() == 1);
                                    } else {
                                        pages.onFailure();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    pages.onFailure();
                                }
                            });
                }).refresh();
    }

    /** The viewer and the user are close (sweet level above zero): says so over the posts. */
    public void showSweetLevel() {
        // Does nothing if called before the content view exists, because the field is still null
        // then.
        if (sweetLevelView != null) {
            sweetLevelView.setVisibility(View.VISIBLE);
        }
    }
}
