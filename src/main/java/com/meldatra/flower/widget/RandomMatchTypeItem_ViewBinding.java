/*
 * Binds a RandomMatchTypeItem's five view fields to children of a source view, then clears them
 * when unbound. The constructor looks up each child by id through Butter Knife's required-view
 * helpers, which throw if an id is missing. unbind() may run only once per binding and leaves the
 * target's fields null.
 */
package com.meldatra.flower.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class RandomMatchTypeItem_ViewBinding implements Unbinder {
  public RandomMatchTypeItem target;

  @UiThread
  public RandomMatchTypeItem_ViewBinding(RandomMatchTypeItem target) {
    // With no separate root given, the target view itself is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public RandomMatchTypeItem_ViewBinding(RandomMatchTypeItem target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.vTypeSelectedStorke = Utils.findRequiredView(source, R.id.v_type_selected_storke, "field 'vTypeSelectedStorke'");
    target.ivTypeSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_selected_icon, "field 'ivTypeSelectedIcon'", ImageView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.tvTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_type_price, "field 'tvTypePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomMatchTypeItem target = this.target;
    // Calling unbind() a second time fails here, because the line below has already dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the target reachable, so its fields can still be nulled after the
    // reference is dropped.
    this.target = null;

    target.ivBg = null;
    target.vTypeSelectedStorke = null;
    target.ivTypeSelectedIcon = null;
    target.tvTypeTitle = null;
    target.tvTypePrice = null;
  }
}
