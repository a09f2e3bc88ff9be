/*
 * Binds the banner holder's pager field from the holder's item view and clears it on unbind. A
 * missing id or a wrong view type fails the constructor. A second unbind throws, because the first
 * nulls the target.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.AutoViewPagerWithDots;

public class DestinyFemaleNearByListAdapter$DestinyBannersHolder_ViewBinding implements Unbinder {
  public DestinyFemaleNearByListAdapter.DestinyBannersHolder target;

  @UiThread
  public DestinyFemaleNearByListAdapter$DestinyBannersHolder_ViewBinding(
      DestinyFemaleNearByListAdapter.DestinyBannersHolder target, View source) {
    this.target = target;

    target.avpPager = Utils.findRequiredViewAsType(source, R.id.avp_pager, "field 'avpPager'", AutoViewPagerWithDots.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyFemaleNearByListAdapter.DestinyBannersHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avpPager = null;
  }
}
