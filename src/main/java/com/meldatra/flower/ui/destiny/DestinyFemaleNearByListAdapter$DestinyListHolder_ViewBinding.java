/*
 * Fills the eight view fields of a nearby-user list holder from its item view, and nulls all of
 * them on unbind. Each lookup goes through findRequiredViewAsType, so a layout that lacks an id,
 * or holds a view of another type, fails while the holder is built. Ids are taken from two
 * different R classes and must match the ids in the holder's layout.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

public class DestinyFemaleNearByListAdapter$DestinyListHolder_ViewBinding implements Unbinder {
  public DestinyFemaleNearByListAdapter.DestinyListHolder target;

  @UiThread
  public DestinyFemaleNearByListAdapter$DestinyListHolder_ViewBinding(
      DestinyFemaleNearByListAdapter.DestinyListHolder target, View source) {
    // The target is kept so unbind can reach the same holder later.
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", UserIconView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGenderAndAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_and_age, "field 'tvGenderAndAge'", TextView.class);
    target.vvVipLevel = Utils.findRequiredViewAsType(source, R.id.vv_vip_level, "field 'vvVipLevel'", VipView.class);
    target.tvLiveCertification = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_live_certification, "field 'tvLiveCertification'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.ivSayHi = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_say_hi, "field 'ivSayHi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyFemaleNearByListAdapter.DestinyListHolder target = this.target;
    // Thrown on a second unbind, since the first set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references detaches the holder's fields from its views once it is unbound.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGenderAndAge = null;
    target.vvVipLevel = null;
    target.tvLiveCertification = null;
    target.tvAddress = null;
    target.tvOnline = null;
    target.ivSayHi = null;
  }
}
