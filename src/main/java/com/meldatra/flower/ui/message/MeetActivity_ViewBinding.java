/*
 * Binds the seven MeetActivity view fields to views found under a root view and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * goes through ButterKnife's findRequiredViewAsType, which throws when a view is missing or has
 * the wrong type, naming the field in the message. unbind drops the held activity first, so
 * calling it a second time throws IllegalStateException.
 */
package com.meldatra.flower.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class MeetActivity_ViewBinding implements Unbinder {
    public MeetActivity activity;


    @UiThread
    public MeetActivity_ViewBinding(MeetActivity activity) {
        // The decor view holds the layout only after the content view is set, so binding must come
        // after that.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MeetActivity_ViewBinding(MeetActivity activity, View source) {
        this.activity = activity;
        activity.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        activity.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        activity.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
        activity.tvTimeoutTimes = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_timeout_times, "field 'tvTimeoutTimes'", TextView.class);
        activity.tvTimeoutRule = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_timeout_rule, "field 'tvTimeoutRule'", TextView.class);
        activity.tvUnfreeze = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_unfreeze, "field 'tvUnfreeze'", TextView.class);
        activity.llUnfreeze = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_unfreeze, "field 'llUnfreeze'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields drops the activity's references to its views.
        target.rvList = null;
        target.srlRefresh = null;
        target.pslState = null;
        target.tvTimeoutTimes = null;
        target.tvTimeoutRule = null;
        target.tvUnfreeze = null;
        target.llUnfreeze = null;
    }
}
