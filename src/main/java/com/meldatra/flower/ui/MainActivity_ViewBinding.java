/*
 * Fills the activity's frame holder and bottom bar fields from a view tree, then clears them on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type makes the
 * constructor fail.
 */
package com.meldatra.flower.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.BottomBar;

/**
 * MainActivity的 ViewBinding 类
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window through its decor view, so any id in the activity's layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.flHolder = Utils.findRequiredViewAsType(source, R.id.fl_holder, "field 'flHolder'", FrameLayout.class);
        target.bbBar = Utils.findRequiredViewAsType(source, R.id.bb_bar, "field 'bbBar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target null and throws, because the first call cleared it before
        // nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flHolder = null;
        target.bbBar = null;
    }
}
