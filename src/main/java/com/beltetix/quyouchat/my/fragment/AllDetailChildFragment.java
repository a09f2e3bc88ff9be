/*
 * Shows a paged list of earnings or coin records fetched from one of two endpoints, chosen by the
 * "type" argument. onInitView reads the type, picks the URL and starts an automatic refresh.
 * Pull-to-refresh resets page to 1, load-more advances it, and loadRecords sends the page and type
 * with the common parameters. The response either replaces the list, for page 1, or is appended to
 * it. The inner adapter reads the same type field to format each row either as a "cash" daily
 * summary or as a signed ledger entry.
 */
package com.beltetix.quyouchat.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.base.ui.view.BaseFragment;
import com.beltetix.quyouchat.base.ui.view.scrollview.SmoothLinearLayoutManager;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.http.RecordDetailsResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.newlike.activity.QycSearchUserActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  全部收益/金币 子页面
 *
 */
public class AllDetailChildFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Looks up the four row views once per holder, so convert can set them directly.
     */
    public static class AllDetailHolder extends BaseViewHolder {
        TextView msgView;
        TextView timeView;
        TextView cashView;
        TextView valueView;
        public AllDetailHolder(View view) {
            super(view);
            msgView = (TextView) view.findViewById(IdRes.all_detail_item_msg);
            timeView = (TextView) view.findViewById(IdRes.all_detail_item_record_time);
            cashView = (TextView) view.findViewById(IdRes.all_detail_item_cash);
            valueView = (TextView) view.findViewById(IdRes.all_detail_item_value);
        }
    }

    /**
     * A non-static inner class, so convert can read the fragment's type and activityRef.
     */
    private class AllDetailAdapter extends BaseQuickAdapter<RecordDetailsResponse.RecordDetails, AllDetailHolder> {
        AllDetailAdapter(List<RecordDetailsResponse.RecordDetails> list) {
            super(LayoutRes.all_detail_item_layout, list);
        }
        @Override
        protected void convert(AllDetailHolder helper, RecordDetailsResponse.RecordDetails item) {
            // Collects the value text, which is written to valueView at the end for both row
            // styles.
            StringBuilder sb = new StringBuilder();
            // Cash rows hide the message and time and show the date. Example: bean 50 and gold 20
            // gives "50", the bean unit, "+20" and the coin unit; with gold -20 no "+" is added
            // because the number carries its own minus; gold 0 shows only the bean part, even when
            // bean is also 0.
            if ("cash".equals(type)) {
                helper.msgView.setVisibility(View.GONE);
                helper.timeView.setVisibility(View.GONE);
                helper.cashView.setVisibility(View.VISIBLE);
                helper.cashView.setText(item.getYmd());
                if (item.getGold() == 0) {
                    sb.append(item.getBean()).append("趣豆");
                } else if (item.getBean() == 0) {
                    sb.append(item.getGold()).append("银币");
                } else if (item.getGold() < 0) {
                    sb.append(item.getBean()).append("趣豆").append(item.getGold()).append("银币");
                } else {
                    sb.append(item.getBean()).append("趣豆").append("+").append( item.getGold()).append("银币");
                }
            } else {
                helper.msgView.setVisibility(View.VISIBLE);
                helper.timeView.setVisibility(View.VISIBLE);
                helper.cashView.setVisibility(View.GONE);
                // The highlight message is parsed as HTML; an empty one clears the text, so a
                // reused holder does not keep the previous row's message.
                if (!TextUtils.isEmpty(item.getHighlight_msg())) {
                    helper.msgView.setText(Html.fromHtml(item.getHighlight_msg()));
                } else {
                    helper.msgView.setText("");
                }
                helper.timeView.setText(item.getTimeline());

                int coin = item.getCoin();
                TextView valueView = helper.getView(IdRes.all_detail_item_value);
                // A positive coin gets a "+" prefix and the gold colour, and a negative one keeps
                // its own minus with the dark colour. Example: 30 becomes "+30" and -5 becomes
                // "-5". A zero coin adds no number and leaves the colour from the holder's last
                // bind.
                if (coin != 0) {
                    if (coin > 0) {
                        sb.append("+");
                        valueView.setTextColor(activityRef.get().getResources().getColor(ColorRes.color_f7c46c));
                    } else {
                        valueView.setTextColor(activityRef.get().getResources().getColor(ColorRes.black_light_333333));
                    }
                    sb.append(item.getCoin());
                }

                // Coin types 1, 2 and 3 add their unit text; any other type adds no unit.
                if (item.getCoin_type() == 1) {
                    sb.append("金币");
                } else if (item.getCoin_type() == 2) {
                    sb.append("趣豆");
                } else if (item.getCoin_type() == 3) {
                    sb.append("银币");
                }
            }
            helper.valueView.setText(sb.toString());
        }
    }

    /**
     * A weak reference to the host activity, used for colours, the layout manager and starting the
     * search screen.
     */
    private WeakReference<Activity> activityRef;
    private SimpleSmartRefreshLayout refreshLayout;
    private AllDetailAdapter adapter;
    /**
     * The 1-based page to request next; it is reset on refresh, advanced on load-more and stepped
     * back when a load-more fails.
     */
    private int page = 1;
    private String type;
    private String url;
    /**
     * The list handed to the adapter as its data; onFailure checks it to decide whether to show
     * the error view.
     */
    private List<RecordDetailsResponse.RecordDetails> records = new ArrayList<>();

    /**
     * Keeps the type in the fragment arguments, which onInitView reads back.
     */
    public static AllDetailChildFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        AllDetailChildFragment fragment = new AllDetailChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the user search screen when the tapped view is the search button.
        if (v.getId() == IdRes.home_top_search) {
            Intent intent = new Intent(activityRef.get(), QycSearchUserActivity.class);
            activityRef.get().startActivity(intent);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_recyclerview_base, container, false);
    }

    @Override
    protected void onInitView(View rootView, Bundle savedInstanceState) {
        // Must be set before initRefresh, because the layout manager there is built from
        // activityRef.get().
        activityRef = new WeakReference<>(getActivity());

        // Runs before the arguments are read, so refreshLayout exists when autoRefresh is called.
        initRefresh(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            if ("cash".equals(type)) {
                url = "/user/totalcash";
            } else {
                url = "/user/wallet_record";
            }
            // The auto refresh fires the refresh listener, which loads page 1; without arguments,
            // nothing is loaded.
            SmartRefreshHelper.autoRefresh(refreshLayout);
        }
    }


    private void initRefresh(View rootView) {
        refreshLayout = (SimpleSmartRefreshLayout) rootView.findViewById(IdRes.simpleSmartRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and onFailure steps it back so a retry
                // asks for the same page.
                page++;
                loadRecords();
            }
        });
        RecyclerView recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setLayoutManager(new SmoothLinearLayoutManager(activityRef.get()));
        adapter = new AllDetailAdapter(records);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载明细记录
     */
    private void loadRecords() {
        // The common parameters plus the page number and the type go to the endpoint chosen in
        // onInitView.
        HashMap<String, String >params = CommonUtils.getCommonParams();
        params.put("page", page+"");
        params.put("type", type);
        String realUrl = ApiUrls.buildUrl(url);
        HttpClient.request(realUrl, params, new HttpCallback(RecordDetailsResponse.class) {

            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(AppContextHolder.getContext().getString(StringRes.fail_to_net));
                // A failed first page shows the error view only when no records are displayed, so
                // an existing list stays visible after a failed refresh.
                if (page == 1) {
                    if (records == null || records.size() <= 0) {
                        refreshLayout.showError();
                    }
                    refreshLayout.finishRefresh();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // The refresh or load-more indicator is ended before the result code is checked,
                // so it stops on both success and error responses.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                RecordDetailsResponse detailsResponse = (RecordDetailsResponse)response;
                if (response.getResult() == 1) {
                    showRecords(detailsResponse.getData());
                } else {
                    // Any result other than 1 shows the empty view and the server message,
                    // whatever page was requested.
                    refreshLayout.showEmpty();
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 展示明细记录
     * @param items 记录
     */
    private void showRecords(List<RecordDetailsResponse.RecordDetails> items) {
        // A null data list is treated as empty, so the checks below work on it.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Cash records are never paged, so load-more is always closed for them; other types close
        // it on an empty page and reopen it after a non-empty one.
        if ("cash".equals(type) || items.size() <= 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.resetNoMoreData();
        }
        if (page == 1) {
            // Page 1 replaces the adapter's data and chooses the empty or content view; later
            // pages are appended without changing that view.
            adapter.replaceData(items);
            if (items.size() == 0) {
                refreshLayout.showEmpty();
            } else {
                refreshLayout.showContent();
            }
        } else {
            adapter.addData(items);
        }
    }

}
