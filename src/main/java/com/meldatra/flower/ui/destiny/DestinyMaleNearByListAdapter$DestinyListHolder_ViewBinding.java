/*
 * Fills the user card holder's seven view fields from the card view and nulls them all on unbind.
 * It looks up each id in the source view, in the same order the fields are declared.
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

public class DestinyMaleNearByListAdapter$DestinyListHolder_ViewBinding implements Unbinder {
  public DestinyMaleNearByListAdapter.DestinyListHolder target;

  @UiThread
  public DestinyMaleNearByListAdapter$DestinyListHolder_ViewBinding(DestinyMaleNearByListAdapter.DestinyListHolder target,
      View source) {
    this.target = target;

    target.rivBg = Utils.findRequiredViewAsType(source, R.id.riv_bg, "field 'rivBg'", RoundedImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The online dot is looked up as a plain View, so no type check applies, but it must still
    // exist.
    target.vOnLineDot = Utils.findRequiredView(source, R.id.v_online_dot, "field 'vOnLineDot'");
    // This id comes from com.funnychat.mask.R while the rest come from com.meldatra.flower.R; the
    // item layout must still contain it or binding throws.
    target.tvOnline = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_online, "field 'tvOnline'", TextView.class);
    // Every lookup here is required, so a card layout missing any of these ids fails when the
    // holder is created.
    target.ivVipFrame = Utils.findRequiredViewAsType(source, R.id.iv_vip_frame, "field 'ivVipFrame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyMaleNearByListAdapter.DestinyListHolder target = this.target;
    // Unbinding twice throws; the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivBg = null;
    target.tvLocation = null;
    target.tvNickname = null;
    target.tvPrice = null;
    target.vOnLineDot = null;
    target.tvOnline = null;
    target.ivVipFrame = null;
  }
}
