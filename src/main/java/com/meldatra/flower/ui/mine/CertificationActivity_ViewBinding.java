/*
 * Connects CertificationActivity's view fields to its layout and sends clicks on the two clear
 * icons and the login text to the activity's single onClick method. Each lookup throws, naming the
 * field, when its id is missing, so the layout must be in place before construction. unbind undoes
 * both the fields and the listeners and may run only once.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class CertificationActivity_ViewBinding implements Unbinder {
    public CertificationActivity target;

    /**
     * Kept apart from the target's fields so that unbind can still detach these listeners after it
     * has nulled those fields.
     */
    public View viewClearName;
    public View viewClearIdNumber;
    public View viewLogin;

    @UiThread
    public CertificationActivity_ViewBinding(CertificationActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
        this.target = target;

        View view;
        target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
        // The quoted description is used only in the exception message. The cast is a separate
        // step because this view serves both a field and a listener.
        view = Utils.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onClick'");
        target.ivClearName = Utils.castView(view, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        viewClearName = view;
        // The clicked view itself is forwarded, so onClick must tell the three sources apart by
        // id. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.inputIdNumber = Utils.findRequiredViewAsType(source, R.id.input_id_number, "field 'inputIdNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_id_number, "field 'ivClearIdNumber' and method 'onClick'");
        target.ivClearIdNumber = Utils.castView(view, R.id.iv_clear_id_number, "field 'ivClearIdNumber'", ImageView.class);
        viewClearIdNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationActivity target = this.target;
        // A second call throws, so each binding must be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputName = null;
        target.ivClearName = null;
        target.inputIdNumber = null;
        target.ivClearIdNumber = null;
        target.tvLogin = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        viewClearName.setOnClickListener(null);
        viewClearName = null;
        viewClearIdNumber.setOnClickListener(null);
        viewClearIdNumber = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
