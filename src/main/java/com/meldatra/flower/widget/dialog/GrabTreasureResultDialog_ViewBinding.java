/*
 * Connects GrabTreasureResultDialog's annotated fields to the views in its window. The
 * one-argument constructor looks them up from the decor view, and each lookup checks both that the
 * view exists and that it has the expected type. unbind then clears every field and the target,
 * and a second call throws IllegalStateException.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.MaxHeightRecyclerView;

public class GrabTreasureResultDialog_ViewBinding implements Unbinder {
  public GrabTreasureResultDialog target;

  /**
   * Takes the views from the dialog's window, so the content view must already be set, as onCreate
   * does before calling ButterKnife.bind.
   */
  @UiThread
  public GrabTreasureResultDialog_ViewBinding(GrabTreasureResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabTreasureResultDialog_ViewBinding(GrabTreasureResultDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or
    // belongs to a view of another type.
    target.flSingleItemHolder = Utils.findRequiredViewAsType(source, R.id.fl_single_item_holder, "field 'flSingleItemHolder'", ConstraintLayout.class);
    target.rlManyItemHolder = Utils.findRequiredViewAsType(source, R.id.rl_many_item_holder, "field 'rlManyItemHolder'", MaxHeightRecyclerView.class);
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", IconTextButton.class);
    target.tvDoAgain = Utils.findRequiredViewAsType(source, R.id.tv_do_again, "field 'tvDoAgain'", TextView.class);
    target.ivDoAgainIcon = Utils.findRequiredViewAsType(source, R.id.iv_do_again_icon, "field 'ivDoAgainIcon'", ImageView.class);
    target.tvDoAgainNum = Utils.findRequiredViewAsType(source, R.id.tv_do_again_num, "field 'tvDoAgainNum'", TextView.class);
    target.rlDoAgainHolder = Utils.findRequiredViewAsType(source, R.id.rl_do_again_holder, "field 'rlDoAgainHolder'", RelativeLayout.class);
    target.tvSalePer = Utils.findRequiredViewAsType(source, R.id.tv_sale_per, "field 'tvSalePer'", TextView.class);
    target.svgaSingleLightsAnim = Utils.findRequiredViewAsType(source, R.id.svga_single_lights_anim, "field 'svgaSingleLightsAnim'", SVGAImageView.class);
    target.ivTreasureIcon = Utils.findRequiredViewAsType(source, R.id.iv_treasure_icon, "field 'ivTreasureIcon'", ImageView.class);
    target.tvTreasureName = Utils.findRequiredViewAsType(source, R.id.tv_treasure_name, "field 'tvTreasureName'", TextView.class);
    target.tvTreasureNum = Utils.findRequiredViewAsType(source, R.id.tv_treasure_num, "field 'tvTreasureNum'", TextView.class);
    target.ivTreasureResultBg = Utils.findRequiredViewAsType(source, R.id.iv_treasure_result_bg, "field 'ivTreasureResultBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabTreasureResultDialog target = this.target;
    // Guards against a second unbind: target is nulled below, so the next call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views go with the window; the dialog must not touch these
    // fields after unbind.
    target.flSingleItemHolder = null;
    target.rlManyItemHolder = null;
    target.ivConfirm = null;
    target.tvDoAgain = null;
    target.ivDoAgainIcon = null;
    target.tvDoAgainNum = null;
    target.rlDoAgainHolder = null;
    target.tvSalePer = null;
    target.svgaSingleLightsAnim = null;
    target.ivTreasureIcon = null;
    target.tvTreasureName = null;
    target.tvTreasureNum = null;
    target.ivTreasureResultBg = null;
  }
}
