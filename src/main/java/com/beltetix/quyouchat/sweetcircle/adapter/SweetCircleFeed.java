/*
 * Builds a paged post list on a RecyclerView inside a SmartRefreshLayout. Pull to refresh asks the
 * Source for page 1, and load more asks for the page after the last one shown. Each request gets
 * its own Pages callback that remembers the page it asked for, then replaces or appends the
 * adapter's data, records the page and sets the no-more-data footer. Taps on parts of a row open
 * the comment screen through the starter for a result, the system video player, or the topic
 * detail screen. The host must forward its results to onActivityResult, which adds a published
 * post or a sent comment to the list without a reload.
 */
package com.beltetix.quyouchat.sweetcircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleComment;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.router.ChatNavigator;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCircleCommentActivity;
import com.beltetix.quyouchat.topic.activity.QycTopicDetailActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A paged list of posts in a refresh layout: pull to reload page 1, load more for the next. A tap on
 * comment opens the comment box, on the topic its detail, on the video its player; a post just
 * published or commented on is shown at once.
 */
public class SweetCircleFeed {
    /**
     * Request code for the comment screen; onActivityResult matches it to attach the comment that
     * was sent.
     */
    public static final int REQUEST_COMMENT = 102;

    /** Loads one page; answers with the page's posts and whether it is the last. */
    public interface Source {
        void load(int page, Pages pages);
    }

    public interface Pages {
        void onPage(List<SweetCircleDynamic> posts, boolean last);

        void onFailure();
    }

    private final SmartRefreshLayout refreshLayout;
    private final SweetCircleAdapter adapter = new SweetCircleAdapter();
    /** The last page shown. */
    private int page;

    private final Activity activity;
    /**
     * Used only for the comment screen; the video and topic screens are started straight from
     * activity, with no result.
     */
    private final BiConsumer<Intent, Integer> starter;

    /** The starter opens a screen for a result from the list's host, fragment or activity. */
    public SweetCircleFeed(Activity activity, BiConsumer<Intent, Integer> starter, SmartRefreshLayout refreshLayout,
                           RecyclerView list, Source source) {
        this.activity = activity;
        this.starter = starter;
        this.refreshLayout = refreshLayout;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // Every child tap goes to onChildClick, which chooses its action by the tapped view's id.
        adapter.setOnItemChildClickListener((a, view, position) -> onChildClick(view.getId(), position));
        // Refresh always asks for page 1, and the page field changes only when the answer arrives,
        // so a failed refresh leaves it as it was.
        refreshLayout.setOnRefreshListener(l -> source.load(1, pages(1)));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page + 1 is read when the gesture happens: once pages 1 and 2 have arrived, this
                // asks for 3, and page becomes 3 only in onPage.
                source.load(page + 1, pages(page + 1));
            }
        });
    }

    public SweetCircleAdapter getAdapter() {
        return adapter;
    }

    public void refresh() {
        // autoRefresh runs the refresh listener set in the constructor, so it takes the same
        // page-1 path as a pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Each callback keeps the page it was made for, so an answer is applied to that page and not
     * to whatever page is current when it arrives.
     */
    private Pages pages(int requested) {
        return new Pages() {
            @Override
            public void onPage(List<SweetCircleDynamic> posts, boolean last) {
                // Both spinners are stopped whichever load was running, so one callback serves
                // refresh and load more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A null list counts as an empty page: page 1 then empties the list, and a later
                // page adds nothing.
                List<SweetCircleDynamic> got = posts == null ? new ArrayList<>() : posts;
                if (requested == 1) {
                    // The adapter gets its own copy, so later changes to the Source's list don't
                    // reach it.
                    adapter.setNewData(new ArrayList<>(got));
                } else {
                    adapter.addData(got);
                }
                // page moves to the requested number even when that page came back empty.
                page = requested;
                // last shows the no-more footer and stops further load more; otherwise the footer
                // is reset, so a refresh after reaching the end allows loading again.
                if (last) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.resetNoMoreData();
                }
            }

            @Override
            public void onFailure() {
                // Only the spinners stop; page and data stay as they were, so the next load more
                // asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        };
    }

    private void onChildClick(int id, int position) {
        SweetCircleDynamic post = adapter.getItem(position);
        // A tap with no post at that position does nothing.
        if (post == null) {
            return;
        }
        if (id == R.id.sweet_circle_item_comment_btn) {
            // The comment screen never opens on the user's own post.
            if (AppSession.getInstance().isSelf(post.getUid())) {
                return;
            }
            Intent intent = new Intent(activity, QycSweetCircleCommentActivity.class);
            intent.putExtra("receiverId", post.getUid());
            intent.putExtra("sweetCircleDynamic", new Gson().toJson(post));
            // The position goes along and comes back in the result; onActivityResult checks it
            // against dynamic_id before using it.
            intent.putExtra("position", position);
            starter.accept(intent, REQUEST_COMMENT);
        } else if (id == R.id.sweet_circle_item_video_layout) {
            Intent video = new Intent(Intent.ACTION_VIEW);
            video.setDataAndType(Uri.parse(post.getVideo().getUrl()), "video/*");
            activity.startActivity(video);
        } else if (id == R.id.sweet_circle_item_topic) {
            QycTopicDetailActivity.start(activity, post.getTopicId(), post.getTopicName(), null, null, null);
        }
    }

    /** A post published (101) goes on top; a comment sent (102) is shown under its post. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ChatNavigator.REQUEST_PUBLISH) {
            // The new post is read as Serializable under "new_dynamic" and inserted at index 0, at
            // the top of the list.
            SweetCircleDynamic post = (SweetCircleDynamic) data.getSerializableExtra("new_dynamic");
            if (post != null) {
                adapter.addData(0, post);
            }
        } else if (requestCode == REQUEST_COMMENT) {
            // A missing position gives -1, and getItem then finds no post.
            int position = data.getIntExtra("position", -1);
            SweetCircleDynamic post = adapter.getItem(position);
            // The list may have been refreshed while the comment screen was open; the id check
            // stops the comment going to another post, e.g. when position 3 now holds a different
            // post.
            if (post != null && post.getDynamic_id().equals(data.getStringExtra("dynamic_id"))) {
                // The comment is built locally from the user's nickname and the sent message, and
                // only that row is redrawn.
                SweetCircleComment comment = new SweetCircleComment();
                comment.setUname(AppSession.getInstance().getNickname());
                comment.setContent(data.getStringExtra("msg"));
                if (post.getComments() == null) {
                    post.setComments(new ArrayList<>());
                }
                post.getComments().add(comment);
                adapter.notifyItemChanged(position);
            }
        }
    }
}
