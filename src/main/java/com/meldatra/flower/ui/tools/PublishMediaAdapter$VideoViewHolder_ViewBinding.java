/*
 * Finds the video grid cell's thumbnail, mask and duration text in the item view and assigns them
 * to a VideoViewHolder, using the same pattern as the image cell; unbind nulls those fields once.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.CustomScaleImageView;

public class PublishMediaAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  public PublishMediaAdapter.VideoViewHolder target;

  @UiThread
  public PublishMediaAdapter$VideoViewHolder_ViewBinding(PublishMediaAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomScaleImageView.class);
    // mask is kept as a plain View, since the adapter only changes its visibility.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMediaAdapter.VideoViewHolder target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.mask = null;
    target.tvDuration = null;
  }
}
