/*
 * Drives a phone-number registration screen. The user picks an area code in a separate picker
 * activity, enters a phone number, requests an SMS code, and submits phone, code and password.
 * Tapping either code prompt posts to the phone_code endpoint. A successful reply swaps the prompt
 * for a 60-second countdown run by SendCodeTimer, while the `sending` flag and setClickable(false)
 * block repeat requests. Registration checks phone, then code, then password, and only then hands
 * the values to AppConfig.register, which reports back through the LoadingView methods this class
 * implements.
 */
package com.beltetix.quyouchat.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.stat.Analytics;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class QycRegActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener,
        AppConfig.LoadingView,
        TextWatcher{
    /**
     * Back button container; its click reaches onClick and closes the page.
     */
    private RelativeLayout topBackLayout;

    /** 国家地区相关 */
    private View areaCodeView;
    /**
     * Holds the chosen area code. Its text is sent as area_code in the code request, and it is
     * replaced when the picker returns with request code 100.
     */
    private TextView areaCodeText;

    private EditText phoneEdit;
    private EditText verificationCodeEdit;
    private EditText passwordEdit;

    /**
     * Two views share the send-code action. The tips view shows before the first successful send.
     * The time view then replaces it and displays the countdown. onClick treats both ids the same.
     */
    private TextView verificationCodeTips;
    private TextView verificationCodeTipsTime;

    private ImageView showPwdIcon;

    private TextView regButton;

    /** 是否显示密码*/
    private boolean passwordVisible = false;

    /**
     * Cached in onCreate before any view setup, so callbacks that read strings or drawables find
     * it set.
     */
    private Resources resources;

    /**
     * Created on the first successful send and reused, so a later send restarts the same 60000 ms
     * timer. It is cancelled in onDestroy.
     */
    private SendCodeTimer sendCodeTimer;
    /**
     * True from the moment a code request is posted until either callback runs. onClick ignores
     * send taps while it is set, so slow replies cannot pile up duplicate requests.
     */
    private boolean sending;

    /**
     * Only the area-code, clear and show-password targets are wired here; the other click
     * listeners come from bindListeners. Both must run after setContentView, as onCreate does.
     */
    private void initViews() {
        topBackLayout = findViewById(R.id.top_back);
        findViewById(R.id.top_divide).setVisibility(View.INVISIBLE);

        // 国家地区
        areaCodeView = findViewById(R.id.area_code_view);
        areaCodeText = findViewById(R.id.area_code_text);
        // Each click listener is the wrapper returned for this activity, so every wired tap ends
        // up in onClick.
        areaCodeView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        phoneEdit = findViewById(R.id.reg_phone);
        verificationCodeEdit = findViewById(R.id.reg_verification_code);
        passwordEdit = findViewById(R.id.reg_pwd);


        verificationCodeTips = findViewById(R.id.reg_verification_code_tips);
        verificationCodeTipsTime = findViewById(R.id.reg_verification_code_tips_time);
        showPwdIcon = findViewById(R.id.reg_show_pwd);
        regButton = findViewById(R.id.reg_btn);

        // Lets the keyboard action key on the password field submit registration through
        // onEditorAction.
        passwordEdit.setOnEditorActionListener(this);

        findViewById(R.id.activity_login_reg_iv_layout_clear).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.reg_show_pwd_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    /** 发送验证码 */
    private void requestPhoneCode() {
        // Set before the request is built, so a second tap arriving while this one is in flight is
        // dropped in onClick.
        sending = true;

        final String inputNumber = phoneEdit.getText().toString();

        //验证码变灰不可点击
        verificationCodeTipsTime.setClickable(false);

        // Request body: the phone number, a fixed code_type of "1", the area code as displayed,
        // and a device_id produced by CommonUtils.sign over the phone number joined with a
        // constant suffix.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", inputNumber);
        params.put("code_type", "1");
        params.put("area_code", areaCodeText.getText().toString());
        params.put("device_id", CommonUtils.sign(inputNumber + "DEVICE_ID_SALT_PLACEHOLDER"));
        // Both callbacks clear `sending`. On failure or a non-1 result the time view is made
        // clickable again. On success it stays unclickable until SendCodeTimer.onFinish.
        HttpClient.post(ApiUrls.getUrl("/passport/phone_code"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                sending = false;
                CommonUtils.showToast(getString(R.string.fail_to_net));
                //恢复可点击
                verificationCodeTipsTime.setClickable(true);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                sending = false;
                // Only a result of 1 counts as sent. Any other value shows the server message and
                // lets the user retry straight away.
                if (response.getResult() == 1) {
                    //倒计时下
                    verificationCodeTips.setVisibility(View.INVISIBLE);
                    verificationCodeTipsTime.setVisibility(View.VISIBLE);
                    // Built with 60000 ms total and 1000 ms ticks. The default text is read once,
                    // when the timer is first made.
                    if (null == sendCodeTimer) {
                        String defaultText = resources.getString(R.string.reg_phone_code_tips_time);
                        sendCodeTimer = new SendCodeTimer(defaultText, 60000, 1000);
                    }
                    sendCodeTimer.start();
                } else {
                    // 恢复可点击
                    verificationCodeTipsTime.setClickable(true);
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /** 如果手机号检查是合法的，则发送验证码 */
    private void sendCodeIfValid() {
        boolean flag = checkPhoneValid();
        if (flag) {
            requestPhoneCode();
        }
    }

    /**
     * Wires the back button, the register button and both send-code views. Together with initViews
     * this covers every id that onClick handles.
     */
    private void bindListeners() {
        topBackLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        regButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        verificationCodeTips.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        verificationCodeTipsTime.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    /** 改变密码可见性 */
    private void togglePasswordVisibility() {
        // The flag flips first, so the branch applies the new state. The first call shows plain
        // text with the show icon; the next one masks it again.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdIcon.setImageDrawable(resources.getDrawable(R.drawable.reg_show_pwd));
        } else {
            passwordEdit.setTransformationMethod(new PasswordMaskMethod());
            showPwdIcon.setImageDrawable(resources.getDrawable(R.drawable.reg_hide_pwd));
        }
        // Puts the cursor after the last character, so typing after a toggle appends to the end.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    /** 提交注册信息 */
    private void doRegister() {
        // Checks stop at the first failure, and each failing check shows its own toast, so the
        // user sees one message per tap.
        boolean flagPhone = checkPhoneValid();
        if (!flagPhone) {
            return;
        }
        boolean flagCode = checkVerificationCode();
        if (!flagCode) {
            return;
        }
        boolean flagPass = checkPasswordFormat();
        if (!flagPass) {
            return;
        }

        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String code = verificationCodeEdit.getText().toString();
        // Passes this activity along with the values. Loading and closing then come back through
        // showLoading, hideLoading and finishPage.
        AppConfig.getInstance().register(this, phone, password, code);
    }

    /** 监测电话号码是否合法 */
    private boolean checkPhoneValid() {
        // Rejects only empty input; any non-empty text passes, whatever its digits or length.
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // 暂时不需要
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. Request code 100 matches the picker launch in
        // onClick, and its "area_code" extra replaces the shown code. Cancelling the picker keeps
        // the old code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String areaCode = data.getStringExtra("area_code");
                    areaCodeText.setText(areaCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.reg_show_pwd_layout) {
            togglePasswordVisibility();
        } else if (id == R.id.reg_btn) {
            doRegister();
        } else if (id == R.id.reg_verification_code_tips || id == R.id.reg_verification_code_tips_time) {
            // Drops taps while a request is outstanding. During the countdown, the tips view is
            // invisible and the time view is unclickable.
            if (sending) return;
            sendCodeIfValid();
        } else if (id == R.id.area_code_view) {
            // 显示所有的国家地区代码列表
            startActivityForResult(new Intent(this, QycAreaCodeActivity.class), 100);
        } else if (id == R.id.activity_login_reg_iv_layout_clear) {
            //清空
            phoneEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        resources = getResources();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog, stops the countdown so its ticks stop writing to this page's
        // views, and clears the loading view held by AppConfig.
        dismissProgressDialog();
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        AppConfig.getInstance().setLoadingView(null);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event from the keyboard's send button registers. Any other null event returns
        // false, leaving the action to default handling.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                CommonUtils.hideKeyboard(false, this, passwordEdit);
                // 注册
                doRegister();
                return true;
            }
            return false;
        }
        // With a real key event, only ACTION_UP with IME_NULL or IME_ACTION_SEND submits. Other
        // actions fall through, and the method still returns true, consuming the event.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (actionId) {
                    case EditorInfo.IME_NULL:
                    case EditorInfo.IME_ACTION_SEND:
                        CommonUtils.hideKeyboard(false, this, passwordEdit);
                        // 注册
                        doRegister();
                        break;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is reported to Analytics as "RegPage": onResume starts it and onPause ends it.
        Analytics.onPageEnd("RegPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("RegPage");
    }

    /**
     * Rejects only an empty code; its content and length are not checked here.
     */
    public boolean checkVerificationCode() {
        String vercode = verificationCodeEdit.getText().toString();
        if (TextUtils.isEmpty(vercode)) {
            CommonUtils.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Password rule, checked in order: not empty, then 4 to 16 characters inclusive, then ASCII
     * letters and digits only. "abc" fails on length, "abcd!" fails on format, and "abcd12"
     * passes.
     */
    public boolean checkPasswordFormat() {
        String password = passwordEdit.getText().toString();
        //密码只能为数字、字母
        String reg = "^[A-Za-z0-9]+$";
        // The matcher is built before the empty check but is used only once the length is in
        // range.
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(password);
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast("密码不能为空");
            return false;
        } else if (password.length() >= 4 && password.length() <= 16) {
            if (!m.matches()) {
                CommonUtils.showToast("密码格式有误，只能为数字、字母");
                return false;
            }
            return true;
        } else {
            CommonUtils.showToast("密码长度有误");
            return false;
        }
    }

    //////////////////////////////////TextWatcher//////////////////////////////////////
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        /* 这里不需要监听文本变化,为空方法 */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** 密码以 '*' 显示 */
    public class PasswordMaskMethod extends PasswordTransformationMethod {

        /**
         * Wraps the source so each character reads as '*' while the length stays the source
         * length, which keeps cursor positions in line with the real text.
         */
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedSequence(source);

        }

        private class MaskedSequence implements CharSequence {
            private CharSequence text;

            public MaskedSequence(CharSequence source) {
                text = source;
            }

            @Override
            public int length() {
                return text.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Returns the source characters themselves; only charAt masks.
                return text.subSequence(start, end);
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

        }
    }

    /**
     * Each tick writes whole seconds left followed by "秒", truncated by integer division: 59400 ms
     * becomes "59秒". onFinish restores the default prompt and makes the view clickable so a new
     * code can be requested.
     */
    class SendCodeTimer extends CountDownTimer {
        private String defaultText;

        public SendCodeTimer(String defaultText, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.defaultText = defaultText;
        }

        @Override
        public void onFinish() {
            verificationCodeTipsTime.setClickable(true);
            verificationCodeTipsTime.setText(defaultText);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeTipsTime.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
