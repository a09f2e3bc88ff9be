/*
 * Binds a RtcBeautyControllView's three tab labels, reset label and pager to views found by id in
 * a source view, and clears those fields again in unbind. The one-argument constructor uses the
 * target itself as the source. A binding can be unbound only once.
 */
package com.meldatra.flower.rtc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.NoScrollViewPager;

public class RtcBeautyControllView_ViewBinding implements Unbinder {
    public RtcBeautyControllView target;

    @UiThread
    public RtcBeautyControllView_ViewBinding(RtcBeautyControllView target) {
        this(target, target);
    }

    @UiThread
    public RtcBeautyControllView_ViewBinding(RtcBeautyControllView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if an id is missing or the view has
        // another type, so the layout must contain all five views.
        target.tvMeiFuTab = Utils.findRequiredViewAsType(source, R.id.tv_mei_fu_tab, "field 'tvMeiFuTab'", TextView.class);
        target.tvMeiXingTab = Utils.findRequiredViewAsType(source, R.id.tv_mei_xing_tab, "field 'tvMeiXingTab'", TextView.class);
        target.tvFilterTab = Utils.findRequiredViewAsType(source, R.id.tv_filter_tab, "field 'tvFilterTab'", TextView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.nsvVp = Utils.findRequiredViewAsType(source, R.id.nsv_vp, "field 'nsvVp'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RtcBeautyControllView target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMeiFuTab = null;
        target.tvMeiXingTab = null;
        target.tvFilterTab = null;
        target.tvReset = null;
        target.nsvVp = null;
    }
}
