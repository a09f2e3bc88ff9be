/*
 * Looks up each view the fragment needs in the inflated layout, assigns it to the fragment's
 * public fields, and routes taps on the filter text to setFilter; unbind undoes all of it.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.funnychat.mask.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

/**
 * Wires the fragment's bound views and filter click. Every view is required, so a missing id or a
 * wrong type throws at bind time. Ids come from both com.funnychat.mask.R and com.meldatra.flower.R,
 * so both must resolve to views in fragment_destiny.
 */
public class DestinyFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  public DestinyFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the fragment's tvFilter field
   * has been nulled.
   */
  public View tvFilterView;

  @UiThread
  public DestinyFragment_ViewBinding(final DestinyFragment target, View source) {
    this.target = target;

    View view;
    target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
    target.xtabTabs = Utils.findRequiredViewAsType(source, R.id.xtab_tabs, "field 'xtabTabs'", XTabLayout.class);
    target.vpHolder = Utils.findRequiredViewAsType(source, R.id.vp_holder, "field 'vpHolder'", ViewPager.class);
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.vLine = Utils.findRequiredView(source, com.meldatra.flower.R.id.v_line, "field 'vLine'");
    // The filter view is found once and then cast, because the same untyped view also gets the
    // click listener.
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_filter, "field 'tvFilter' and method 'setFilter'");
    target.tvFilter = Utils.castView(view, com.meldatra.flower.R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // A debouncing listener, so a tap arriving right after a handled one is dropped rather than
    // calling setFilter again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFilter();
      }
    });
    target.ivQuickVideoChat = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_quick_video_chat, "field 'ivQuickVideoChat'", ImageView.class);
    target.svgaAnim = Utils.findRequiredViewAsType(source, R.id.svga_anim, "field 'svgaAnim'", SVGAImageView.class);
    target.ivSaleEntrance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_sale_entrance, "field 'ivSaleEntrance'", ImageView.class);
    target.ivNewUserSignEntrance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_new_user_sign_entrance, "field 'ivNewUserSignEntrance'", ImageView.class);
    target.llEntranceHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_entrance_holder, "field 'llEntranceHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws instead of silently passing.
    DestinyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the fragment's svgaAnim null check in the SVGA parse callback
    // relies on.
    target.pslState = null;
    target.xtabTabs = null;
    target.vpHolder = null;
    target.vBg = null;
    target.vLine = null;
    target.tvFilter = null;
    target.ivQuickVideoChat = null;
    target.svgaAnim = null;
    target.ivSaleEntrance = null;
    target.ivNewUserSignEntrance = null;
    target.llEntranceHolder = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
