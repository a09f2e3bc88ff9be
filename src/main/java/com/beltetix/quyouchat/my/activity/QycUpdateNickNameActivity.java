/*
 * Edits the current user's own nickname, starting from the value passed in the "nickName" extra,
 * with a 16-character limit. On confirm, the text is trimmed, rejected if empty and skipped if
 * unchanged; otherwise it is posted to the nickname endpoint. Result 1 returns the new name to the
 * caller as RESULT_OK and closes the screen. Result 100 shows a dialog with the server's message
 * that cannot be cancelled, offering to dismiss it or to go to the login screen. Any other result
 * just shows the server's message.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.my.UpdateNameResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycUpdateNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nickNameEdit;

    private String originalNickName;
    private String newNickName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_introduce_nick_name);

        originalNickName = getIntent().getStringExtra("nickName");
        findViewById(IdRes.titlebar_cancle_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.titlebar_yes_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        TextView title = (TextView) findViewById(IdRes.titlebar_title_tv);
        title.setText(CommonUtils.getStr(StringRes.nickname));

        nickNameEdit = (EditText) findViewById(IdRes.activity_update_nickname_et_nickname);
        // Limits the nickname to 16 characters.
        CommonUtils.setMaxLength(nickNameEdit, 16);
        nickNameEdit.setText(originalNickName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.titlebar_cancle_btn) {
            finish();
        } else if (id == IdRes.titlebar_yes_btn) {
            // Trimming happens before both checks, so "  Tom " with an original of "Tom" counts as
            // unchanged and sends no request.
            newNickName = nickNameEdit.getText().toString().trim();
            // A missing original nickname is allowed; the comparison below is made on newNickName.
            if (TextUtils.isEmpty(newNickName)) {
                CommonUtils.toastRes(StringRes.nickname_not_null);
                return;
            }

            // With no original nickname, equals returns false, so any non-empty name is sent.
            if (newNickName.equals(originalNickName)) {
                CommonUtils.toast("没做任何修改");
            } else {
                updateNickname(newNickName);
            }
        }
    }

    /**
     * Unlike the remark screen, no loading dialog is shown while the request runs. A network
     * failure only shows a toast.
     */
    private void updateNickname(final String newNickName){
        HashMap<String, String> params = CommonUtils.newParams();
        params.put("nickname", newNickName);

        HttpClient.post(ApiUrls.getUrl("/account/update_nickname"), params, new HttpCallback(UpdateNameResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.toast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse httpResponse) {
                if (httpResponse.getResult() == 1) {
                    CommonUtils.toast("修改成功");

                    Intent intent = new Intent();
                    // The caller reads the trimmed name from the "nickName" extra, the same key
                    // this screen reads at start.
                    intent.putExtra("nickName", newNickName);
                    setResult(RESULT_OK, intent);

                    finish();
                } else if (httpResponse.getResult() == 100) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(QycUpdateNickNameActivity.this);
                    confirmDialog.setCancelable(false);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setMessage(httpResponse.getMsg());
                    confirmDialog.setCancelButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setConfirmButton("去开通", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            Navigator.toLogin(QycUpdateNickNameActivity.this);
                        }
                    });
                    confirmDialog.show();
                } else {
                    CommonUtils.toast(httpResponse.getMsg());
                }
            }
        });
    }

}
