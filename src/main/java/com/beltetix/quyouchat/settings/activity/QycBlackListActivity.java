/*
 * Shows the user's blacklist from the server and lets the user remove entries one at a time.
 * onCreate binds the views, then sets up the adapter and long-click handling, then fetches the
 * list. Each request posts the common base parameters, changes blackList (the list given to the
 * adapter) and then calls notifyDataSetChanged. A long press opens a popup, any popup item opens a
 * confirm dialog, and confirming posts a removal for the pressed entry. The empty view and the
 * list view are toggled so that only one of them is visible.
 */
package com.beltetix.quyouchat.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.Friends;
import com.beltetix.quyouchat.bean.http.BlackListResponse;
import com.beltetix.quyouchat.blacklist.adapter.BlackListAdapter;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.popuwindow.RecentConstactsItemLongClickPopuWindow;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QycBlackListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backButton;
    private TextView titleText;

    private ListView listView;
    private BlackListAdapter adapter;
    /**
     * Created on the first long press and reused after that; only its item listener is replaced on
     * each press.
     */
    private RecentConstactsItemLongClickPopuWindow popupWindow;
    /**
     * Passed to the adapter when the adapter is built, so entries added or removed here reach the
     * screen once notifyDataSetChanged runs.
     */
    private List<Friends> blackList = new ArrayList<>();
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list_layout);

        // The order matters: setupListeners needs the views found by initView, and the success
        // callback of loadBlackList calls notifyDataSetChanged on the adapter that setupListeners
        // creates.
        initView();
        setupListeners();
        loadBlackList();
    }

    public void initView() {
        backButton = findViewById(R.id.top_back);

        titleText = findViewById(R.id.top_title);
        titleText.setText(getString(R.string.settings_blacklist));

        listView = findViewById(R.id.my_black_list);
        emptyView = findViewById(R.id.no_content);

    }

    private void loadBlackList() {
        loading();
        Map<String, String> map = CommonUtils.getBaseParams();
        // Both callbacks call dismissProgressDialog, so the indicator started by loading() ends on
        // success and on failure alike.
        HttpClient.post(ApiUrls.buildUrl("/user/list_black"), map, new HttpCallback(BlackListResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                BlackListResponse result = (BlackListResponse) response;

                // A null response shows the generic network message; any result other than 1 shows
                // the server's own message and leaves the list untouched.
                if (result == null || result.getResult() != 1) {
                    CommonUtils.showToast(result == null ? getString(R.string.fail_to_net) : result.getMsg());
                    return;
                }

                // A missing data object, a missing list and an empty list all take the else branch
                // and show the empty view.
                if (result.getData() != null && result.getData().getBlacklist() != null && result.getData().getBlacklist().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    // Entries are appended to whatever blackList already holds.
                    blackList.addAll(result.getData().getBlacklist());
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }


        });
    }

    private void setupListeners() {
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        adapter = new BlackListAdapter(blackList, this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow == null) {
                    popupWindow = new RecentConstactsItemLongClickPopuWindow(QycBlackListActivity.this, RecentConstactsItemLongClickPopuWindow.FROM_PULL_CANCEL, WindowManager.LayoutParams.MATCH_PARENT);
                }

                // Set again on every long press so that the callback captures this press's
                // position; the index of the tapped popup item is not used, so any item opens the
                // same dialog.
                popupWindow.setOnPopuItemclickListener(new RecentConstactsItemLongClickPopuWindow.OnPopuItemclickListener() {
                    @Override
                    public void click(int index) {
                        showRemoveDialog(position);
                    }
                });

                popupWindow.showAtLocation((View) findViewById(R.id.my_black_list_layout), Gravity.CENTER, 0, 0);

                // Returning true marks the long click as consumed.
                return true;
            }
        });

    }

    /**
     * The entry at position is taken when the request is built and removed as that same object
     * when the response arrives, so the list may change in between.
     */
    private void removeFromBlackList(int position) {
        Map<String, String> map = CommonUtils.getBaseParams();
        final Friends friend = blackList.get(position);
        // The uid becomes a string by concatenation with an empty string, since the parameter map
        // holds only strings.
        map.put("touid", "" + friend.getUid());

        HttpClient.post(ApiUrls.buildUrl("/user/remove_black"), map, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse result) {
                if (result == null || result.getResult() != 1) {
                    CommonUtils.showToast(result == null ? getString(R.string.fail_to_net) : result.getMsg());
                    return;
                }
                // Removal is by object, not by index, using the entry that was read before the
                // request was sent.
                blackList.remove(friend);
                adapter.notifyDataSetChanged();

                // When the last entry is removed, the screen switches back to the empty view.
                if (blackList.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                CommonUtils.showToast("操作成功");


            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the entry stays in the list and only a toast is shown.
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }


        });
    }

    private void showRemoveDialog(int position) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("确定移除吗？");
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal request is asynchronous, so the dialog closes at once without
                // waiting for the server's answer.
                removeFromBlackList(position);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back) {
            // An empty Intent with RESULT_OK is handed back so that a caller waiting in
            // onActivityResult gets a normal result.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }
}
