/*
 * Binds a MeiXingItemHolder to its row's icon and name views. Construction looks up both required
 * views in the given source and stores them on the holder, and unbind nulls them and the target.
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

public class RtcBeautyControllView$NSVPagerAdpter$MeiXingItemHolder_ViewBinding implements Unbinder {
  public RtcBeautyControllView.NSVPagerAdpter.MeiXingItemHolder target;

  @UiThread
  public RtcBeautyControllView$NSVPagerAdpter$MeiXingItemHolder_ViewBinding(RtcBeautyControllView.NSVPagerAdpter.MeiXingItemHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RtcBeautyControllView.NSVPagerAdpter.MeiXingItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is null, any further unbind call fails the check above with
    // IllegalStateException.
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
