/*
 * Binds a phone number to the current account. The user can pick an area code from
 * QycAreaCodeActivity (request 100), asks for an SMS code, then submits phone, code and password.
 * requestCode posts to phone_code and, on success, runs a 60 second countdown in the code label;
 * the sending flag blocks repeat requests while one is in flight. submitBind validates the fields
 * and calls bindPhone, whose success sets RESULT_OK, marks the session as bound and finishes. The
 * password field switches between plain text and a star mask, and onDestroy stops the timer and
 * the progress dialog.
 */
package com.beltetix.quyouchat.login.activity;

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

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QycBindPhoneActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher {

    private TextView titleView;
    private RelativeLayout backView;
    private View areaCodeView;
    private TextView areaCodeText;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText pwdInput;
    private TextView codeTipsView;
    private TextView codeTimeView;
    private ImageView pwdToggleView;
    private TextView bindButton;
    /**
     * Cached in onCreate and used for the toggle drawables and the countdown finish text.
     */
    private Resources resources;
    /**
     * Created on the first successful code request and reused by later requests; cancelled in
     * onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Set before the code request and cleared in both callbacks, so a second tap during the
     * request is ignored.
     */
    private boolean sending;
    /**
     * Starts false; togglePwdVisibility flips it before applying, so the first tap shows the
     * password.
     */
    private boolean pwdVisible = false;

    @Override
    public void onBackPressed() {
        // No result is set here, so a caller waiting for a result gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.bind_show_pwd) {
            togglePwdVisibility();
        } else if (id == IdRes.bind_btn) {

            // A network type of -1 is treated as no connection, and the submit stops before any
            // field validation.
            if(NetworkUtils.getNetworkType(this) == -1) {
                CommonUtils.showToast("没有网络连接,请检查你的网络环境");
                return;
            }
            submitBind();

        } else if (id == IdRes.bind_verification_code_tips || id == IdRes.bind_verification_code_tips_time) {
            if (sending) {
                return;
            }
            requestCodeIfValid();
        } else if (id == IdRes.area_code_view) {
            Intent it = new Intent(QycBindPhoneActivity.this, QycAreaCodeActivity.class);
            // Request code 100 is the one onActivityResult checks before it reads the area code.
            startActivityForResult(it, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_bind_phone);
        resources = getResources();
        initViews();
        setupViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(IdRes.top_title);
        backView = (RelativeLayout) findViewById(IdRes.top_back);
        findViewById(IdRes.top_divide).setVisibility(View.INVISIBLE);
        areaCodeView = findViewById(IdRes.area_code_view);
        areaCodeText = (TextView) findViewById(IdRes.area_code_text);
        areaCodeView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        phoneInput = (EditText) findViewById(IdRes.bind_phone);
        codeInput = (EditText) findViewById(IdRes.bind_verification_code);
        pwdInput = (EditText) findViewById(IdRes.bind_pwd);
        codeTipsView = (TextView) findViewById(IdRes.bind_verification_code_tips);
        codeTimeView = (TextView) findViewById(IdRes.bind_verification_code_tips_time);
        pwdToggleView = (ImageView) findViewById(IdRes.bind_show_pwd);
        bindButton = (TextView) findViewById(IdRes.bind_btn);
        // Only the password field gets the editor action listener, so only its Send or Enter key
        // submits.
        pwdInput.setOnEditorActionListener(this);
    }

    private void setupViews() {
        titleView.setText("绑定手机");
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        pwdToggleView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        bindButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        codeTipsView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        codeTimeView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void requestCodeIfValid() {
        // Checks only that the phone is non-empty; the caller has already returned if a request is
        // in flight.
        if (checkPhone()) requestCode();
    }

    private void togglePwdVisibility() {
        pwdVisible = !pwdVisible;
        if (pwdVisible) {
            // HideReturnsTransformationMethod shows the typed characters as they are.
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdToggleView.setImageDrawable(resources.getDrawable(DrawableRes.reg_show_pwd));
        } else {
            // A new MaskTransformation is built on each hide, and it renders every character as
            // '*'.
            pwdInput.setTransformationMethod(new MaskTransformation());
            pwdToggleView.setImageDrawable(resources.getDrawable(DrawableRes.reg_hide_pwd));
        }
        Editable editable = pwdInput.getText();
        // Moves the cursor to the end of the text after the transformation is swapped.
        pwdInput.setSelection(editable.toString().length());
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event from the Send action submits. Any other null event returns false so the
        // default editor action still runs. Every event that is not null is consumed.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                CommonUtils.setKeyboardVisible(false, this, pwdInput);
                submitBind();
                return true;
            }
            return false;
        }

        // Only the key-up half submits, so one Enter press submits once rather than on both down
        // and up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
                //隐藏输入法
                CommonUtils.setKeyboardVisible(false, this, pwdInput);
                submitBind();
            }

        }
        return true;
    }

    private void submitBind() {
        // The && chain stops at the first failing check, so only one toast shows; with empty phone
        // and empty code only the phone toast appears.
        if (checkPhone() && checkCode() && checkPassword()) {
            String phone = phoneInput.getText().toString();
            String password = pwdInput.getText().toString();
            String code = codeInput.getText().toString();
            bindPhone(phone, password, code);
        }
    }

    private void requestCode() {
        sending = true;
        // The countdown label stays unclickable until the request fails or the timer finishes.
        codeTimeView.setClickable(false);
        String phone = phoneInput.getText().toString();

        final HashMap<String, String> params = CommonUtils.getCommonParams();
        params.put("phone", phone);
        params.put("code_type", "1");
        params.put("area_code", areaCodeText.getText().toString());
        // The device id is built from the phone number joined to a constant suffix and passed
        // through CommonUtils.encodeDeviceId.
        params.put("device_id", CommonUtils.encodeDeviceId(phone + "DEVICE_ID_SALT_PLACEHOLDER"));
        HttpClient.post(ApiUrls.buildUrl("/passport/phone_code"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                sending = false;
                if (response.getResult() == 1) {
                    // Swaps the tip for the countdown label, which then also serves as the retry
                    // button.
                    codeTipsView.setVisibility(View.INVISIBLE);
                    codeTimeView.setVisibility(View.VISIBLE);
                    if (countDownTimer == null) {
                        String finishText = resources.getString(StringRes.reg_phone_code_tips_time);
                        // Total of 60 * 1000 = 60000 ms with a tick every 1000 ms; later requests
                        // restart this same instance.
                        countDownTimer = new CodeCountDownTimer(finishText, 60 * 1000, 1000);
                    }
                    countDownTimer.start();
                } else {
                    // Re-enabled so the user can try again after a refused request.
                    codeTimeView.setClickable(true);
                    CommonUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                sending = false;
                codeTimeView.setClickable(true);
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });
    }

    /**
     * Declared as an inner class so it can write to the enclosing activity's codeTimeView
     * directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        private String finishText;

        public CodeCountDownTimer(String finishText, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.finishText = finishText;
        }

        @Override
        public void onFinish() {
            // Makes the label clickable again and shows the finish text; codeTipsView stays
            // invisible, so further requests go through this label.
            codeTimeView.setClickable(true);
            codeTimeView.setText(finishText);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59400 ms left shows "59秒".
            codeTimeView.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    public boolean checkPassword() {
        String password = pwdInput.getText().toString();
        // Accepts only one or more ASCII letters and digits, with no spaces or symbols.
        Pattern pat = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher mat = pat.matcher(password);
        // Checks run in order (empty, then length 4 to 16 inclusive, then characters): "abc" fails
        // on length, while "abc!" passes length and fails on format.
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast("密码不能为空");
            return false;
        } else if (password.length() < 4 || password.length() > 16) {
            CommonUtils.showToast("密码长度有误");
            return false;
        } else if (!mat.matches()) {
            CommonUtils.showToast("密码格式有误，只能为数字、字母");
            return false;
        }
        return true;
    }

    private boolean checkPhone() {
        String phone = phoneInput.getText().toString();
        // Only emptiness is checked; the number's format is left to the server.
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    public boolean checkCode() {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    private void bindPhone(String phone , final String password, String code) {
        // Both callbacks below dismiss this progress dialog.
        loading();

        HashMap<String, String> params = CommonUtils.getCommonParams();
        params.put("phone", phone);
        // The password goes into the request only after CommonUtils.encryptPassword.
        params.put("password", CommonUtils.encryptPassword(password));
        params.put("code", code);
        HttpClient.post(ApiUrls.buildUrl("/passport/bind_phone"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                // The server message is shown on success and on a refused bind alike.
                CommonUtils.showToast(response.getMsg());
                if (response.getResult() == 1) {
                    // The result is set before finish so the calling activity receives RESULT_OK.
                    setResult(RESULT_OK);
                    // Marks the account as bound in the shared session with state 1.
                    AppSession.getInstance().updateBindState(1);
                    finish();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }
        });
    }

    /**
     * 屏蔽输入框中的文字
     *
     */
    public class MaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the source in a view whose characters all read '*', while its length follows
            // the typed text.
            return new MaskedSequence(source);
        }

        private class MaskedSequence implements CharSequence {
            /**
             * Keeps a reference to the source text, so length and subSequence follow whatever the
             * field currently holds.
             */
            private CharSequence source;

            public MaskedSequence(CharSequence source) {
                this.source = source;
            }

            public char charAt(int index) {
                return '*'; //This is the important part
            }

            public int length() {
                return source.length();
            } // Return default

            /**
             * Returns slices of the source text itself; only charAt returns '*'.
             */
            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end); // Return default
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Only an OK result for request 100 is read; the label text is sent later as area_code
            // by requestCode.
            String areaCode = data.getStringExtra("area_code");
            areaCodeText.setText(areaCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Removes a progress dialog left open by a bind request that is still running.
        dismissProgressDialog();

        if (countDownTimer != null) {
            // Stops further ticks from writing to codeTimeView after the activity is gone.
            countDownTimer.cancel();
        }

        // Clears the callback on the AppConfig singleton before the base class teardown runs.
        AppConfig.getInstance().setCallback(null);
        super.onDestroy();


    }
}
