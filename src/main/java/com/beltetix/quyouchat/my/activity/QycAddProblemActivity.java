/*
 * Lists every industry question fetched from the server and opens MyAnswerActivity for the one the
 * user taps. onCreate binds the views first and then starts the request, because the success
 * callback fills listView. When the answer page returns RESULT_OK, this page also returns
 * RESULT_OK and closes, so a save is passed back to whoever opened it.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.my.IndustryResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.IndustryAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnItemClickListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加问题 页面
 */

public class QycAddProblemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by the server's list on success; until then it is empty.
     */
    private List<IndustryResponse.Industry> industries = new ArrayList<>();
    private RelativeLayout backView;
    private ListView listView;
    private IndustryAdapter adapter;

    public void showIndustries(final List<IndustryResponse.Industry> industries) {
        // A new adapter is built for each loaded list. The click handler reads from the same list
        // the adapter displays, so positions match.
        adapter = new IndustryAdapter(this, industries);
        listView.setAdapter(adapter);
        // 点击某个行业
        listView.setOnItemClickListener(DotOnItemClickListener.getDotOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndustryResponse.Industry industry = industries.get(position);
                Intent intent = new Intent(QycAddProblemActivity.this, MyAnswerActivity.class);
                // No answer extra is sent, so the answer page opens empty and treats the question
                // as having no previous answer.
                intent.putExtra("id", industry.getId());
                intent.putExtra("answertitle", industry.getQuery());
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Any other request code, or a cancelled result, leaves this page open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.topaddchat_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_addproblem);
        initViews();
        loadIndustries();
    }

    /**
     * 加载所有行业
     */
    public void loadIndustries() {
        HashMap<String, String> map = CommonUtils.getCommonParams();
        HttpClient.request(ApiUrls.buildUrl("/account/get_all_answer"), map, new HttpCallback(IndustryResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                IndustryResponse industryResponse = (IndustryResponse) response;
                // Only result 1 shows the list. Any other code shows the server message and leaves
                // the list empty.
                if (response.getResult() == 1) {
                    industries = industryResponse.getData();
                    showIndustries(industries);
                } else {
                    CommonUtils.showToast(industryResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure only shows a toast; there is no retry.
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });

    }

    public void initViews() {
        backView = (RelativeLayout) findViewById(IdRes.topaddchat_back);
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        listView = (ListView) findViewById(IdRes.listview_answer);
    }
}
