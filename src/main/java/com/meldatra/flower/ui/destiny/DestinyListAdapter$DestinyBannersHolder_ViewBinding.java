/*
 * Finds the banner pager in a banner row's inflated view and stores it in the holder's avpPager
 * field; unbind clears it.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.AutoViewPagerWithDots;

public class DestinyListAdapter$DestinyBannersHolder_ViewBinding implements Unbinder {
  public DestinyListAdapter.DestinyBannersHolder target;

  @UiThread
  public DestinyListAdapter$DestinyBannersHolder_ViewBinding(DestinyListAdapter.DestinyBannersHolder target,
      View source) {
    this.target = target;

    // The lookup throws if avp_pager is missing or is not an AutoViewPagerWithDots.
    target.avpPager = Utils.findRequiredViewAsType(source, R.id.avp_pager, "field 'avpPager'", AutoViewPagerWithDots.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyListAdapter.DestinyBannersHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avpPager = null;
  }
}
