/*
 * Binder for VipRechargeView in ButterKnife's generated form. The constructor looks up each bound
 * view by id in `source` and assigns it to the target's public fields. `unbind` clears those
 * fields and drops the target reference.
 */
package com.meldatra.flower.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;

public class VipRechargeView_ViewBinding implements Unbinder {
    public VipRechargeView target;

    @UiThread
    public VipRechargeView_ViewBinding(VipRechargeView target) {
        this(target, target);
    }

    @UiThread
    public VipRechargeView_ViewBinding(VipRechargeView target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws IllegalStateException naming the field when the id is
        // missing or the view has another type. A layout mismatch therefore fails here, at bind
        // time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.ivSelectedIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipRechargeView target = this.target;
        // The target is nulled right after this check, so a second `unbind` call fails with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPrice = null;
        target.tvRmb = null;
        target.rlBg = null;
        target.ivSelectedIcon = null;
    }
}
