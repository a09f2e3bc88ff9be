/*
 * Two-step account deletion, run by two instances of this activity. Launched without a phone
 * extra, it asks for the login password, and verifyPassword checks it; on success it starts a new
 * instance carrying the phone number the server returns. Launched with a phone, it asks for the
 * SMS code, requests one at once and runs a 180-second countdown on the resend button.
 * submitAccountCancel then posts the code, and success logs the user out through AppConfig.
 */
package com.beltetix.quyouchat.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

public class QycAccountLogoutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Resend countdown; replaced on each successful code request and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private TextView getCodeButton;
    private EditText inputEdit;
    /**
     * Selects the step: empty means the password step, otherwise the SMS step, where the number is
     * also shown in the title.
     */
    private String phone;
    private TextView submitButton;
    private TextView titleText;

    private void initView() {
        TextView title = (TextView) findViewById(IdRes.top_title);
        ((RelativeLayout) findViewById(IdRes.top_back)).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        title.setText("账号注销");
        this.titleText = (TextView) findViewById(IdRes.activity_account_logout_title);
        this.inputEdit = (EditText) findViewById(IdRes.activity_account_logout_input);
        this.getCodeButton = (TextView) findViewById(IdRes.activity_account_logout_get_code);
        this.submitButton = (TextView) findViewById(IdRes.activity_account_logout_btn);
        this.submitButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void verifyPassword() {
        // loading(false) is paired with dismissProgressDialog in both callbacks, so each request
        // ends with the dialog closed.
        loading(false);
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("password", inputEdit.getText().toString());
        HttpClient.post(ApiUrls.getUrl("/passport/checkPwd"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                QycAccountLogoutActivity.this.dismissProgressDialog();
                CommonUtils.showToast(AppContextHolder.getContext().getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                QycAccountLogoutActivity.this.dismissProgressDialog();
                // Result 1 is success; the message then carries the bound phone number, which
                // becomes the phone extra and puts the new instance into the SMS step.
                if (response.getResult() == 1) {
                    Intent intent = new Intent(QycAccountLogoutActivity.this, QycAccountLogoutActivity.class);
                    intent.putExtra("phone", response.getMsg());
                    QycAccountLogoutActivity.this.startActivity(intent);
                    return;
                }
                CommonUtils.showToast(response.getMsg());
            }
        });
    }

    private void requestSmsCode() {
        loading(false);
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("code_type", "11");
        HttpClient.post(ApiUrls.getUrl("/passport/phone_code"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                QycAccountLogoutActivity.this.dismissProgressDialog();
                CommonUtils.showToast(QycAccountLogoutActivity.this.getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                QycAccountLogoutActivity.this.dismissProgressDialog();
                if (response.getResult() == 1) {
                    // Cancelling the old timer first keeps two countdowns from writing to the same
                    // button.
                    if (QycAccountLogoutActivity.this.countDownTimer != null) {
                        QycAccountLogoutActivity.this.countDownTimer.cancel();
                    }
                    // 180000 ms in 1000 ms steps gives a three-minute wait before a resend.
                    QycAccountLogoutActivity.this.countDownTimer = new CountDownTimer(180000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Adding 500 rounds to the nearest second: with 179600 ms left, 180100
                            // / 1000 = 180, shown as 180S rather than 179S.
                            int time = (int) ((millisUntilFinished + 500) / 1000);
                            getCodeButton.setText(String.valueOf(time + "S"));
                        }

                        @Override
                        public void onFinish() {
                            getCodeButton.setText("重新发送");
                            // The button becomes tappable again only when the countdown ends.
                            getCodeButton.setClickable(true);
                        }
                    };
                    // Blocks resend taps until onFinish.
                    QycAccountLogoutActivity.this.getCodeButton.setClickable(false);
                    QycAccountLogoutActivity.this.countDownTimer.start();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    private void submitAccountCancel() {
        loading(false);
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // In the SMS step the same input field holds the code.
        params.put("msg_code", inputEdit.getText().toString());
        HttpClient.post(ApiUrls.getUrl("/passport/cancer_submit"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                QycAccountLogoutActivity.this.dismissProgressDialog();
                CommonUtils.showToast(QycAccountLogoutActivity.this.getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                QycAccountLogoutActivity.this.dismissProgressDialog();
                if (response.getResult() == 1) {
                    // On result 1 the session is ended through AppConfig with this activity as
                    // context; any other result shows the server message.
                    AppConfig.getInstance().logout(QycAccountLogoutActivity.this);
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == IdRes.top_back) {
            finish();
        } else if (vid == IdRes.activity_account_logout_get_code) {
            // Rapid repeat taps are ignored.
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            requestSmsCode();
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                verifyPassword();
            } else {
                submitAccountCancel();
            }
        } else if (vid == IdRes.activity_account_logout_btn) {
            // Submit runs the current step: a password check when phone is empty, code submission
            // otherwise.
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                verifyPassword();
            } else {
                submitAccountCancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_account_logout);
        // initView must run first, because the branch below configures titleText, inputEdit,
        // submitButton and getCodeButton.
        initView();
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            titleText.setText("验证您的登录密码");
            // A password input type masks the input.
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            submitButton.setText("下一步");
            // The password step has no SMS code, so the resend button is hidden and gets no
            // listener.
            getCodeButton.setVisibility(View.GONE);
        } else {
            titleText.setText("请输入绑定手机号" + phone + "接收的验证码");
            // Numeric keyboard for the SMS code.
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            submitButton.setText("确认注销");
            getCodeButton.setVisibility(View.VISIBLE);
            getCodeButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            // The first code is sent as soon as the SMS step opens, and a successful request
            // starts the countdown.
            requestSmsCode();
        }
        inputEdit.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
