/*
 * Connects three views in an AccountSecurityActivity layout to its bindPhone, bindWx and bindQQ
 * methods through debouncing click listeners, and undoes that wiring in unbind. The one-argument
 * constructor searches the window's decor view, so it can only find the views after the content
 * view has been set. The two-argument constructor looks up each view by id and throws if one is
 * missing. unbind detaches the listeners and drops the references, and it may be called only once.
 */
package com.meldatra.flower.ui.mine.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;

public final class AccountSecurityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the bindings are
     * already cleared.
     */
    public AccountSecurityActivity activity;
    /**
     * The clicked views are kept only so that unbind can detach their listeners.
     */
    public View phoneView;
    public View wxView;
    public View qqView;

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        this.activity = target;
        // findRequiredView throws if the id is not in the layout, and the message names the method
        // the view was meant for.
        View view = Utils.findRequiredView(source, R.id.phone, "method 'bindPhone'");
        this.phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindPhone();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.wx, "method 'bindWx'");
        this.wxView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindWx();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.qq, "method 'bindQQ'");
        this.qqView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindQQ();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSecurityActivity accountSecurityActivity = this.activity;
        // A second unbind fails here rather than calling setOnClickListener on views that are
        // already null.
        if (accountSecurityActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
        this.wxView.setOnClickListener(null);
        this.wxView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
    }
}
