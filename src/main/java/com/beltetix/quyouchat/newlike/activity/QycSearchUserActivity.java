/*
 * Searches for users by the number typed into a text field. Pressing the keyboard's search action
 * calls searchUser, which sends the text as "numid" to "/user/search". A response with result 1
 * and data shows the results through a new SearchResultAdapter; any other response shows the empty
 * layout instead. Clearing the field also brings back the empty layout. The soft keyboard is
 * opened on create and hidden on stop and on each successful response.
 */
package com.beltetix.quyouchat.newlike.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.SearchResultResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.newlike.adapter.SearchResultAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycSearchUserActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText inputView;
    private ListView resultList;
    /**
     * The empty layout, the result list and the divider are toggled together: either the empty
     * layout is visible and the other two are gone, or the reverse.
     */
    private RelativeLayout emptyLayout;
    private View resultDivider;

    private SearchResultAdapter searchAdapter;

    public void initView() {
        TextView cancelView = (TextView) findViewById(IdRes.search_cancel_btn);

        inputView = (EditText) findViewById(IdRes.input);
        inputView.setOnEditorActionListener(this);

        resultList = (ListView) findViewById(IdRes.search_list);
        emptyLayout = (RelativeLayout) findViewById(IdRes.search_null);
        resultDivider = findViewById(IdRes.view);

        cancelView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = inputView.getText().toString();
                // Only clearing the text changes the screen here. Typing does not search, and
                // earlier results stay visible until the search action is pressed.
                if (key.length() < 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    resultDivider.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.search_cancel_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_search_user_layout);
        initView();
        // Runs after initView, because inputView is assigned there.
        CommonUtils.toggleSoftInput(true, this, inputView);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action triggers a search, and blank text is ignored. The method still
        // returns true for every action, so all editor actions are consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(v.getText().toString())) {
                searchUser(v.getText().toString());
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the field on every resume.
        inputView.requestFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On stop the field gives up focus and the keyboard is hidden.
        inputView.clearFocus();
        CommonUtils.toggleSoftInput(false, this, inputView);
    }

    public void searchUser(String key) {
        HashMap<String, String> params = CommonUtils.getCommonParams();
        // The typed text is sent as is, with no trimming or number check.
        params.put("numid", key);

        HttpClient.request(ApiUrls.getUrl("/user/search"), params, new HttpCallback(SearchResultResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                // A network failure only shows a toast; the keyboard and the current visibility
                // stay as they are.
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                // The keyboard is hidden for every response that arrives, before its result code
                // is checked.
                CommonUtils.toggleSoftInput(false, QycSearchUserActivity.this, inputView);
                if (httpBaseResponse.getResult() == 1) {
                    SearchResultResponse resultResponse = (SearchResultResponse) httpBaseResponse;
                    if (resultResponse.getData() != null) {
                        emptyLayout.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                        resultDivider.setVisibility(View.VISIBLE);

                        // Each successful search builds a new adapter that replaces the previous
                        // results.
                        searchAdapter = new SearchResultAdapter(QycSearchUserActivity.this, resultResponse.getData());
                        resultList.setAdapter(searchAdapter);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                        resultDivider.setVisibility(View.GONE);
                    }
                } else {
                    // A result other than 1 shows the empty layout and then the server's message.
                    emptyLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    resultDivider.setVisibility(View.GONE);

                    CommonUtils.showToast(httpBaseResponse.getMsg());
                }
            }
        });
    }
}
