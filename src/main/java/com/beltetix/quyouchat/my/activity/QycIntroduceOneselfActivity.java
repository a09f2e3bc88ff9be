/*
 * Edits the user's self-introduction, with a 100-character limit and a live count. The old text
 * arrives as the "intro" extra. It is shown as a hint when "isSame" is true, which is the default,
 * and as editable text otherwise. The TextWatcher keeps introText equal to the field's content
 * after each change. Save posts that text to /account/update_intro, and on result 1 returns it
 * under "intro" with RESULT_OK. Result 45 opens a dialog that leads to face authentication.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthActivity;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthResultActivity;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.UpdateIntroResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycIntroduceOneselfActivity extends BaseActivity implements View.OnClickListener {

    private String originalIntro;
    private EditText introEdit;
    private TextView wordCountText;
    /**
     * Null until the field's text first changes. While it is null, save shows the no-change toast
     * instead of posting.
     */
    private String introText;

    public void submitIntro(final String introStr) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("intro", introStr);
        HttpClient.post(ApiUrls.buildUrl("/account/update_intro"), params, new HttpCallback(UpdateIntroResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));

            }

            @Override
            public void onSuccess(HttpBaseResponse result) {
                final UpdateIntroResponse updateIntroResponse = (UpdateIntroResponse) result;
                if (updateIntroResponse.getResult() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("intro", introStr);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (updateIntroResponse.getResult() == 45) {//需要认证
                    // Back presses and outside taps cannot dismiss this dialog; only its two
                    // buttons close it.
                    ConfirmDialog authDialog = new ConfirmDialog(QycIntroduceOneselfActivity.this);
                    authDialog.setCancelable(false);
                    authDialog.setCanceledOnTouchOutside(false);
                    authDialog.setContent(updateIntroResponse.getMsg());
                    authDialog.setPositiveButton("去认证", v -> showRealPersonAuthDialog(updateIntroResponse, authDialog, v));
                    authDialog.setNegativeButton("取消", v -> authDialog.dismiss());
                    authDialog.show();
                } else {
                    CommonUtils.showToast(result.getMsg());
                }
            }

            // realpersonverify 2 opens the face-auth result screen. Any other value opens the
            // face-auth screen with realpersoncomplete as an extra. The dialog is dismissed after
            // either screen is started.
            private void showRealPersonAuthDialog(UpdateIntroResponse updateIntroResponse, ConfirmDialog authDialog, View view) {
                if (updateIntroResponse.getData().getRealpersonverify() == 2) {
                    Intent intent = new Intent(QycIntroduceOneselfActivity.this, QycAppfaceAuthResultActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(QycIntroduceOneselfActivity.this, QycAppfaceAuthActivity.class);
                    intent.putExtra("realpersoncomplete", updateIntroResponse.getData().getRealpersoncomplete());
                    startActivity(intent);
                }
                authDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes without setting a result.
        if (v.getId() == IdRes.titlebar_cancle_btn) {//取消
            finish();
        } else if (v.getId() == IdRes.titlebar_yes_btn) {//保存
            // introText is the field's whole content, so this posts whatever the field holds,
            // including an empty string.
            if (this.introText != null) {
                submitIntro(this.introText);
            } else {
                CommonUtils.showToast("没做任何修改");
            }
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        // temp holds the latest text from onTextChanged, which runs before afterTextChanged reads
        // it.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void afterTextChanged(Editable arg0) {
            editStart = introEdit.getSelectionStart();
            editEnd = introEdit.getSelectionEnd();
            // The count is written before trimming. The setText below fires the watcher again,
            // which then writes the trimmed count.
            wordCountText.setText(temp.length() + "/100");
            int wordNum = temp.length();// 得到字数
            int maxWord = 100;// 限制最大字数
            // For one character typed past the limit, say 101 characters with the caret after the
            // last one, delete(100, 101) removes it and the field is reset to 100 characters.
            if (wordNum > maxWord) {
                // 编辑框的字符大于100时，做超出处理
                arg0.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                introEdit.setText(arg0);
                introEdit.setSelection(tempSelection);// 恢复光标位置
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            introText = s.toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_introduce);
        TextView titlebar_title = ((TextView) this.findViewById(IdRes.titlebar_title_tv));
        titlebar_title.setText(CommonUtils.getResString(StringRes.intro_myself));
        findViewById(IdRes.titlebar_cancle_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.titlebar_yes_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        this.originalIntro = getIntent().getStringExtra("intro");
        boolean isSame = getIntent().getBooleanExtra("isSame", true);
        introEdit = (EditText) findViewById(IdRes.introduceEditText);
        wordCountText = (TextView) findViewById(IdRes.intro_text_number);
        introEdit.addTextChangedListener(textWatcher);
        // setHint fires no text change, so with isSame true introText stays null until the user
        // types. setText in the other branch fires the watcher, so introText starts as the
        // original text and save posts it even if unchanged.
        if (isSame) {
            introEdit.setHint(originalIntro);
        } else {
            introEdit.setText(originalIntro);
        }

        introEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, a null intro or one equal to the default intro string clears the
                // field. Clearing fires the watcher, so introText becomes "" and save would post
                // an empty intro. Otherwise the caret moves to the end of the text.
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    if (originalIntro != null) {
                        if (originalIntro.trim().equals(
                                CommonUtils.getResString(StringRes.intro_default)
                                        .trim())) {
                            introEdit.setText("");
                        } else {
                            String text = introEdit.getText().toString();
                            int position = text.length();
                            introEdit.setSelection(position);
                        }
                    } else {
                        introEdit.setText("");
                    }
                    introEdit.setCursorVisible(true);// 再次点击显示光标
                } else {// 此处为失去焦点时的处理内容

                    // The cursor stays hidden while the field has no focus and is shown again when
                    // it gains focus.
                    introEdit.setCursorVisible(false);// 隐藏光标
                }
            }
        });
    }
}
