/*
 * Shows a paged list of topics loaded from "/feed/topic/alltopics", with pull-to-refresh and
 * load-more both driving the shared page counter. Refresh sets page to 1 and load-more increments
 * it before loadTopics runs. The callback closes whichever refresh state is active, steps the
 * counter back when a later page fails, and passes the data to showTopics, which replaces the list
 * on page 1 and appends on later pages. Tapping a row opens the topic detail screen. Tapping one
 * of up to three thumbnails opens either a dynamic detail screen or a video show player built from
 * that topic's video items.
 */
package com.beltetix.quyouchat.topic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.Topic;
import com.beltetix.quyouchat.bean.TopicImgItem;
import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.beltetix.quyouchat.bean.http.topic.TopicAllResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCircleListActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 话题列表页面
 */
public class QycTopicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initView and used by the request callbacks and showTopics to close refresh and
     * load-more states, so initView must run before any request.
     */
    private SmartRefreshLayout refreshLayout;
    private TopicAdapter topicAdapter;
    /**
     * The adapter is built over this list, and both click listeners index it directly with the
     * adapter position.
     */
    private List<Topic> topics = new ArrayList<Topic>();

    /**
     * 1-based page number sent as the "page" parameter; it is changed before each request and
     * stepped back when a request after page 1 fails.
     */
    private int page = 1;
    /**
     * A null or empty response marks the end of data so load-more stops; any non-empty page turns
     * load-more back on. Page 1 replaces the shown list and later pages append to it.
     */
    private void showTopics(List<Topic> response) {
        if (response == null || response.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.resetNoMoreData();
        }
        // For example, page 1 with a null response clears the list, while page 3 with a null
        // response leaves the already shown items untouched.
        if (page == 1) {
            if (response != null) {
                topicAdapter.replaceData(response);
            } else {
                topics.clear();
                topicAdapter.notifyDataSetChanged();
            }
        } else {
            if (response != null) {
                topicAdapter.addData(response);
            }

        }

    }
    /**
     * Sends the shared common parameters plus the current page; the caller must set page first, as
     * the refresh and load-more listeners do.
     */
    private void loadTopics() {
        Map<String, String> params = CommonUtils.getCommonParams();
        params.put("page", page + "");
        HttpClient.request(ApiUrls.getUrl("/feed/topic/alltopics"), params, new HttpCallback(TopicAllResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                // On a later page the counter is stepped back so the next load-more asks for the
                // same page again; for example, a failed page 3 leaves page at 2, and the next
                // load-more requests 3.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    page = page - 1;
                }
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse t) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Only a result of 1 is shown; any other result restores the page counter and
                // toasts the server message.
                if (t.getResult() == 1) {
                    TopicAllResponse response = (TopicAllResponse) t;
                    showTopics(response.getData());
                } else {
                    // The guard keeps page from dropping below 1 when a refresh request returns an
                    // error result.
                    if (page > 1) {
                        page = page - 1;
                    }
                    CommonUtils.showToast(t.getMsg());
                }
            }
        });
    }

    /**
     * Must run after setContentView, because every view lookup here depends on that layout.
     */
    public void initView() {
        View backButton = findViewById(IdRes.top_back);
        TextView titleView = (TextView) findViewById(IdRes.top_title);
        titleView.setText("话题广场");
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        refreshLayout = findViewById(IdRes.smart_refresh_layout);
        // The adapter shares the topics list, so the row positions it reports match indexes into
        // topics.
        topicAdapter = new TopicAdapter(LayoutRes.topic_item_layout, topics);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Topic topic = topics.get(position);
                QycTopicDetailActivity.start(QycTopicActivity.this, topic.getId(), topic.getName(), topic.getDesc(), topic.getAttend(), topic.getBg());
            }
        });
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing tag, a null image list or an index past the list end throws here; the
                // catch logs it, so the tap does nothing.
                try {
                    Topic topic = topics.get(position);
                    Logger.getInstance().debug("view.getId():" + view.getId());
                    // The tag is the thumbnail slot index (0 to 2) that convert set on the tapped
                    // image, and it indexes the topic's image list.
                    int tag = (Integer) view.getTag();
                    List<TopicImgItem> list = topic.getList();
                    TopicImgItem item = list.get(tag);
                    if (item != null && item.getTopicType() != null) {
                        if ("dynamic".endsWith(item.getTopicType())) {
                            // Opens the dynamic list screen in detail mode for the single dynamic
                            // behind the tapped thumbnail.
                            Intent intent = new Intent(QycTopicActivity.this, QycSweetCircleListActivity.class);
                            intent.putExtra("isDetail", true);
                            intent.putExtra("dynamic_id", item.getDynamic_id());
                            startActivity(intent);
                        } else if ("vshow".endsWith(item.getTopicType())) {
                            // gather every video item of this topic for the video show player
                            List<VideoShowInfo> infos = new ArrayList<>();
                            // Maps the tapped slot to its index among the video items only; for
                            // example, with types [dynamic, vshow, vshow] and tag 2, infos gets
                            // two entries and newPosition becomes 1.
                            int newPosition = -1;
                            for (int i = 0; i < list.size(); i++) {
                                TopicImgItem p = list.get(i);
                                if (p.getTopicType() != null && "vshow".endsWith(p.getTopicType())) {
                                    VideoShowInfo info = new VideoShowInfo();
                                    info.setUid(p.getUid());
                                    info.setNickname(p.getNickname());
                                    info.setTopicId(topic.getId());
                                    info.setTopicName(topic.getName());
                                    info.setIntro(p.getContent());
                                    info.setAppface(p.getAppface());
                                    info.setDynamic_id(p.getDynamic_id());
                                    info.setScreenshot(p.getImg_url());
                                    info.setVerfy_video(p.getVideo_url());
                                    infos.add(info);
                                    if (i == tag) {
                                        newPosition = infos.size() - 1;
                                    }
                                }
                            }
                            // The tapped item is itself a video item, so it is copied into infos
                            // and newPosition points at it before the player opens.
                            if (infos.size() > 0) {
                                Navigator.openVideoShow(QycTopicActivity.this, infos, newPosition, true, topic.getId());
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger.getInstance().error(e);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topicAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page; showTopics then replaces the list
                // rather than appending.
                page = 1;
                loadTopics();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callbacks see which page is loading; it is
                // stepped back if that load fails.
                page = page + 1;
                loadTopics();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Returns RESULT_OK with an empty intent to the calling screen.
        if (v.getId() == IdRes.top_back) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_topic_layout);
        initView();
        // Runs after initView, because refreshLayout is only assigned there.
        SmartRefreshHelper.setup(refreshLayout);
    }

    /**
     * Binds one topic row: background image, "#"-prefixed name, title, attendance text and up to
     * three thumbnails.
     */
    private class TopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
        public TopicAdapter(int layoutResId, List<Topic> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Topic item) {
            ImageLoader.display((ImageView) helper.getView(IdRes.topic_item_appface), item.getBg());

            helper.setText(IdRes.topic_item_title, "#" + item.getName());
            helper.setText(IdRes.topic_item_content, item.getTitle());
            helper.setText(IdRes.topic_item_num, item.getAttend());

            View img_layout = helper.getView(IdRes.topic_item_img_layout);

            SimpleDraweeView[] imgs = new SimpleDraweeView[3];
            imgs[0] = helper.getView(IdRes.topic_item_img1);
            imgs[1] = helper.getView(IdRes.topic_item_img2);
            imgs[2] = helper.getView(IdRes.topic_item_img3);
            // Registers the three thumbnails for child clicks, so taps on them reach
            // onItemChildClick instead of the row click.
            helper.addOnClickListener(IdRes.topic_item_img1);
            helper.addOnClickListener(IdRes.topic_item_img2);
            helper.addOnClickListener(IdRes.topic_item_img3);

            List<TopicImgItem> list = item.getList();
            // A null image list counts as empty, which hides the whole thumbnail strip.
            int size = list == null ? 0 : list.size();
            if (size == 0) {
                img_layout.setVisibility(View.GONE);
            } else {
                img_layout.setVisibility(View.VISIBLE);

                // Each slot is tagged with its index so the click handler can find the matching
                // list entry. Slots past the list size are made INVISIBLE, not GONE, so they keep
                // their space. For example, size 2 shows slots 0 and 1 and hides slot 2.
                for (int i = 0; i < 3; i++) {
                    imgs[i].setTag(i);
                    if (i < size) {
                        imgs[i].setVisibility(View.VISIBLE);
                        imgs[i].setTag(i);
                        ImageLoader.displayImage(imgs[i], list.get(i).getImg_url());
                    } else {
                        imgs[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
