/*
 * Edits the remark name shown for another user. The screen is prefilled from the intent: the
 * current remark as text, and the nickname as a hint. Input is capped at 16 characters, and the
 * keyboard is raised 300 ms after setup. Saving posts the uid as "tuid" and the entered text as
 * "remarkname", with empty text sent as "". When the server returns result 1, the screen returns
 * the name through a RESULT_OK intent, updates the local copy in BlocklistRegistry and closes.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.im.block.BlocklistRegistry;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycSetRemarkNameActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private RelativeLayout backButton;
    private TextView saveText;

    private EditText remarkEdit;


    private String nickname;
    private String remarkName;
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_remarkname);
        nickname = getIntent().getStringExtra("nickname");
        remarkName = getIntent().getStringExtra("remarkname");
        uid = getIntent().getStringExtra("uid");

        initView();
    }

    public void initView() {
        titleView = findViewById(IdRes.top_title);
        titleView.setText("备注名");

        backButton = findViewById(IdRes.top_back);
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        saveText = findViewById(IdRes.top_right_text);
        saveText.setText("保存");
        saveText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        remarkEdit = findViewById(IdRes.remarkname_text);
        // Limits the remark to 16 characters.
        CommonUtils.setMaxLength(remarkEdit, 16);
        if (!TextUtils.isEmpty(nickname)) {
            remarkEdit.setHint(nickname);
        } else {
            remarkEdit.setHint("");
        }
        // Puts the cursor after an existing remark so the user can keep typing at the end.
        if (!TextUtils.isEmpty(remarkName)) {
            remarkEdit.setText(remarkName);
            remarkEdit.setSelection(remarkName.length());
        } else {
            remarkEdit.setText("");
        }
        remarkEdit.setFocusable(true);
        remarkEdit.setFocusableInTouchMode(true);
        remarkEdit.requestFocus();
        remarkEdit.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // The keyboard request runs 300 ms after setup instead of immediately.
        remarkEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(true, QycSetRemarkNameActivity.this, remarkEdit);
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.top_right_text) {
            String saveName = remarkEdit.getText().toString();
            saveRemarkName(TextUtils.isEmpty(saveName) ? "" : saveName);
        } else if (id == IdRes.remarkname_text){
            remarkEdit.requestFocus();
            String rName = remarkEdit.getText().toString();
            if (!TextUtils.isEmpty(rName)) {
                remarkEdit.setSelection(rName.length());
            }
        }

    }

    public void saveRemarkName(final String remarkName){
        loading();
        HashMap<String, String> params = CommonUtils.newParams();
        params.put("tuid", uid);
        // An empty remark is still sent, as the empty string.
        if (!TextUtils.isEmpty(remarkName)) {
            params.put("remarkname", remarkName);
        } else {
            params.put("remarkname", "");
        }

        HttpClient.post(ApiUrls.getUrl("/social/friend/remark"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.toast(getString(StringRes.fail_to_net));
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                dismissProgressDialog();

                // The result intent, the registry update and finish all happen only on result 1.
                // Any other result shows the server's message and leaves the screen open.
                if (baseResponse.getResult() == 1) {
                    CommonUtils.toast("保存成功");

                    Intent intent = new Intent();
                    // The caller reads the saved name from the "remarkname" extra.
                    intent.putExtra("remarkname", remarkName);
                    setResult(RESULT_OK, intent);

                    BlocklistRegistry.instance.getInstance().updateRemarkName(uid, remarkName);

                    finish();
                } else {
                    CommonUtils.toast(baseResponse.getMsg());
                }
            }
        });
    }
}
