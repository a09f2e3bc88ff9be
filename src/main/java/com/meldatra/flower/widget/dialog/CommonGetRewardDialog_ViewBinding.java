/*
 * Binds CommonGetRewardDialog's view fields and clears them again on unbind. Each id is looked up
 * in a source view and cast to the field's type. The one-argument constructor uses the dialog
 * window's decor view as the source, so the content must already be inflated, as it is after
 * setContentView. unbind works once: the target reference is nulled first, so a second call
 * throws.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.IconTextButton;

public class CommonGetRewardDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is what the double-unbind check tests.
   */
  public CommonGetRewardDialog target;

  @UiThread
  public CommonGetRewardDialog_ViewBinding(CommonGetRewardDialog target) {
    // Reads the decor view from the dialog's window, so the dialog must already have its window
    // content in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonGetRewardDialog_ViewBinding(CommonGetRewardDialog target, View source) {
    this.target = target;

    target.flSingleItemHolder = Utils.findRequiredViewAsType(source, R.id.fl_single_item_holder, "field 'flSingleItemHolder'", ConstraintLayout.class);
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", IconTextButton.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.svgaSingleLightsAnim = Utils.findRequiredViewAsType(source, R.id.svga_single_lights_anim, "field 'svgaSingleLightsAnim'", SVGAImageView.class);
    target.ivTreasureIcon = Utils.findRequiredViewAsType(source, R.id.iv_treasure_icon, "field 'ivTreasureIcon'", ImageView.class);
    target.tvTreasureName = Utils.findRequiredViewAsType(source, R.id.tv_treasure_name, "field 'tvTreasureName'", TextView.class);
    target.tvTreasureNum = Utils.findRequiredViewAsType(source, R.id.tv_treasure_num, "field 'tvTreasureNum'", TextView.class);
    target.ivTreasureResultBg = Utils.findRequiredViewAsType(source, R.id.iv_treasure_result_bg, "field 'ivTreasureResultBg'", ImageView.class);
    // Uses an id from a different R class than the others. A missing or wrongly typed view makes
    // findRequiredViewAsType throw, with the field name in the message.
    target.tvIntro = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonGetRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call fails at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.flSingleItemHolder = null;
    target.ivConfirm = null;
    target.tvGo = null;
    target.svgaSingleLightsAnim = null;
    target.ivTreasureIcon = null;
    target.tvTreasureName = null;
    target.tvTreasureNum = null;
    target.ivTreasureResultBg = null;
    target.tvIntro = null;
  }
}
