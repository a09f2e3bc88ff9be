/*
 * Fills the fragment's four view fields by looking up their ids in the inflated root, and casts
 * each one to its declared type. unbind nulls those fields and the stored target, so a second call
 * throws.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.androidkun.xtablayout.XTabLayout;
import com.funnychat.mask.R;
import com.qiyukf.unicorn.widget.ViewPagerFixed;

public class DynamicFragment_ViewBinding implements Unbinder {
    public DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        target.xtabTabs = Utils.findRequiredViewAsType(source, R.id.xtab_tabs, "field 'xtabTabs'", XTabLayout.class);
        target.vpHolder = Utils.findRequiredViewAsType(source, R.id.vp_holder, "field 'vpHolder'", ViewPagerFixed.class);
        target.tvPublishDynamic = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_publish_dynamic, "field 'tvPublishDynamic'", TextView.class);
        // The background is fetched as a plain View, so no cast is needed.
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xtabTabs = null;
        target.vpHolder = null;
        target.tvPublishDynamic = null;
        target.vBg = null;
    }
}
