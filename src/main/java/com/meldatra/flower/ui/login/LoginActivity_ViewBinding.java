/*
 * Connects LoginActivity's view fields and two click handlers to the views under a root view, then
 * clears them in unbind. The one-argument constructor passes the window's decor view as that root.
 * The two-argument constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the target. It also attaches debounced click listeners to iv_login_wx and
 * iv_login_qq, and both listeners call target.onViewClicked. unbind may run only once, because it
 * nulls target first and a second call then throws.
 */
package com.meldatra.flower.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.PhoneNumEditText;
import com.meldatra.flower.widget.VerifyCodeEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a repeated unbind is detected.
     */
    public LoginActivity target;

    /**
     * Kept so unbind can detach the click listener from this view. loginQqView below serves the
     * same purpose.
     */
    public View loginWxView;

    public View loginQqView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searching from the decor view covers the whole window, so the activity's content view
        // must already be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails at bind time when the id is absent from the
        // layout, instead of leaving a null field to fail later.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneNumEditText.class);
        target.tvSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verify_code, "field 'tvSendVerifyCode'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", VerifyCodeEditText.class);
        target.tvWrongCode = Utils.findRequiredViewAsType(source, R.id.tv_wrong_code, "field 'tvWrongCode'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvPolicyIntro = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_policy_intro, "field 'tvPolicyIntro'", TextView.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_selected, "field 'ivSelected'", ImageView.class);

        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_login_wx, "method 'onViewClicked'");
        this.loginWxView = view;
        // The debouncing listener ignores a click that arrives while a previous click is still
        // being handled, so quick repeated taps run doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views call the same method, so onViewClicked has to tell them apart by the
                // View it receives.
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_login_qq, "method 'onViewClicked'");
        this.loginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvSendVerifyCode = null;
        target.tvTimer = null;
        target.etVerifyCode = null;
        target.tvWrongCode = null;
        target.tvLogin = null;
        target.tvPolicyIntro = null;
        target.ivSelected = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        loginWxView.setOnClickListener(null);
        this.loginWxView = null;
        loginQqView.setOnClickListener(null);
        this.loginQqView = null;
    }
}
