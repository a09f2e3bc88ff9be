/*
 * Fills each view field of the dialog by resource id, using findRequiredViewAsType so that a
 * missing view or a view of the wrong type fails at bind time. unbind clears the same fields and
 * forbids a second call.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.jsweb.FixesJsWebView;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class VipRechargeDialog_ViewBinding implements Unbinder {
  public VipRechargeDialog target;

  @UiThread
  public VipRechargeDialog_ViewBinding(VipRechargeDialog target) {
    // Searches the dialog window's decor view, so it must run after setContentView or the lookups
    // find no views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRechargeDialog_ViewBinding(VipRechargeDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llContentHolder = Utils.findRequiredViewAsType(source, R.id.ll_content_holder, "field 'llContentHolder'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", FixesJsWebView.class);
    target.pslState = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.psl_state, "field 'pslState'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRechargeDialog target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivTopBg = null;
    target.tvTitle = null;
    target.tvNotice = null;
    target.llContentHolder = null;
    target.webView = null;
    target.pslState = null;
  }
}
