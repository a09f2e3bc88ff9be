/*
 * Binds the recharge screen's web view and root layout, and clears them on unbind.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.jsweb.FixesJsWebView;

public class QuickRechargeDialog_ViewBinding implements Unbinder {
  public QuickRechargeDialog target;

  @UiThread
  public QuickRechargeDialog_ViewBinding(QuickRechargeDialog target) {
    // An activity's decor view holds its content view, so binding must happen after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickRechargeDialog_ViewBinding(QuickRechargeDialog target, View source) {
    this.target = target;

    // The type check requires the layout to use FixesJsWebView, not a plain WebView.
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", FixesJsWebView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QuickRechargeDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWeb = null;
    target.flRoot = null;
  }
}
