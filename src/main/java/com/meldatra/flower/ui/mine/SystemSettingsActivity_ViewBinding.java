/*
 * Binds the system settings screen's three item rows and two buttons into the activity's fields
 * and sends every click on them to the activity's single onClick method. The constructor looks up
 * each view by id, casts it into the matching activity field, keeps the raw view in its own field
 * and attaches a debouncing listener. unbind reverses exactly these steps. Bind once and unbind
 * once, because a second unbind throws.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.SystemItemView;

public class SystemSettingsActivity_ViewBinding implements Unbinder {
    public SystemSettingsActivity target;

    /**
     * Raw views kept so unbind can detach the listeners set on them; the activity fields hold the
     * same views cast to their widget types.
     */
    public View accountSecurityView;

    public View blackListView;

    public View aboutUsView;

    public View btnLogoutView;

    public View btnUnregisterView;

    @UiThread
    public SystemSettingsActivity_ViewBinding(SystemSettingsActivity target) {
        // Searching the window's decor view covers the whole activity layout, so the content view
        // must already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemSettingsActivity_ViewBinding(final SystemSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method when the id is absent; castView
        // likewise fails if the view is not a SystemItemView.
        view = Utils.findRequiredView(source, R.id.account_security, "field 'accountSecurity' and method 'onClick'");
        target.accountSecurity = Utils.castView(view, R.id.account_security, "field 'accountSecurity'", SystemItemView.class);
        this.accountSecurityView = view;
        // The listener captures target, which is why unbind must clear it;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.black_list, "field 'blackList' and method 'onClick'");
        target.blackList = Utils.castView(view, R.id.black_list, "field 'blackList'", SystemItemView.class);
        this.blackListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
        target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", SystemItemView.class);
        this.aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two buttons are plain TextViews rather than SystemItemView, but they share the same
        // onClick, which tells them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
        this.btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unregister, "field 'btnUnregister' and method 'onClick'");
        target.btnUnregister = Utils.castView(view, R.id.btn_unregister, "field 'btnUnregister'", TextView.class);
        this.btnUnregisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountSecurity = null;
        target.blackList = null;
        target.aboutUs = null;
        target.btnLogout = null;
        target.btnUnregister = null;

        // Removing each listener drops the activity reference captured in it, so views that
        // outlive the binding do not keep the activity alive.
        this.accountSecurityView.setOnClickListener(null);
        this.accountSecurityView = null;
        this.blackListView.setOnClickListener(null);
        this.blackListView = null;
        this.aboutUsView.setOnClickListener(null);
        this.aboutUsView = null;
        this.btnLogoutView.setOnClickListener(null);
        this.btnLogoutView = null;
        this.btnUnregisterView.setOnClickListener(null);
        this.btnUnregisterView = null;
    }
}
