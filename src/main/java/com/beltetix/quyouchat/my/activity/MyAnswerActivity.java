/*
 * Edits the user's answer to one industry question and saves it to the server. onCreate reads the
 * question id, title and any existing answer from the intent, then initView fills the screen and
 * wires up the listeners. The text watcher keeps a character counter, enforces a 100-character cap
 * and tracks the typed text in currentText. onClick uses currentText to decide whether to submit,
 * close or stay. A successful save ends with RESULT_OK, which QycAddProblemActivity uses to close
 * itself as well.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthActivity;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthResultActivity;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.http.UpdateIntroResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

/**
 * 我的行业问题回答 页面
 */

public class MyAnswerActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView countView;
    private EditText answerEdit;
    private RelativeLayout backLayout, saveLayout;
    // 当前的行业问题答案
    private String originalAnswer;
    // 当前的问题
    private String answerTitle;
    // 当前的问题id
    private int answerId;
    /**
     * 输入框内容
     */
    private String currentText;

    /**
     * This watcher is added only after initView has prefilled the answer, so currentText stays
     * null until the user edits. onClick relies on that to tell an untouched answer from a new
     * one.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
            // 获取EditText中输入的内容
            currentText = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = answerEdit.getSelectionStart();
            selectionEnd = answerEdit.getSelectionEnd();
            countView.setText(text.length() + "/100");
            // Over the cap, the delete removes the text ending at the cursor (one character when
            // nothing is selected). Both the delete and setText re-enter this watcher, which
            // re-checks the shorter text and refreshes the counter. For example, typing a 101st
            // character trims the text back to 100 and shows 100/100.
            if (text.length() > 100) {
                s.delete(selectionStart - 1, selectionEnd);
                // The cursor position is saved before setText replaces the content, so it can be
                // restored afterwards.
                int i = selectionStart;
                answerEdit.setText(s);
                answerEdit.setSelection(i);
            }
        }
    };

    public void initView() {
        titleView = (TextView) findViewById(IdRes.answertitel);
        countView = (TextView) findViewById(IdRes.answernumber);
        answerEdit = (EditText) findViewById(IdRes.answerEditText);

        titleView.setText(answerTitle);
        // Only a non-empty answer is prefilled; otherwise the layout's hint and counter text stay
        // as they are.
        if (originalAnswer != null && !originalAnswer.equals("")) {
            answerEdit.setText(originalAnswer);
            countView.setText(originalAnswer.length() + "/100");
        }
        backLayout = (RelativeLayout) findViewById(IdRes.top_back);
        saveLayout = (RelativeLayout) findViewById(IdRes.top_save);

        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        saveLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        answerEdit.addTextChangedListener(textWatcher);
        answerEdit.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    /**
     * 提交问题答案
     */
    public void submitAnswer(int answerId, String answer) {
        // Sends the common request parameters plus the question id, as a decimal string, and the
        // answer text.
        HashMap<String, String> map = CommonUtils.getCommonParams();
        map.put("id", answerId + "");
        map.put("answer", answer);
        HttpClient.request(ApiUrls.buildUrl("/account/update_answer"), map, new HttpCallback(UpdateIntroResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                final UpdateIntroResponse updateResponse = (UpdateIntroResponse) response;
                // Result 1 is handled as saved. Results 45 and 46 open a dialog that leads to face
                // or real-name verification. Any other code shows the server message as a toast.
                if (updateResponse.getResult() == 1) {
                    CommonUtils.showToast("保存成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if(updateResponse.getResult() == 45) {
                    final ConfirmDialog appfaceDialog = new ConfirmDialog(MyAnswerActivity.this);
                    // Neither the back key nor a tap outside closes the dialog, so the user has to
                    // pick one of its two buttons.
                    appfaceDialog.setCancelable(false);
                    appfaceDialog.setCanceledOnTouchOutside(false);
                    appfaceDialog.setMessage(response.getMsg());
                    appfaceDialog.setPositiveButton("去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A realpersonverify value of 2 opens the result page. Any other value
                            // opens the verification page and passes on the realpersoncomplete
                            // value.
                            if(updateResponse.getData().getRealpersonverify()==2) {
                                Intent intent = new Intent(MyAnswerActivity.this, QycAppfaceAuthResultActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MyAnswerActivity.this, QycAppfaceAuthActivity.class);
                                intent.putExtra("realpersoncomplete", updateResponse.getData().getRealpersoncomplete());
                                startActivity(intent);
                            }
                            appfaceDialog.dismiss();
                        }
                    });
                    appfaceDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appfaceDialog.dismiss();
                        }
                    });
                    appfaceDialog.show();
                } else if(response.getResult() == 46) {
                    final ConfirmDialog realnameDialog = new ConfirmDialog(MyAnswerActivity.this);
                    realnameDialog.setCancelable(false);
                    realnameDialog.setCanceledOnTouchOutside(false);
                    realnameDialog.setMessage(response.getMsg());
                    realnameDialog.setPositiveButton("去认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QycRealnameActivity.start(MyAnswerActivity.this);
                            realnameDialog.dismiss();
                        }
                    });
                    realnameDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            realnameDialog.dismiss();
                        }
                    });
                    realnameDialog.show();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The page stays open with its text, so saving can be retried.
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.top_save) {
            // currentText is non-empty only after an edit that left text in the field, so this
            // branch submits the edited answer.
            if (currentText != null && !currentText.equals("")) {
                submitAnswer(answerId, currentText);
            } else if (originalAnswer != null && !originalAnswer.equals("")) {
                if (originalAnswer.equals(answerEdit.getText().toString())) {
                    finish();
                }
            } else {
                // With no original answer and nothing typed, the page reports RESULT_OK without
                // saving anything.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == IdRes.answerEditText) {
            if (originalAnswer == null || originalAnswer.length() <= 0) {
                answerEdit.setHint("");
            }
            answerEdit.setCursorVisible(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_myanswer);
        // The id defaults to 0 when absent. The answer is null when the launcher sends none, as
        // QycAddProblemActivity does.
        answerId = getIntent().getIntExtra("id", 0);
        answerTitle = getIntent().getStringExtra("answertitle");
        originalAnswer = getIntent().getStringExtra("answer");
        // Must run after the extras are read, because initView shows the title and prefills the
        // answer from them.
        initView();
    }
}
