/*
 * Looks up the image view with id iv_img in the item view and stores it in the holder's ivImg
 * field, then sets that field back to null on unbind. Calling unbind a second time throws
 * IllegalStateException, because the target reference is cleared on the first call.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;

public class ItemAdapter$ItemImageHolder_ViewBinding implements Unbinder {
  public ItemAdapter.ItemImageHolder target;

  @UiThread
  public ItemAdapter$ItemImageHolder_ViewBinding(ItemAdapter.ItemImageHolder target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout has no view with this id or it is not an
    // ImageView.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAdapter.ItemImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
