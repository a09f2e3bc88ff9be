/*
 * Binds the views of a RandomMatchTypeDialog to its fields and clears them again, in the
 * ButterKnife binder style. The single-argument constructor searches the dialog window's decor
 * view, while the two-argument form searches any given view; each required id is found and cast,
 * and a missing one fails. unbind nulls every view field and the target, and a second call throws.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.RandomMatchTypeItem;

public class RandomMatchTypeDialog_ViewBinding implements Unbinder {
    public RandomMatchTypeDialog target;

    @UiThread
    public RandomMatchTypeDialog_ViewBinding(RandomMatchTypeDialog target) {
        // Binding needs the dialog's window to exist, since its decor view is the root searched
        // for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RandomMatchTypeDialog_ViewBinding(RandomMatchTypeDialog target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rmtiItem0 = Utils.findRequiredViewAsType(source, R.id.rmti_item_0, "field 'rmtiItem0'", RandomMatchTypeItem.class);
        target.rmtiItem1 = Utils.findRequiredViewAsType(source, R.id.rmti_item_1, "field 'rmtiItem1'", RandomMatchTypeItem.class);
        target.llHolder = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.ll_holder, "field 'llHolder'", LinearLayout.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rl_holder, "field 'rlHolder'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RandomMatchTypeDialog target = this.target;
        // The target reference doubles as the bound flag, so unbinding twice is rejected instead
        // of silently repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvTitle = null;
        target.rmtiItem0 = null;
        target.rmtiItem1 = null;
        target.llHolder = null;
        target.tvBtn = null;
        target.rlHolder = null;
    }
}
