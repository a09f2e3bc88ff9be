/*
 * Fills the video holder's five view fields from the item layout and sets them all back to null in
 * unbind. Four are looked up with a type check, and vCover is looked up as a plain View. The
 * target is cleared before the fields are nulled, so a second unbind throws IllegalStateException
 * instead of running again.
 */
package com.meldatra.flower.ui.destiny;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.LookableHolder;

public class ItemAdapter$ItemVideoHolder_ViewBinding implements Unbinder {
  public ItemAdapter.ItemVideoHolder target;

  @UiThread
  public ItemAdapter$ItemVideoHolder_ViewBinding(ItemAdapter.ItemVideoHolder target, View source) {
    this.target = target;

    target.lhHolder = Utils.findRequiredViewAsType(source, R.id.lh_holder, "field 'lhHolder'", LookableHolder.class);
    target.svSurface = Utils.findRequiredViewAsType(source, R.id.sv_surface, "field 'svSurface'", SurfaceView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // No cast is needed here, so only the view's presence is required; the adapter later reads
    // this view's height to decide whether playback may start.
    target.vCover = Utils.findRequiredView(source, R.id.v_cover, "field 'vCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdapter.ItemVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhHolder = null;
    target.svSurface = null;
    target.ivCover = null;
    target.pbLoading = null;
    target.vCover = null;
  }
}
