/*
 * Binds UserIconView's two @BindView fields by looking up their ids in a source view; the
 * one-argument constructor uses the view itself as the source. findRequiredViewAsType fails if
 * either view is absent or of the wrong type. unbind nulls both fields and this binder's target,
 * so a second call throws IllegalStateException.
 */
package com.meldatra.flower.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserIconView_ViewBinding implements Unbinder {

    public UserIconView target;

    @UiThread
    public UserIconView_ViewBinding(UserIconView target) {
        this(target, target);
    }

    @UiThread
    public UserIconView_ViewBinding(UserIconView target, View source) {
        this.target = target;
        target.civIcon = Utils.findRequiredViewAsType(source, R.id.view_civ_user_icon, "field 'civIcon'", CircleImageView.class);
        target.ivVipAvatarFrame = Utils.findRequiredViewAsType(source, R.id.iv_vip_avatar_frame, "field 'ivVipAvatarFrame'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserIconView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civIcon = null;
        target.ivVipAvatarFrame = null;
    }
}
