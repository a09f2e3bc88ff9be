/*
 * Fills a gift row holder's icon, name and count views by id from the row view, and nulls them on
 * unbind.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class GiftListAdapter$GiftListHolder_ViewBinding implements Unbinder {
  public GiftListAdapter.GiftListHolder target;

  @UiThread
  public GiftListAdapter$GiftListHolder_ViewBinding(GiftListAdapter.GiftListHolder target, View source) {
    this.target = target;

    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAdapter.GiftListHolder target = this.target;
    // Unbinding twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftIcon = null;
    target.tvGiftName = null;
    target.tvGiftNum = null;
  }
}
