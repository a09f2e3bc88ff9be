/*
 * Shows the system message list in chat order, oldest at the top, where pulling down loads older
 * pages. onCreate binds the views, sets up the back button and requests page 1. Each loadPage
 * reply goes to appendMessages, which reverses the page, puts it before the existing messages and
 * sets hasMore. A pull asks for the next page only while hasMore is true, and a failed later page
 * steps page back so the next pull retries it.
 */
package com.beltetix.quyouchat.msg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.http.MsgSystemOfficiResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.msg.adapter.SystemMsgAdapter;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.ui.listview.ListViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnItemClickListener;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class QycOfficialMsgActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backView;
    private ListView msgListView;
    private SmartRefreshLayout refreshLayout;
    private SystemMsgAdapter adapter;

    /**
     * The adapter holds this same list, so appendMessages changes it in place and then notifies
     * the adapter.
     */
    private List<MsgSystemOfficiResponse.MsgSystem> messages = new ArrayList<>();
    /**
     * This is true after any page that returned items and false after an empty or null one. It
     * decides whether a pull asks for another page.
     */
    private boolean hasMore;
    /**
     * Paging starts at 1, grows while hasMore is true and steps back when a later page fails.
     */
    private int page = 1;// 默认从第一页开始

    private void initView() {
        titleView = (TextView) findViewById(IdRes.top_title);
        backView = (RelativeLayout) findViewById(IdRes.top_back);
        titleView.setText("系统消息");
        refreshLayout = (SmartRefreshLayout) findViewById(IdRes.smart_refresh_layout);
        // The pull-down gesture serves to fetch older pages, and load-more at the bottom is turned
        // off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        msgListView = (ListView) findViewById(IdRes.official_msg_list_lv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page is raised before the request is made, and loadPage lowers it again if the
                // request fails. With no more pages, the pull only ends its animation.
                if (hasMore) {
                    page++;
                    loadPage();
                } else {
                    SmartRefreshHelper.finishLoad(QycOfficialMsgActivity.this.refreshLayout);
                }
            }
        });

        adapter = new SystemMsgAdapter(messages, this);
        msgListView.setAdapter(adapter);
        msgListView.setOnItemClickListener(DotOnItemClickListener.getDotOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgSystemOfficiResponse.MsgSystem item = (MsgSystemOfficiResponse.MsgSystem) parent.getAdapter().getItem(position);
                Navigator.openSystemMessage(new WeakReference<>(QycOfficialMsgActivity.this), item);
            }
        }));
    }


    /**
     * An empty or null page ends paging and turns off pulling entirely. Otherwise the page is
     * reversed and put at the front: with messages [d,e] and a page [b,a], the list becomes
     * [a,b,d,e]. Page 1 scrolls to the newest message at the bottom. Later pages select position
     * list.size(), here 2, which is d, so the message that was at the top stays in view.
     */
    private void appendMessages(List<MsgSystemOfficiResponse.MsgSystem> list) {
        if (list == null || list.size() == 0) {
            hasMore = false;
            refreshLayout.setEnableRefresh(false);
        } else {
            hasMore = true;
            Collections.reverse(list);
            messages.addAll(0, list);
            adapter.notifyDataSetChanged();
            if (page == 1) {
                ListViewUtil.scrollToBottom(msgListView);
            } else {
                msgListView.setSelection(list.size());
            }
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_official_msg_list);
        initView();
        bindListeners();
        loadPage();
    }

    /**
     * Both callbacks stop the refresh animation and dismiss the progress dialog. A failure, or a
     * result other than 1, lowers a page above 1 so a retry asks for the same page again.
     */
    public void loadPage() {
        String url = ApiUrls.getUrl("/message/sys");
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("page", page + "");
        HttpClient.request(url, params, new HttpCallback(MsgSystemOfficiResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                if (page > 1) {
                    page--;
                }
                SmartRefreshHelper.finishLoad(refreshLayout);
                dismissProgressDialog();
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                SmartRefreshHelper.finishLoad(refreshLayout);
                dismissProgressDialog();
                if (response.getResult() == 1) {
                    MsgSystemOfficiResponse r = (MsgSystemOfficiResponse) response;
                    if (r.getData() != null) {
                        appendMessages(r.getData().getList());
                    } else {
                        // Null data stops further requests but leaves pulling turned on, so later
                        // pulls only end their animation.
                        hasMore = false;
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }
}
