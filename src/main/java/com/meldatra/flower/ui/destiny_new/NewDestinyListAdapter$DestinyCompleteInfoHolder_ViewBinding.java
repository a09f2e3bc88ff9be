/*
 * Connects the profile-completion card holder to its views and later disconnects them, under
 * ButterKnife's Unbinder contract. The constructor looks up eight views by id in the inflated card
 * and stores each one in the holder's public field of the same name, so the layout must contain
 * all of them. unbind() reverses this only once. It drops its own reference first and then nulls
 * every field, so a second call throws.
 */
package com.meldatra.flower.ui.destiny_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;

public class NewDestinyListAdapter$DestinyCompleteInfoHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public NewDestinyListAdapter.DestinyCompleteInfoHolder target;

  @UiThread
  public NewDestinyListAdapter$DestinyCompleteInfoHolder_ViewBinding(NewDestinyListAdapter.DestinyCompleteInfoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // found has another class. A layout change therefore fails at bind time rather than as a later
    // null dereference.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.uivIcon = Utils.findRequiredViewAsType(source, R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.rivPhoto1 = Utils.findRequiredViewAsType(source, R.id.riv_photo_1, "field 'rivPhoto1'", RoundedImageView.class);
    target.rivPhoto2 = Utils.findRequiredViewAsType(source, R.id.riv_photo_2, "field 'rivPhoto2'", RoundedImageView.class);
    target.rivPhoto3 = Utils.findRequiredViewAsType(source, R.id.riv_photo_3, "field 'rivPhoto3'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDestinyListAdapter.DestinyCompleteInfoHolder target = this.target;
    // A null target means unbind() already ran once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.uivIcon = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvProfession = null;
    target.rivPhoto1 = null;
    target.rivPhoto2 = null;
    target.rivPhoto3 = null;
  }
}
