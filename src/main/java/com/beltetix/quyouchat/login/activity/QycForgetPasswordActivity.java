/*
 * Runs a two-step phone flow. A tap on the code tips asks the server to text a code, then the
 * submit button posts phone, area code, code and encoded password to the forget-password endpoint.
 * The area code comes back from QycAreaCodeActivity through onActivityResult. The sending flag,
 * the clickable state of the countdown view and a reusable CountDownTimer together keep code
 * requests apart. The isSetting extra changes only the title, and onDestroy ends both the timer
 * and the progress dialog.
 */
package com.beltetix.quyouchat.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

/**
 * 找回密码: a new password for the account of a phone, proven by an SMS code. With "isSetting" a
 * signed-in user sets a login password the same way.
 */
public class QycForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView areaCodeText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView codeTips;
    private TextView codeTipsTime;

    private CountDownTimer sendCodeTimer;
    /** True while a code request is in flight, so one tap sends one request. */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Only the title text depends on this extra; both modes post to the same endpoint.
        boolean setting = getIntent().getBooleanExtra("isSetting", false);
        ((TextView) findViewById(R.id.top_title)).setText(setting ? "设置密码" : "找回密码");
        findViewById(R.id.top_divide).setVisibility(View.INVISIBLE);
        areaCodeText = findViewById(R.id.area_code_text);
        phoneEdit = findViewById(R.id.forget_phone);
        codeEdit = findViewById(R.id.forget_verification_code);
        passwordEdit = findViewById(R.id.forget_pwd);
        codeTips = findViewById(R.id.forget_verification_code_tips);
        codeTipsTime = findViewById(R.id.forget_verification_code_tips_time);
        for (int id : new int[]{R.id.top_back, R.id.area_code_view, R.id.forget_verification_code_tips,
                R.id.forget_verification_code_tips_time, R.id.forget_btn}) {
            findViewById(id).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.area_code_view) {
            // 100 is the request code that onActivityResult checks before taking the chosen area
            // code.
            startActivityForResult(new Intent(this, QycAreaCodeActivity.class), 100);
        } else if (id == R.id.forget_verification_code_tips || id == R.id.forget_verification_code_tips_time) {
            // Both the tips text and the countdown view start a request, but not while one is in
            // flight or while the phone field is empty.
            if (!sending && checkPhone()) {
                requestPhoneCode();
            }
        } else if (id == R.id.forget_btn) {
            // The checks run in order and stop at the first failure, so only one toast shows. With
            // both phone and code empty, only the phone is reported.
            if (checkPhone() && checkCode() && checkPassword()) {
                resetPassword();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The picker's answer replaces the shown area code, which both requests read back as
            // area_code.
            areaCodeText.setText(data.getStringExtra("area_code"));
        }
    }

    private void requestPhoneCode() {
        sending = true;
        // The countdown view is disabled here too, so after a success it stays unclickable until
        // the timer finishes.
        codeTipsTime.setClickable(false);
        String phone = phoneEdit.getText().toString();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("phone", phone);
        params.put("code_type", "2");
        params.put("area_code", areaCodeText.getText().toString());
        // The device id is the phone number with a fixed suffix, passed through
        // CommonUtils.encodeDeviceId.
        params.put("device_id", CommonUtils.encodeDeviceId(phone + "DEVICE_ID_SALT_PLACEHOLDER"));
        HttpClient.post(ApiUrls.getUrl("/passport/phone_code"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                sending = false;
                codeTipsTime.setClickable(true);
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Cleared on either outcome so a new tap can start another request. If the server
                // refuses the request, the countdown view is made clickable again.
                sending = false;
                if (response.getResult() != 1) {
                    codeTipsTime.setClickable(true);
                    CommonUtils.showToast(response.getMsg());
                    return;
                }
                // On success the tips text is hidden and the countdown view takes its place.
                codeTips.setVisibility(View.INVISIBLE);
                codeTipsTime.setVisibility(View.VISIBLE);
                // The timer is built once and reused, so start on a later success restarts the
                // full 60 seconds.
                if (sendCodeTimer == null) {
                    sendCodeTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds left, rounded down: 42500 ms shows 42秒.
                            codeTipsTime.setText(millisUntilFinished / 1000 + "秒");
                        }

                        @Override
                        public void onFinish() {
                            // Only when the minute runs out does the countdown view accept taps
                            // again and show its tips text.
                            codeTipsTime.setClickable(true);
                            codeTipsTime.setText(R.string.reg_phone_code_tips_time);
                        }
                    };
                }
                sendCodeTimer.start();
            }
        });
    }

    private void resetPassword() {
        // The progress dialog shown here is dismissed on both outcomes, and again in onDestroy.
        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("phone", phoneEdit.getText().toString());
        params.put("area_code", areaCodeText.getText().toString());
        params.put("code", codeEdit.getText().toString());
        // The password is encoded with CommonUtils.encodePassword before it is sent; the other
        // fields go as typed.
        params.put("password", CommonUtils.encodePassword(passwordEdit.getText().toString()));
        HttpClient.post(ApiUrls.getUrl("/passport/forget_password"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                // On success the screen closes. On refusal the server's message is shown and the
                // form stays filled.
                if (response.getResult() == 1) {
                    CommonUtils.showToast("密码设置成功");
                    finish();
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    private boolean checkPhone() {
        // Only emptiness is checked, so any non-empty text passes as the phone.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            CommonUtils.showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        if (TextUtils.isEmpty(codeEdit.getText())) {
            CommonUtils.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /** The register screen's rule: 4 to 16 letters or digits. */
    private boolean checkPassword() {
        String password = passwordEdit.getText().toString();
        // The rules apply in order: "abc" fails on length, a 17-character entry also fails on
        // length, "abcd_1" fails on its characters, and "abcd1234" passes.
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast("密码不能为空");
            return false;
        } else if (password.length() < 4 || password.length() > 16) {
            CommonUtils.showToast("密码长度有误");
            return false;
        } else if (!password.matches("^[A-Za-z0-9]+$")) {
            CommonUtils.showToast("密码格式有误，只能为数字、字母");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the views of a destroyed screen.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        dismissProgressDialog();
        super.onDestroy();
    }
}
