/*
 * Fills PhotosWallAdapter.ImgHolder's image field and delete-button field from an inflated item
 * view, and clears them again on unbind.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;

public class PhotosWallAdapter$ImgHolder_ViewBinding implements Unbinder {
  public PhotosWallAdapter.ImgHolder target;

  /**
   * Both lookups are required. A missing id, or a view of another class, makes ButterKnife's Utils
   * throw an IllegalStateException while the holder is being created.
   */
  @UiThread
  public PhotosWallAdapter$ImgHolder_ViewBinding(PhotosWallAdapter.ImgHolder target, View source) {
    this.target = target;

    // Bind: @BindView(R.id.riv_img)
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    // Bind: @BindView(R.id.iv_delete)
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosWallAdapter.ImgHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.rivImg = null;
    target.ivDelete = null;
  }
}
