/*
 * Binds GetDoubleTimesRewardDialog's view fields and clears them again on unbind. Each id is
 * looked up in a source view and cast to the field's type; a missing or wrongly typed view throws
 * with the field name. The one-argument constructor uses the dialog window's decor view as the
 * source, so setContentView must have run first. unbind works once, and a second call throws.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class GetDoubleTimesRewardDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is what the double-unbind check tests.
   */
  public GetDoubleTimesRewardDialog target;

  @UiThread
  public GetDoubleTimesRewardDialog_ViewBinding(GetDoubleTimesRewardDialog target) {
    // Passes the window's decor view as the root, so lookups search the whole dialog content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetDoubleTimesRewardDialog_ViewBinding(GetDoubleTimesRewardDialog target, View source) {
    this.target = target;

    target.ivTopBanner = Utils.findRequiredViewAsType(source, R.id.iv_top_banner, "field 'ivTopBanner'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    target.ivOldRewardIcon = Utils.findRequiredViewAsType(source, R.id.iv_old_reward_icon, "field 'ivOldRewardIcon'", ImageView.class);
    target.tvOldRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_old_reward_num, "field 'tvOldRewardNum'", TextView.class);
    target.ivNewRewardIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_reward_icon, "field 'ivNewRewardIcon'", ImageView.class);
    target.tvNewRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_new_reward_num, "field 'tvNewRewardNum'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetDoubleTimesRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.ivTopBanner = null;
    target.tvTxt = null;
    target.ivOldRewardIcon = null;
    target.tvOldRewardNum = null;
    target.ivNewRewardIcon = null;
    target.tvNewRewardNum = null;
    target.ivArrow = null;
    target.tvGet = null;
    target.tvOpenVip = null;
    target.ivClose = null;
  }
}
