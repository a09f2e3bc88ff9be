/*
 * Assigns tvTitle and tvContent of FamilyInfoUpdateItemView from their layout IDs and nulls them
 * on unbind. Both lookups are required, so a layout missing either ID fails during binding.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;

public class FamilyInfoUpdateItemView_ViewBinding implements Unbinder {
    public FamilyInfoUpdateItemView target;

    @UiThread
    public FamilyInfoUpdateItemView_ViewBinding(FamilyInfoUpdateItemView target) {
        // The target view also serves as the root searched for both IDs.
        this(target, target);
    }

    @UiThread
    public FamilyInfoUpdateItemView_ViewBinding(FamilyInfoUpdateItemView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyInfoUpdateItemView target = this.target;
        // Nulling this.target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
    }
}
