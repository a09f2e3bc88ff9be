/*
 * Shows a pull-to-refresh list of topics fetched from the server and hands the tapped topic back
 * to the calling activity. onCreate wires the views and calls autoRefresh, which fires the refresh
 * listener, which runs loadTopics. Its callback swaps the adapter data and ends the refresh
 * animation. Tapping a row puts the topic's id and name into the result Intent with RESULT_OK and
 * closes the screen, while the back button closes it without setting a result.
 */
package com.beltetix.quyouchat.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.Topic;
import com.beltetix.quyouchat.bean.http.topic.TopicAllResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycTopicListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts empty, so the list stays blank until the first load returns.
     */
    private List<Topic> topics = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_topic_list);
        View back = findViewById(IdRes.top_back);
        TextView title = findViewById(IdRes.top_title);
        title.setText("添加话题");
        back.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        refreshLayout = findViewById(IdRes.smart_refresh_layout);
        recyclerView = findViewById(IdRes.recycler_view);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is offered, because loadTopics sends no page parameter and
        // replaces the whole list each time.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));
        // autoRefresh triggers the listener set just above, so the first load takes the same path
        // as a manual pull.
        refreshLayout.autoRefresh();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicAdapter(topics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // position indexes the adapter's current data, so getItem returns the Topic shown
                // in the tapped row.
                Topic topic = (Topic) adapter1.getItem(position);
                Intent data = new Intent();
                data.putExtra("topic_id",topic.getId());
                data.putExtra("topic_name",topic.getName());

                // topic_id and topic_name are the extras a caller must read from this result.
                setResult(RESULT_OK,data);
                finish();
            }
        });
    }

    private void loadTopics() {
        HashMap<String,String> param = CommonUtils.getBaseParams();
        HttpClient.sendRequest(ApiUrls.getUrl("/feed/topic/alltopics"),param,new HttpCallback(TopicAllResponse.class) {

            @Override
            public void onSuccess(HttpBaseResponse br) {
                // Only a non-null response whose result is 1 updates the list; any other result
                // leaves the current rows in place.
                if (br != null && br.getResult() == 1) {
                    TopicAllResponse response = (TopicAllResponse) br;
                    List<Topic> list = response.getData();
                    adapter.setNewData(list);
                }
                // Reached on success whether or not the result was accepted, so the spinner stops
                // in both cases.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                CommonUtils.handleRequestFailure();
                // Failure also ends the refresh, so the header does not stay stuck in its loading
                // state.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The RefreshLayout argument is not used; loadTopics ends the refresh through the field
     * instead.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadTopics();
    }
    @Override
    public void onClick(View v) {
        // Only the back view is given this listener, wrapped by DotOnclickListener in onCreate.
        if (v.getId()==IdRes.top_back) {
            finish();
        }
    }

    /**
     * Static nested, so it holds no reference to the activity.
     */
    private static class TopicAdapter extends BaseQuickAdapter<Topic,BaseViewHolder> {


        public TopicAdapter( List<Topic> data) {
            super(LayoutRes.item_topic_list, data);
        }

        /**
         * Binds one topic: getBg as the image, getName as the title, getTitle as the content text
         * and getAttend as the count.
         */
        @Override
        protected void convert(BaseViewHolder helper, Topic item) {
            ImageView iv = helper.getView(IdRes.item_topic_list_iv);
           ImageLoader.loadImage(iv,item.getBg());
            helper.setText(IdRes.item_topic_list_tv_title,item.getName());
            helper.setText(IdRes.item_topic_list_tv_content,item.getTitle());
            helper.setText(IdRes.item_topic_list_tv_num,item.getAttend());
        }
    }
}
