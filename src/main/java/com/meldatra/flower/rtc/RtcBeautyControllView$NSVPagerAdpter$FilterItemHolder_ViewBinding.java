/*
 * Attaches a FilterItemHolder to the icon and name views of its item row. The constructor finds
 * both required views in the source view and assigns them to the holder, and unbind releases them
 * again.
 */
package com.meldatra.flower.rtc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;

public class RtcBeautyControllView$NSVPagerAdpter$FilterItemHolder_ViewBinding implements Unbinder {
  public RtcBeautyControllView.NSVPagerAdpter.FilterItemHolder target;

  @UiThread
  public RtcBeautyControllView$NSVPagerAdpter$FilterItemHolder_ViewBinding(RtcBeautyControllView.NSVPagerAdpter.FilterItemHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RtcBeautyControllView.NSVPagerAdpter.FilterItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the null check above
    // and throws instead of clearing twice.
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
