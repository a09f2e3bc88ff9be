/*
 * Fills the banner holder's one field, avpPager, from the banner row view, and nulls it on unbind.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.AutoViewPagerWithDots;

public class DestinyMaleNearByListAdapter$DestinyBannersHolder_ViewBinding implements Unbinder {
  public DestinyMaleNearByListAdapter.DestinyBannersHolder target;

  @UiThread
  public DestinyMaleNearByListAdapter$DestinyBannersHolder_ViewBinding(DestinyMaleNearByListAdapter.DestinyBannersHolder target,
      View source) {
    this.target = target;

    // If the banner layout lacks avp_pager or holds another type there, creating the holder
    // throws.
    target.avpPager = Utils.findRequiredViewAsType(source, R.id.avp_pager, "field 'avpPager'", AutoViewPagerWithDots.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinyMaleNearByListAdapter.DestinyBannersHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avpPager = null;
  }
}
