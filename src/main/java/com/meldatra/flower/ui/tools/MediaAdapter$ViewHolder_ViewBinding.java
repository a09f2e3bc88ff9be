/*
 * Fills the four view fields of a MediaAdapter.ViewHolder from its item view. On unbind it
 * releases the holder reference and nulls those fields, and it may run only once per binding,
 * since a second call throws.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.CustomScaleImageView;

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MediaAdapter.ViewHolder target;

  @UiThread
  public MediaAdapter$ViewHolder_ViewBinding(MediaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and a typed lookup also throws if the view is not
    // of the requested class.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomScaleImageView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.ivSelectStatus = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'ivSelectStatus'", ImageView.class);
    target.flSelectStatus = Utils.findRequiredViewAsType(source, R.id.fl_select_status, "field 'flSelectStatus'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.mask = null;
    target.ivSelectStatus = null;
    target.flSelectStatus = null;
  }
}
