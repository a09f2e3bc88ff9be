/*
 * Binder for VolumeControllerView in ButterKnife's generated form. It assigns the play icon and
 * the seek bar from `source` into the target's fields and clears them on `unbind`.
 */
package com.meldatra.flower.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class VolumeControllerView_ViewBinding implements Unbinder {
    public VolumeControllerView target;

    @UiThread
    public VolumeControllerView_ViewBinding(VolumeControllerView target) {
        this(target, target);
    }

    @UiThread
    public VolumeControllerView_ViewBinding(VolumeControllerView target, View source) {
        this.target = target;

        // Throws if either id is absent or has the wrong type, so a layout mismatch surfaces at
        // bind time rather than as a null later.
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
        target.vsbBar = Utils.findRequiredViewAsType(source, R.id.vsb_bar, "field 'vsbBar'", VerticalSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VolumeControllerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlayIcon = null;
        target.vsbBar = null;
    }
}
