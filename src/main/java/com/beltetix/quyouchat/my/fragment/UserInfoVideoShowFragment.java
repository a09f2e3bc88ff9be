/*
 * Shows a user's video posts in a two-column grid, loaded from the server one page at a time as
 * the user scrolls. initArguments stores the target uid, onContentViewCreated builds the views and
 * requests page 1, and each load-more raises pageIndex and calls loadVideoList, whose success
 * result goes to showVideoList. That method fills videoList, the same list the adapter displays.
 * The first page's response also sets moreFlag and previewLimit, which both the adapter and the
 * click handler read to lock items from previewLimit onward.
 */
package com.beltetix.quyouchat.my.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.BaseScrollableFragment;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.bean.http.UserVideoShowListResponse;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.my.view.FriendRequestDialog;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoVideoShowFragment extends BaseScrollableFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserVShowListAdapter videoAdapter;
    private ViewGroup emptyParent;
    private TextView emptyText;
    /**
     * Held weakly and passed to the layout manager, the request dialog and the preview navigator.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Shared with the adapter as its backing list, so every change here must be followed by a
     * notify call on videoAdapter.
     */
    private List<VideoShowInfo> videoList = new ArrayList<>();
    private String targetUid;
    /**
     * One-based page counter; the value 1 means the list is rebuilt rather than appended to.
     */
    private int pageIndex = 1;
    /**
     * Taken only from the first page; 1 means items at index previewLimit and beyond are shown
     * locked.
     */
    private int moreFlag;
    private int previewLimit;

    @Override
    public View getScrollableView() {
        return refreshLayout;
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // The default "" applies only when the key is absent; a key stored with a null value still
        // yields null, which the next check replaces.
        targetUid = arguments.getString("toUid", "");
        if (targetUid == null) {
            targetUid = "";
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userinfo_video_show_page, container, false);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        activityRef = new WeakReference<Activity>(getActivity());
        initViews(view);
    }

    private void initViews(View rootView) {
        if (targetUid == null){
            return;
        }
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off, so paging forward through load-more is the only way new requests
        // start after the first.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFailure lowers it again so the next
                // attempt asks for the same page.
                pageIndex++;
                loadVideoList();
            }
        });
        this.recyclerView = rootView.findViewById(R.id.activity_video_show_recycler_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // In the two-span grid an even position is the left column; each side gets 2.5dp
                // on its inner edge, leaving 5dp between columns. Position 3, for example, is a
                // right-column cell with a 2.5dp left inset.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.right = ScreenUtil.dip2px(2.5f);
                    outRect.left = ScreenUtil.dip2px(0);
                } else {
                    outRect.left = ScreenUtil.dip2px(2.5f);
                    outRect.right = ScreenUtil.dip2px(0);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activityRef.get(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setHasFixedSize(true);
        videoAdapter = new UserVShowListAdapter(videoList);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With moreFlag 1 and previewLimit 4, taps on positions 0 to 3 open the preview
                // while position 4 and later open the request dialog.
                if (moreFlag == 1 && position >= previewLimit) {
                    new FriendRequestDialog(activityRef, targetUid, 1, new FriendRequestDialog.SendSuccessCallback() {
                        @Override
                        public void sendSuccess() {
                            CommonUtils.showToast("恭喜你成为Ta的密友");
                        }
                    }).show();
                } else {
                    openVideoPreview(position);
                }

            }
        });
        recyclerView.setAdapter(videoAdapter);

        this.emptyParent = rootView.findViewById(R.id.activity_video_show_empty_parent);
        emptyParent.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.activity_video_show_empty_text);
        // The own uid is turned into a string with + "" so it can be compared to targetUid,
        // choosing the empty-state text for one's own page or another user's.
        if (targetUid.equals(AppSession.getInstance().getUid() + "")) {
            emptyText.setText("你还没有视频，快去发布吧～");
        } else {
            emptyText.setText("Ta还没发表视频，快去邀请Ta发布吧～");
        }
        loadVideoList();
    }

    private void loadVideoList() {
        // Base parameters come from CommonUtils, then the page number and the target uid are
        // added.
        HashMap<String, String> map = CommonUtils.getBaseParams();
        map.put("page", pageIndex + "");
        map.put("tuid", targetUid);
        HttpClient.request(ApiUrls.getUrl("/feed/vshow/getuserlists"), map, new HttpCallback(UserVideoShowListResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(R.string.fail_to_net));
                // Only pages after the first are rolled back, so pageIndex never drops below 1;
                // finishLoadMore(false) marks the load as failed.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // The footer is stopped before the result is checked, so it also stops when the
                // result is not 1 or the data is null.
                refreshLayout.finishLoadMore();
                if (response.getResult() == 1) {
                    UserVideoShowListResponse videoShowListResponse = (UserVideoShowListResponse) response;
                    if (videoShowListResponse.getData() != null) {
                        showVideoList(videoShowListResponse.getData());
                    }
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    private void showVideoList(UserVideoShowListResponse.UserVideoShowListData videoList) {
        // A first-page result replaces the list instead of appending to it.
        if (pageIndex == 1) {
            this.videoList.clear();
        }
        // posStart is the old size, so the range notify covers only new rows: with 10 rows and 10
        // more arriving it becomes notifyItemRangeInserted(10, 10).
        int posStart = this.videoList.size();
        if (videoList != null && videoList.getList() != null && videoList.getList().size() > 0) {
            posStart = this.videoList.size();
            this.videoList.addAll(videoList.getList());
            if (pageIndex == 1) {
                // Only page 1 sets the lock rule; later pages keep these values.
                moreFlag = videoList.getMore_flg();
                previewLimit = videoList.getPnum();
                recyclerView.setVisibility(View.VISIBLE);
                emptyParent.setVisibility(View.GONE);
            }
        } else { //没数据
            // An empty page stops further load-more; on page 1 it also swaps the grid for the
            // empty view.
            refreshLayout.finishLoadMoreWithNoMoreData();
            if (pageIndex == 1) {
                videoAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                emptyParent.setVisibility(View.VISIBLE);
            }
        }
        if (pageIndex == 1) {
            videoAdapter.notifyDataSetChanged();
        } else {
            // On an empty later page posStart equals the size, so the inserted count is 0.
            videoAdapter.notifyItemRangeInserted(posStart, this.videoList.size() - posStart);
        }
    }

    /**
     * When locked, only the first previewLimit items are passed on; the click handler sends only
     * positions below previewLimit here in that case, so position stays within the shorter list.
     */
    private void openVideoPreview(final int position) {
        List<VideoShowInfo> videoShowInfoArrayList = new ArrayList<>();
        if (moreFlag == 1) {//需要弹popup提示是否要更多，判断是否显示锁
            for (int i = 0; i < videoList.size(); i++) {
                if (i < previewLimit) {
                    videoShowInfoArrayList.add(videoList.get(i));
                }
            }
        } else {
            videoShowInfoArrayList.addAll(videoList);
        }
        Navigator.startVideoShowPreview(activityRef.get(), videoShowInfoArrayList, position, targetUid, moreFlag);
    }

    /**
     * Looks up the four row views once per holder so convert can set them directly.
     */
    public static class UserVideoShowHolder extends BaseViewHolder {
        private SimpleDraweeView coverImg;
        private TextView introView;
        private View lockView;
        private View tagView;

        UserVideoShowHolder(View view) {
            super(view);
            coverImg = view.findViewById(R.id.video_show_item_img);
            introView = view.findViewById(R.id.video_show_item_intro);
            lockView = view.findViewById(R.id.video_show_item_lock);
            tagView = view.findViewById(R.id.video_show_item_tag);
        }
    }

    /**
     * Declared as an inner class so convert can read the fragment's moreFlag and previewLimit.
     */
    public class UserVShowListAdapter extends BaseQuickAdapter<VideoShowInfo, UserVideoShowHolder> {

        public UserVShowListAdapter(List<VideoShowInfo> data) {
            super(R.layout.video_show_user_item_layout, data);
        }

        @Override
        protected void convert(UserVideoShowHolder helper, VideoShowInfo item) {
            // A cover that is null or empty falls back to the default drawable.
            if (!TextUtils.isEmpty(item.getCover())) {
                ImageLoader.loadImage(helper.coverImg, item.getCover());
            } else {
                helper.coverImg.setActualImageResource(R.drawable.default_img_bg);
            }
            helper.introView.setText(item.getIntro());
            // Uses the same position rule as the click handler, so exactly the rows that open the
            // dialog show the lock.
            if (moreFlag == 1 && helper.getAdapterPosition() >= previewLimit) {
                helper.lockView.setVisibility(View.VISIBLE);
            } else {
                helper.lockView.setVisibility(View.GONE);
            }
            // is_tj equal to 1 shows the tag view; any other value hides it.
            if (item.getIs_tj() == 1) {
                helper.tagView.setVisibility(View.VISIBLE);
            } else {
                helper.tagView.setVisibility(View.GONE);
            }
        }
    }
}
