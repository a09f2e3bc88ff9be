/*
 * Connects each view field of DynamicItemTopView to its view in the inflated layout and can later
 * clear those links; ButterKnife.bind in the view's constructor finds this class by its name. The
 * constructor resolves every field from source by id, and unbind sets them all to null.
 */
package com.meldatra.flower.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;

public class DynamicItemTopView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public DynamicItemTopView target;

    @UiThread
    public DynamicItemTopView_ViewBinding(DynamicItemTopView target) {
        // With one argument, the view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public DynamicItemTopView_ViewBinding(DynamicItemTopView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing from the
        // layout or its view has another type; the quoted field name is used only in that message.
        target.uivIcon = Utils.findRequiredViewAsType(source, R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_time, "field 'tvTime'", TextView.class);
        target.flTxt = Utils.findRequiredViewAsType(source, R.id.fl_txt, "field 'flTxt'", FrameLayout.class);
        target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
        target.ivOnlVipCanRead = Utils.findRequiredViewAsType(source, R.id.iv_only_vip_can_read, "field 'ivOnlVipCanRead'", ImageView.class);
        // The divider is used only as a plain View, so no type check is needed.
        target.vTempDivider = Utils.findRequiredView(source, R.id.v_temp_divider, "field 'vTempDivider'");
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.gvGender = Utils.findRequiredViewAsType(source, R.id.gv_gender, "field 'gvGender'", NewGenderAgeView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
        target.tvServiceBtn = Utils.findRequiredViewAsType(source, R.id.tv_service_btn, "field 'tvServiceBtn'", TextView.class);
        target.ivOffcialIcon = Utils.findRequiredViewAsType(source, R.id.iv_offcial_icon, "field 'ivOffcialIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicItemTopView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uivIcon = null;
        target.tvName = null;
        target.tvTime = null;
        target.flTxt = null;
        target.tvTxt = null;
        target.ivOnlVipCanRead = null;
        target.vTempDivider = null;
        target.ivVip = null;
        target.gvGender = null;
        target.tvProfession = null;
        target.tvAddress = null;
        target.tvFollowBtn = null;
        target.tvServiceBtn = null;
        target.ivOffcialIcon = null;
    }
}
