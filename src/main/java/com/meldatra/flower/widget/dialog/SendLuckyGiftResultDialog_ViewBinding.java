/*
 * Binds the views of SendLuckyGiftResultDialog. The constructor looks up each view by id under a
 * root view and stores it in the dialog's matching field, and unbind clears those fields again.
 * ButterKnife.bind(this) in the dialog's onCreate reaches this class, so setContentView must run
 * first or the required lookups fail.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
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

/**
 * Dialog whose fields get filled; unbind sets it to null.
 */
public class SendLuckyGiftResultDialog_ViewBinding implements Unbinder {
    public SendLuckyGiftResultDialog target;

    @UiThread
    public SendLuckyGiftResultDialog_ViewBinding(SendLuckyGiftResultDialog target) {
        // Uses the dialog window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendLuckyGiftResultDialog_ViewBinding(SendLuckyGiftResultDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.flSingleItemHolder = Utils.findRequiredViewAsType(source, R.id.fl_single_item_holder, "field 'flSingleItemHolder'", ConstraintLayout.class);
        target.rlManyItemHolder = Utils.findRequiredViewAsType(source, R.id.rl_many_item_holder, "field 'rlManyItemHolder'", MaxHeightRecyclerView.class);
        target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", IconTextButton.class);
        target.svgaSingleLightsAnim = Utils.findRequiredViewAsType(source, R.id.svga_single_lights_anim, "field 'svgaSingleLightsAnim'", SVGAImageView.class);
        target.ivTreasureIcon = Utils.findRequiredViewAsType(source, R.id.iv_treasure_icon, "field 'ivTreasureIcon'", ImageView.class);
        target.tvTreasureName = Utils.findRequiredViewAsType(source, R.id.tv_treasure_name, "field 'tvTreasureName'", TextView.class);
        target.tvTreasureNum = Utils.findRequiredViewAsType(source, R.id.tv_treasure_num, "field 'tvTreasureNum'", TextView.class);
        target.ivLuckyGiftResultBg = Utils.findRequiredViewAsType(source, R.id.iv_lucky_gift_result_bg, "field 'ivLuckyGiftResultBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendLuckyGiftResultDialog target = this.target;
        // The first unbind clears the target, so any later call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to the bound views.
        target.flSingleItemHolder = null;
        target.rlManyItemHolder = null;
        target.ivConfirm = null;
        target.svgaSingleLightsAnim = null;
        target.ivTreasureIcon = null;
        target.tvTreasureName = null;
        target.tvTreasureNum = null;
        target.ivLuckyGiftResultBg = null;
    }
}
