/*
 * Fills ContactsListFragment's list, refresh layout and page-state fields by id under the
 * fragment's inflated view, casting each to the field's type, and nulls them in unbind. Each
 * lookup is required, so a layout missing any of the three ids fails at bind time. unbind clears
 * its fragment reference first, so a second call throws.
 */
package com.meldatra.flower.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class ContactsListFragment_ViewBinding implements Unbinder {
    public ContactsListFragment fragment;

    @UiThread
    public ContactsListFragment_ViewBinding(ContactsListFragment fragment, View source) {
        this.fragment = fragment;

        // These fields are set before onCreateView goes on to initViews, which uses all three.
        fragment.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        fragment.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        fragment.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactsListFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.rvList = null;
        fragment.srlRefresh = null;
        fragment.pslState = null;
    }
}
