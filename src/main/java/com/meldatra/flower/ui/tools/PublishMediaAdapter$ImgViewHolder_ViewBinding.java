/*
 * Finds the image grid cell's child views in an inflated item view, stores them on an
 * ImgViewHolder, and clears them again on unbind. The constructor runs once per holder. unbind can
 * succeed only once, because the first call drops the target reference.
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

public class PublishMediaAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  public PublishMediaAdapter.ImgViewHolder target;

  @UiThread
  public PublishMediaAdapter$ImgViewHolder_ViewBinding(PublishMediaAdapter.ImgViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout missing any of these views cannot build a holder.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomScaleImageView.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.ivSelectStatus = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'ivSelectStatus'", ImageView.class);
    target.flSelectStatus = Utils.findRequiredViewAsType(source, R.id.fl_select_status, "field 'flSelectStatus'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMediaAdapter.ImgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.mask = null;
    target.ivSelectStatus = null;
    target.flSelectStatus = null;
  }
}
