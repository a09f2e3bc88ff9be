/*
 * Looks up fifteen views of one ListAdapter.ListHolder item by id and stores them in the holder's
 * public fields, then sets them back to null on unbind. The constructor must run on the UI thread
 * with the holder's item view, and unbind may run only once after that. Each lookup fails at once
 * if its view is missing or has another type. The ids come from two R classes, and both are looked
 * up the same way.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.ChatBtnsHolder;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.flowlayout.TagFlowLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class ListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public ListAdapter.ListHolder target;

  /**
   * Each lookup passes a description such as "field 'actBar'" into the error raised when the id is
   * absent from source or the view is not the requested class, so a layout change shows which
   * field broke.
   */
  @UiThread
  public ListAdapter$ListHolder_ViewBinding(ListAdapter.ListHolder target, View source) {
    this.target = target;

    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    target.civUserIcon = Utils.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'civUserIcon'", UserIconView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.vvVipLevel = Utils.findRequiredViewAsType(source, R.id.vv_vip_level, "field 'vvVipLevel'", VipView.class);
    target.llVip = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvCityAndAge = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_city_and_age, "field 'tvCityAndAge'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.rlUserInfoHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_user_info_holder, "field 'rlUserInfoHolder'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llTopHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_top_holder, "field 'llTopHolder'", LinearLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tflTags = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tfl_tags, "field 'tflTags'", TagFlowLayout.class);
    target.llChatBtnsHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_chat_btns_holder, "field 'llChatBtnsHolder'", ChatBtnsHolder.class);
    target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
    target.rvItemList = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAdapter.ListHolder target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views once the bindings are
    // released.
    target.actBar = null;
    target.civUserIcon = null;
    target.tvUserName = null;
    target.vvVipLevel = null;
    target.llVip = null;
    target.tvCityAndAge = null;
    target.tvFollow = null;
    target.rlUserInfoHolder = null;
    target.ivMore = null;
    target.llTopHolder = null;
    target.tvIntro = null;
    target.tflTags = null;
    target.llChatBtnsHolder = null;
    target.pslState = null;
    target.rvItemList = null;
  }
}
