/*
 * Assigns the activity's annotated view fields by id from the decor view or a given root, and
 * clears them again on unbind. The unqualified R here is the imported resource class and the
 * qualified ids use the activity's own R, matching each @BindView annotation, so every field
 * resolves the same id in both places.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.GenderAgeView;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  public DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.uivIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.gvGenderAndAge = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.gv_gender, "field 'gvGenderAndAge'", GenderAgeView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.vvVipLevel = Utils.findRequiredViewAsType(source, R.id.vv_vip_level, "field 'vvVipLevel'", VipView.class);
    target.ivOffcialIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_offcial_icon, "field 'ivOffcialIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound fields are cleared; header views and the player, which the activity assigns
    // itself, are left untouched.
    target.ivBack = null;
    target.uivIcon = null;
    target.tvNickname = null;
    target.gvGenderAndAge = null;
    target.ivMore = null;
    target.rvCommentList = null;
    target.srlRefresh = null;
    target.llComment = null;
    target.ivVip = null;
    target.vvVipLevel = null;
    target.ivOffcialIcon = null;
  }
}
