/*
 * Edits a WeChat and a QQ contact, prefilled from the "wechat" and "qq" intent extras. Confirm
 * checks that at least one field has text and posts both to /account/update_qq. On result 1 the
 * screen finishes with RESULT_OK and an empty Intent; any other result shows the server message.
 * The keyboard is opened for the WeChat field in onCreate and closed in onStop.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycFillinWechatQqActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout confirmButton;
    private RelativeLayout backButton;
    private EditText wechatEdit;
    private EditText qqEdit;
    private String qqValue, wechatValue;


    /**
     * 至少填写了一项时返回 true
     */
    private boolean isInputBlank() {
        // Shows its own toast when both fields are empty, so the caller only has to skip the
        // request on false.
        if (TextUtils.isEmpty(wechatEdit.getText().toString()) && TextUtils.isEmpty(qqEdit.getText().toString())) {
            CommonUtils.showToast("必须输入一项");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_addfiiwechat);

        qqValue = getIntent().getStringExtra("qq");
        wechatValue = getIntent().getStringExtra("wechat");

        wechatEdit = (EditText) findViewById(IdRes.wechatEditText);
        qqEdit = (EditText) findViewById(IdRes.qqEditText);
        confirmButton = (RelativeLayout) findViewById(IdRes.topright_btn);
        backButton = (RelativeLayout) findViewById(IdRes.topaddchat_back);
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(QycFillinWechatQqActivity.this));
        confirmButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(QycFillinWechatQqActivity.this));

        // Null or empty extras leave the field as inflated.
        if (!TextUtils.isEmpty(qqValue)){
            qqEdit.setText(qqValue);
        }
        if (!TextUtils.isEmpty(wechatValue)){
            wechatEdit.setText(wechatValue);
        }


        wechatEdit.requestFocus();
        CommonUtils.setSoftInputVisible(true, QycFillinWechatQqActivity.this, wechatEdit);
    }

    public void submitWechatQq(final String wechatValue, String qqValue) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // Both keys are always sent; a field left empty goes as an empty string.
        params.put("qq", qqValue);
        params.put("wechat", wechatValue);
        HttpClient.post(ApiUrls.buildUrl("/account/update_qq"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                // The screen stays open after a network error, so the user can tap confirm again.
                CommonUtils.showToast("网络异常，保存失败");
            }

            @Override
            public void onSuccess(HttpBaseResponse result) {
                if (result.getResult() == 1) {
                    // No values are put in the result Intent, so the caller has to reload them if
                    // it needs them.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    CommonUtils.showToast(result.getMsg());
                }
            }

        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.topright_btn) {
            if (isInputBlank()) {
                submitWechatQq(wechatEdit.getText().toString(), qqEdit.getText().toString());
            }
        } else if (view.getId() == IdRes.topaddchat_back) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, including after it finishes on a
        // successful save.
        CommonUtils.setSoftInputVisible(false, QycFillinWechatQqActivity.this, wechatEdit);
    }
}
