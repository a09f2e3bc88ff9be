/*
 * Finds the six views of a user row in its inflated view and assigns them to DestinyListHolder's
 * fields, which onBindViewHolder then fills; unbind clears them.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.ListRateStarView;

public class DestinyListAdapter$DestinyListHolder_ViewBinding implements Unbinder {
  public DestinyListAdapter.DestinyListHolder target;

  @UiThread
  public DestinyListAdapter$DestinyListHolder_ViewBinding(DestinyListAdapter.DestinyListHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class throws when
    // the holder is created, before any user data is bound.
    target.rivBg = Utils.findRequiredViewAsType(source, R.id.riv_bg, "field 'rivBg'", RoundedImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.lrsStarLevel = Utils.findRequiredViewAsType(source, R.id.lrs_star_level, "field 'lrsStarLevel'", ListRateStarView.class);
    target.ivVipFrame = Utils.findRequiredViewAsType(source, R.id.iv_vip_frame, "field 'ivVipFrame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyListAdapter.DestinyListHolder target = this.target;
    // Target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, and binding data to it would fail.
    target.rivBg = null;
    target.tvLocation = null;
    target.tvNickname = null;
    target.tvPrice = null;
    target.lrsStarLevel = null;
    target.ivVipFrame = null;
  }
}
