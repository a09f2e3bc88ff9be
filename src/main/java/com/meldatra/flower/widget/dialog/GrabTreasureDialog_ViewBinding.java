/*
 * Connects the dialog's view fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches the dialog window's decor view, and the two-argument one
 * searches a given root. Each lookup runs once at construction, so the views must already be in
 * the layout by then.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;

public class GrabTreasureDialog_ViewBinding implements Unbinder {
    public GrabTreasureDialog target;

    @UiThread
    public GrabTreasureDialog_ViewBinding(GrabTreasureDialog target) {
        // getWindow().getDecorView() needs the dialog's window, so binding belongs after
        // setContentView as in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrabTreasureDialog_ViewBinding(GrabTreasureDialog target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing or the view is not of the given type; the quoted
        // field name goes into that error message.
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.tvGrabPrice1 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_grab_price_1, "field 'tvGrabPrice1'", TextView.class);
        target.tvGrabPrice10 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_grab_price_10, "field 'tvGrabPrice10'", TextView.class);
        target.tvGrabPrice100 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_grab_price_100, "field 'tvGrabPrice100'", TextView.class);
        target.btnGrab1 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.btn_grab_1, "field 'btnGrab1'", LinearLayout.class);
        target.btnGrab10 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.btn_grab_10, "field 'btnGrab10'", LinearLayout.class);
        target.btnGrab100 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.btn_grab_100, "field 'btnGrab100'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrabTreasureDialog target = this.target;
        // A second unbind throws, because target is cleared first and stays null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIntro = null;
        target.tvGrabPrice1 = null;
        target.tvGrabPrice10 = null;
        target.tvGrabPrice100 = null;
        target.btnGrab1 = null;
        target.btnGrab10 = null;
        target.btnGrab100 = null;
    }
}
