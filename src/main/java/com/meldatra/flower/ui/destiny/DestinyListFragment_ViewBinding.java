/*
 * Fills the fragment's three bound view fields from its inflated layout and clears them again. The
 * constructor looks up each id in source, and unbind nulls the fields and drops the reference to
 * the fragment.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class DestinyListFragment_ViewBinding implements Unbinder {
  public DestinyListFragment target;

  @UiThread
  public DestinyListFragment_ViewBinding(DestinyListFragment target, View source) {
    this.target = target;

    // The call throws if the id is missing from the layout or holds another view type; the quoted
    // field name is used in that message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyListFragment target = this.target;
    // Only the first unbind succeeds; a second call throws. target is cleared first so the binding
    // no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlRefresh = null;
    target.pslState = null;
  }
}
