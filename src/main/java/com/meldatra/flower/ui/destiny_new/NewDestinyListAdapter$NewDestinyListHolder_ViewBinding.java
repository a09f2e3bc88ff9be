/*
 * Wires the user-card holder of the destiny list to the seventeen views of its layout and releases
 * them again, under ButterKnife's Unbinder contract. The constructor resolves every required view
 * by id from the inflated item and writes it into the holder's public field of the same name.
 * unbind() clears the stored holder before nulling those fields, so it can succeed only once. The
 * lookups here and the holder's annotated fields must change together, because a field with no
 * lookup stays null in the holder.
 */
package com.meldatra.flower.ui.destiny_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.NewGenderAgeView;

public class NewDestinyListAdapter$NewDestinyListHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), and the guard in unbind() relies on that.
   */
  public NewDestinyListAdapter.NewDestinyListHolder target;

  @UiThread
  public NewDestinyListAdapter$NewDestinyListHolder_ViewBinding(NewDestinyListAdapter.NewDestinyListHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when an id is missing from the layout or the
    // view found is not of the requested class.
    target.rivBg = Utils.findRequiredViewAsType(source, R.id.riv_bg, "field 'rivBg'", RoundedImageView.class);
    target.ivCertificationTag = Utils.findRequiredViewAsType(source, R.id.iv_certification_tag, "field 'ivCertificationTag'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    // This id, like those for the address, intro and animation views, comes from a different
    // package's R class than the rest. The layout must use ids from that resource set for these
    // four views.
    target.tvOnline = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.gvGender = Utils.findRequiredViewAsType(source, R.id.gv_gender, "field 'gvGender'", NewGenderAgeView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.rivPhoto1 = Utils.findRequiredViewAsType(source, R.id.riv_photo_1, "field 'rivPhoto1'", RoundedImageView.class);
    target.rivPhoto2 = Utils.findRequiredViewAsType(source, R.id.riv_photo_2, "field 'rivPhoto2'", RoundedImageView.class);
    target.rivPhoto3 = Utils.findRequiredViewAsType(source, R.id.riv_photo_3, "field 'rivPhoto3'", RoundedImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.llSayhi = Utils.findRequiredViewAsType(source, R.id.ll_sayhi, "field 'llSayhi'", LinearLayout.class);
    target.llPrivateLetter = Utils.findRequiredViewAsType(source, R.id.ll_private_letter, "field 'llPrivateLetter'", LinearLayout.class);
    target.svgaAnim = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.svga_anim, "field 'svgaAnim'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDestinyListAdapter.NewDestinyListHolder target = this.target;
    // Guards against a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references once the binding is released.
    target.rivBg = null;
    target.ivCertificationTag = null;
    target.tvNickname = null;
    target.ivVipIcon = null;
    target.tvOnline = null;
    target.tvDistance = null;
    target.gvGender = null;
    target.tvProfession = null;
    target.tvAddress = null;
    target.tvIntro = null;
    target.rivPhoto1 = null;
    target.rivPhoto2 = null;
    target.rivPhoto3 = null;
    target.llPhoto = null;
    target.llSayhi = null;
    target.llPrivateLetter = null;
    target.svgaAnim = null;
  }
}
