/*
 * Binds ten views of the sign-in result dialog into its public fields: seven reward cells, the
 * close icon, the confirm text and the next-day marker. unbind nulls all of them. Each lookup
 * checks both that the view exists and that it has the right type, so a layout missing any of
 * these ids fails here rather than later in onCreate.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.BigSignResultItemView;
import com.meldatra.flower.widget.SignResultItemView;

public class NewUserSignDialog_ViewBinding implements Unbinder {
  public NewUserSignDialog target;

  @UiThread
  public NewUserSignDialog_ViewBinding(NewUserSignDialog target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserSignDialog_ViewBinding(NewUserSignDialog target, View source) {
    this.target = target;

    target.sriItem1 = Utils.findRequiredViewAsType(source, R.id.sri_item_1, "field 'sriItem1'", SignResultItemView.class);
    target.sriItem2 = Utils.findRequiredViewAsType(source, R.id.sri_item_2, "field 'sriItem2'", SignResultItemView.class);
    target.sriItem3 = Utils.findRequiredViewAsType(source, R.id.sri_item_3, "field 'sriItem3'", SignResultItemView.class);
    target.sriItem4 = Utils.findRequiredViewAsType(source, R.id.sri_item_4, "field 'sriItem4'", SignResultItemView.class);
    target.sriItem5 = Utils.findRequiredViewAsType(source, R.id.sri_item_5, "field 'sriItem5'", SignResultItemView.class);
    target.sriItem6 = Utils.findRequiredViewAsType(source, R.id.sri_item_6, "field 'sriItem6'", SignResultItemView.class);
    // The seventh cell is a different view class from the first six, and the type check enforces
    // that.
    target.bsriItem7 = Utils.findRequiredViewAsType(source, R.id.bsri_item_7, "field 'bsriItem7'", BigSignResultItemView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The confirm id comes from a different resource package than the others, but it must still
    // resolve inside this layout.
    target.tvSure = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.ivGetTomorrow = Utils.findRequiredViewAsType(source, R.id.iv_get_tomorrow, "field 'ivGetTomorrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewUserSignDialog target = this.target;
    // Unbinding twice throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sriItem1 = null;
    target.sriItem2 = null;
    target.sriItem3 = null;
    target.sriItem4 = null;
    target.sriItem5 = null;
    target.sriItem6 = null;
    target.bsriItem7 = null;
    target.ivClose = null;
    target.tvSure = null;
    target.ivGetTomorrow = null;
  }
}
