/*
 * Phone sign-in and WeChat or QQ sign-in both pass checkConsent and then signIn, which stores the
 * account, logs into IM, posts a UserLoginEvent, opens the main screen and closes this one. One
 * text watcher keeps the send-code and sign-in buttons in step with the phone and code fields. A
 * successful SMS send starts a sixty-second countdown that hides the send button until it ends.
 * The timer field links startCountdown, which creates it, with onDestroy, which cancels it.
 */
package com.meldatra.flower.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.http.request.ThirdLoginRequest;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.UserLoginEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.ImManager;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.widget.PhoneNumEditText;
import com.meldatra.flower.widget.VerifyCodeEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerApi;
import lib.app.core.http.HttpClient;

/**
 * Sign-in: a phone number and the SMS code sent to it, once the user has agreed to the terms and
 * the privacy policy; or WeChat / QQ. A wrong code shows the wrong-code line.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    public PhoneNumEditText etPhone;
    @BindView(R.id.tv_send_verify_code)
    public TextView tvSendVerifyCode;
    @BindView(R.id.tv_timer)
    public TextView tvTimer;
    @BindView(R.id.et_verify_code)
    public VerifyCodeEditText etVerifyCode;
    @BindView(R.id.tv_wrong_code)
    public TextView tvWrongCode;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_policy_intro)
    public TextView tvPolicyIntro;
    @BindView(R.id.iv_selected)
    public ImageView ivSelected;

    /**
     * The countdown started most recently. It stays null until a code has been sent, and onDestroy
     * cancels it so it stops ticking once the screen is gone.
     */
    public CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        // Both buttons start disabled. The watcher enables them on the first edit of either field,
        // and a finished countdown can enable the send button.
        tvSendVerifyCode.setEnabled(false);
        tvLogin.setEnabled(false);
        // One watcher serves both fields, so any edit recomputes both buttons from both fields. It
        // also hides the wrong-code line, because the input has changed since the failed attempt.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the timer is visible, the send button stays disabled however the phone is
                // edited. For example, a complete number with 42 seconds left leaves it off, and
                // onFinish decides its state afterwards.
                tvSendVerifyCode.setEnabled(etPhone.isComplete() && tvTimer.getVisibility() != View.VISIBLE);
                tvLogin.setEnabled(etPhone.isComplete() && etVerifyCode.isFilled());
                tvWrongCode.setVisibility(View.GONE);
            }
        };
        etPhone.addTextChangedListener(watcher);
        etVerifyCode.addTextChangedListener(watcher);
        // The policy line is the label of the consent box: either one toggles it.
        View.OnClickListener consent = v -> ivSelected.setSelected(!ivSelected.isSelected());
        ivSelected.setOnClickListener(consent);
        tvPolicyIntro.setOnClickListener(consent);
        tvSendVerifyCode.setOnClickListener(v -> sendVerifyCode());
        tvLogin.setOnClickListener(v -> login());
    }

    private void sendVerifyCode() {
        // This repeats the watcher's condition as a guard, with a toast, in case the button is
        // clicked with an incomplete number.
        if (!etPhone.isComplete()) {
            ToastUtils.getInstance().showToast(R.string.invalid_phone_num);
            return;
        }
        // The dialog is dismissed in both callbacks. The countdown starts only on success, so a
        // failed send leaves the send button as it was.
        getLoadingDialog().show();
        addDisposable(ApiTransformer.apply(HttpClient.getService().sendSmsCode(etPhone.getPhoneText()))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        getLoadingDialog().dismiss();
                        startCountdown();
                    }

                    @Override
                    public void onError(ApiException e) {
                        getLoadingDialog().dismiss();
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    /** Sixty seconds before a code may be sent again. */
    private void startCountdown() {
        etVerifyCode.requestFocus();
        tvSendVerifyCode.setVisibility(View.GONE);
        tvTimer.setVisibility(View.VISIBLE);
        // The timer runs 60,000 ms in total and ticks every 1,000 ms.
        timer = new CountDownTimer(60_000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is rounded up to whole seconds. For example, 59,400 ms shows
                // 60 and 400 ms shows 1.
                tvTimer.setText(getString(R.string.num_second, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                // The views are swapped back and the label becomes send-again. The enabled state
                // is taken from the phone field as it is now, because the watcher left the button
                // disabled while the timer was visible.
                tvTimer.setVisibility(View.GONE);
                tvSendVerifyCode.setVisibility(View.VISIBLE);
                tvSendVerifyCode.setText(R.string.send_again);
                tvSendVerifyCode.setEnabled(etPhone.isComplete());
            }
        };
        timer.start();
    }

    /**
     * Toasts when the box is not ticked and returns the tick state. Both sign-in paths call it
     * before doing anything else.
     */
    private boolean checkConsent() {
        if (!ivSelected.isSelected()) {
            ToastUtils.getInstance().show(R.string.login_agree_policy_first);
        }
        return ivSelected.isSelected();
    }

    private void login() {
        if (checkConsent()) {
            // The typed phone number and code go to the phone sign-in request, which signIn then
            // runs.
            signIn(HttpClient.getService().loginByPhone(etPhone.getPhoneText(), etVerifyCode.getCodeText()));
        }
    }

    /** WeChat or QQ: the platform's sign-in answers a token for the backend. */
    @OnClick({R.id.iv_login_wx, R.id.iv_login_qq})
    public void onViewClicked(View view) {
        if (!checkConsent()) {
            return;
        }
        // Only these two ids are bound here, so any view that is not the WeChat one is treated as
        // QQ.
        SHARE_MEDIA platform = view.getId() == R.id.iv_login_wx ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ;
        // The platform runs its own sign-in first. Only onComplete continues to the backend; an
        // error shows a toast with the throwable's message, and a cancel does nothing.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // Reads the accessToken and openid entries from the platform's data map. The
                // platform type sent is the enum name, for example "WEIXIN" or "QQ".
                signIn(HttpClient.getService().thirdLogin(
                        new ThirdLoginRequest(data.get("accessToken"), data.get("openid"), media.name())));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                ToastUtils.getInstance().show(getString(R.string.login_platform_failed, t.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
    }

    /**
     * Shared by both sign-in paths. It subscribes to the given request behind the loading dialog,
     * and every callback dismisses that dialog first.
     */
    private void signIn(Observable<HttpBaseModel<UserAccount>> request) {
        getLoadingDialog().show();
        addDisposable(ApiTransformer.apply(request).subscribeWith(new ApiObserver<HttpBaseModel<UserAccount>>() {
            @Override
            public void onSuccess(HttpBaseModel<UserAccount> result) {
                getLoadingDialog().dismiss();
                // The account is stored first. The IM login, the login event and the main screen
                // all follow in that order.
                AccountManager.login(result.getData());
                ImManager.login();
                RxBus.getInstance().post(new UserLoginEvent());
                // The main screen is opened before finish, so the login screen leaves the back
                // stack behind it.
                RouterUtils.openMain(LoginActivity.this, false, true);
                finish();
            }

            @Override
            public void onError(ApiException e) {
                getLoadingDialog().dismiss();
                // Only the wrong-code error is shown inline, and the watcher hides that line again
                // on the next edit. Every other error becomes a toast.
                if (e.getCode() == FlowerApi.WRONG_VERIFY_CODE) {
                    tvWrongCode.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.getInstance().show(e.getErrorMessage());
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The timer is null when no code was ever sent in this screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
