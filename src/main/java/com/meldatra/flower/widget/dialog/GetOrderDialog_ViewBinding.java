/*
 * Butter Knife binder for GetOrderDialog. It copies each required view from the dialog's view tree
 * into the matching public field, and unbind() nulls those fields once.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;

public class GetOrderDialog_ViewBinding implements Unbinder {
    public GetOrderDialog target;

    @UiThread
    public GetOrderDialog_ViewBinding(GetOrderDialog target) {
        // Searches from the window's decor view, which needs the dialog's content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetOrderDialog_ViewBinding(GetOrderDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong class; the quoted text
        // names the field in that error.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.uivIcon = Utils.findRequiredViewAsType(source, R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivOrderTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_type_icon, "field 'ivOrderTypeIcon'", ImageView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.ivHangUp = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'ivHangUp'", ImageView.class);
        target.ivAnwser = Utils.findRequiredViewAsType(source, R.id.iv_anwser, "field 'ivAnwser'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetOrderDialog target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.uivIcon = null;
        target.tvUserName = null;
        target.ivOrderTypeIcon = null;
        target.tvOrderType = null;
        target.tvOrderPrice = null;
        target.ivHangUp = null;
        target.ivAnwser = null;
    }
}
