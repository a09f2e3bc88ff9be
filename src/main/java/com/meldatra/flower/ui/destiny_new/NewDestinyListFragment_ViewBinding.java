/*
 * Fills the three view fields of NewDestinyListFragment by resource id when ButterKnife binds the
 * fragment, and sets them back to null on unbind.
 */
package com.meldatra.flower.ui.destiny_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class NewDestinyListFragment_ViewBinding implements Unbinder {

    public NewDestinyListFragment target;

    @UiThread
    public NewDestinyListFragment_ViewBinding(NewDestinyListFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name appears
        // in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewDestinyListFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the fragment holds no reference to these views.
        target.rvList = null;
        target.srlRefresh = null;
        target.pslState = null;
    }
}
