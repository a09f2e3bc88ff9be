/*
 * Binds ReportActivity's confirm view to its confirm() method. No view fields are assigned on the
 * activity, so unbind only has to remove that one click listener.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;

public final class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;

    /**
     * This view is held only so that unbind can detach its click listener.
     */
    public View viewReportConfirm;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // This throws if report_confirm is absent from source, so the layout must contain that id.
        view = Utils.findRequiredView(source, R.id.report_confirm, "method 'confirm'");
        viewReportConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewReportConfirm.setOnClickListener(null);
        viewReportConfirm = null;
    }
}
