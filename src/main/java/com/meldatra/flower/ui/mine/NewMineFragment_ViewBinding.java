/*
 * Connects NewMineFragment's view fields and its click handling to an inflated layout, and later
 * takes that connection apart. The constructor finds each view by resource id inside the given
 * root and stores a typed reference in the matching fragment field. It also gives twenty of the
 * views a debouncing listener, and each listener calls fragment.onViewClicked. Those twenty views
 * are also kept in this object's own fields, because unbind needs them to remove the listeners
 * after it has nulled the fragment's fields. The constructor has to run on the UI thread before
 * the fragment uses its views, and unbind may be called only once.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.BbzSwipeRefreshLayout;
import com.meldatra.flower.widget.MineItemPollView;
import com.meldatra.flower.widget.MineItemView;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

/**
 * Implementing Unbinder lets whoever owns this object release all the bindings through one call.
 * All lookups and listener setup happen in the constructor.
 */
public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which treats a null here as the sign that
   * the bindings were already cleared.
   */
  public NewMineFragment fragment;

  /**
   * Each of the twenty ...View fields holds a view that got a click listener in the constructor.
   * unbind reads them to clear those listeners, so they must stay non-null until unbind runs.
   */
  public View uivIconView;

  public View tvRealManCertificationView;

  public View tvCertificationView;

  public View ivVipHolderView;

  public View tvFemaleCoinNumView;

  public View mivMineDynamicView;

  public View mivMineRucksackView;

  public View mivMineChatSettingsView;

  public View mivMineInviteFriendView;

  public View mivMineCrousView;

  public View mivBindCodeView;

  public View mivMineHelpView;

  public View mivDateBookView;

  /**
   * This field and the six after it hold views that are only click targets. The fragment has no
   * field for them, so these references are the only way unbind can reach them to remove their
   * listeners.
   */
  public View tvModifyDataView;

  public View tvCopyUserIdView;

  public View llLevelHolderView;

  public View mivMineContactCustomerServiceView;

  public View mivMineContactSystemSettingsView;

  public View flWalletHolderView;

  public View tvFemaleCoinTxtView;

  /**
   * The lookups run in the order below. If a required id is missing from source, or a view is of a
   * different class than the cast expects, ButterKnife's Utils throws an IllegalStateException
   * that names the field or method from the description string. In that case the fragment keeps
   * whatever fields were already assigned.
   */
  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment fragment, View source) {
    this.fragment = fragment;

    // Bind: @BindView(R.id.bbzsrl_refresh)
    fragment.srlRefresh = Utils.findRequiredViewAsType(source, R.id.bbzsrl_refresh, "field 'srlRefresh'", BbzSwipeRefreshLayout.class);
    // Bind: @BindView(R.id.v_top_bg)
    fragment.vTopBg = Utils.findRequiredView(source, R.id.v_top_bg, "field 'vTopBg'");
    // Bind: @BindView(R.id.uiv_icon)
    // Bind: @OnClick(R.id.uiv_icon)
    View view;
    // The description names both the field and the handler, so a failure message points at both
    // bindings that depend on this one id.
    view = Utils.findRequiredView(source, R.id.uiv_icon, "field 'uivIcon' and method 'onViewClicked'");
    // castView reuses the view that was just found instead of searching the tree again, and checks
    // that it is a UserIconView before assigning it.
    fragment.uivIcon = Utils.castView(view, R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
    uivIconView = view;
    // DebouncingOnClickListener forwards a tap to doClick only while its shared enabled flag is
    // set. It then clears the flag and posts a re-enable to the view. Until that post runs, a tap
    // on this view or on any other debounced view is dropped. Example: a quick double tap on the
    // icon calls onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor hands the tapped view to the same fragment method.
        // onViewClicked receives only the view, so it alone decides how the twenty sources are
        // told apart.
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.tv_user_name)
    fragment.tvUserName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Bind: @BindView(R.id.tv_real_man_certification)
    // Bind: @OnClick(R.id.tv_real_man_certification)
    View view1;
    view1 = Utils.findRequiredView(source, R.id.tv_real_man_certification, "field 'tvRealManCertification' and method 'onViewClicked'");
    fragment.tvRealManCertification = Utils.castView(view1, R.id.tv_real_man_certification, "field 'tvRealManCertification'", TextView.class);
    // Stored as a plain View because unbind only needs setOnClickListener. The typed reference
    // lives in the fragment field and is nulled separately.
    tvRealManCertificationView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.tv_certification)
    // Bind: @OnClick(R.id.tv_certification)
    View view2;
    view2 = Utils.findRequiredView(source, R.id.tv_certification, "field 'tvCertification' and method 'onViewClicked'");
    fragment.tvCertification = Utils.castView(view2, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    tvCertificationView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.tv_real_certification_ed)
    fragment.tvRealCertificationEd = Utils.findRequiredViewAsType(source, R.id.tv_real_certification_ed, "field 'tvRealCertificationEd'", TextView.class);
    // Bind: @BindView(R.id.tv_certification_ed)
    fragment.tvCertificationEd = Utils.findRequiredViewAsType(source, R.id.tv_certification_ed, "field 'tvCertificationEd'", TextView.class);
    // Bind: @BindView(R.id.tv_user_id)
    fragment.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // Bind: @BindView(R.id.iv_vip_holder)
    // Bind: @OnClick(R.id.iv_vip_holder)
    View view3;
    view3 = Utils.findRequiredView(source, R.id.iv_vip_holder, "field 'ivVipHolder' and method 'onViewClicked'");
    fragment.ivVipHolder = Utils.castView(view3, R.id.iv_vip_holder, "field 'ivVipHolder'", ImageView.class);
    ivVipHolderView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.tv_level_name)
    fragment.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    // Bind: @BindView(R.id.vv_view)
    fragment.vvView = Utils.findRequiredViewAsType(source, R.id.vv_view, "field 'vvView'", VipView.class);
    // Bind: @BindView(R.id.cl_male_wallet_holder)
    fragment.clMaleWalletHolder = Utils.findRequiredViewAsType(source, R.id.cl_male_wallet_holder, "field 'clMaleWalletHolder'", ConstraintLayout.class);
    // Bind: @BindView(R.id.cl_female_wallet_holder)
    fragment.clFemaleWalletHolder = Utils.findRequiredViewAsType(source, R.id.cl_female_wallet_holder, "field 'clFemaleWalletHolder'", ConstraintLayout.class);
    // Bind: @BindView(R.id.tv_male_diamond_num)
    fragment.tvMaleDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_male_diamond_num, "field 'tvMaleDiamondNum'", TextView.class);
    // Bind: @BindView(R.id.tv_male_power_num)
    fragment.tvMalePowerNum = Utils.findRequiredViewAsType(source, R.id.tv_male_power_num, "field 'tvMalePowerNum'", TextView.class);
    // Bind: @BindView(R.id.tv_female_diamond_num)
    fragment.tvFemaleDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_female_diamond_num, "field 'tvFemaleDiamondNum'", TextView.class);
    // Bind: @BindView(R.id.tv_female_power_num)
    fragment.tvFemalePowerNum = Utils.findRequiredViewAsType(source, R.id.tv_female_power_num, "field 'tvFemalePowerNum'", TextView.class);
    // Bind: @BindView(R.id.tv_female_coin_num)
    // Bind: @OnClick(R.id.tv_female_coin_num)
    View view4;
    // tv_female_coin_num is both a fragment field and a click target, while tv_female_coin_txt
    // further down is only a click target. Taps on either one end in onViewClicked.
    view4 = Utils.findRequiredView(source, R.id.tv_female_coin_num, "field 'tvFemaleCoinNum' and method 'onViewClicked'");
    fragment.tvFemaleCoinNum = Utils.castView(view4, R.id.tv_female_coin_num, "field 'tvFemaleCoinNum'", TextView.class);
    tvFemaleCoinNumView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.tv_male_rechrge_btn)
    fragment.tvRechrgeBtn = Utils.findRequiredViewAsType(source, R.id.tv_male_rechrge_btn, "field 'tvRechrgeBtn'", TextView.class);
    // Bind: @BindView(R.id.miv_mine_dynamic)
    // Bind: @OnClick(R.id.miv_mine_dynamic)
    View view5;
    view5 = Utils.findRequiredView(source, R.id.miv_mine_dynamic, "field 'mivMineDynamic' and method 'onViewClicked'");
    // This item is checked as a LinearLayout, while the menu items around it are MineItemView or
    // MineItemPollView. Changing the element type for this id in the layout means changing the
    // fragment field and this class argument together, or castView throws.
    fragment.mivMineDynamic = Utils.castView(view5, R.id.miv_mine_dynamic, "field 'mivMineDynamic'", LinearLayout.class);
    mivMineDynamicView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_mine_rucksack)
    // Bind: @OnClick(R.id.miv_mine_rucksack)
    View view6;
    view6 = Utils.findRequiredView(source, R.id.miv_mine_rucksack, "field 'mivMineRucksack' and method 'onViewClicked'");
    fragment.mivMineRucksack = Utils.castView(view6, R.id.miv_mine_rucksack, "field 'mivMineRucksack'", MineItemView.class);
    mivMineRucksackView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_mine_chat_settings)
    // Bind: @OnClick(R.id.miv_mine_chat_settings)
    View view7;
    view7 = Utils.findRequiredView(source, R.id.miv_mine_chat_settings, "field 'mivMineChatSettings' and method 'onViewClicked'");
    fragment.mivMineChatSettings = Utils.castView(view7, R.id.miv_mine_chat_settings, "field 'mivMineChatSettings'", MineItemView.class);
    mivMineChatSettingsView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_mine_invite_friend)
    // Bind: @OnClick(R.id.miv_mine_invite_friend)
    View view8;
    view8 = Utils.findRequiredView(source, R.id.miv_mine_invite_friend, "field 'mivMineInviteFriend' and method 'onViewClicked'");
    fragment.mivMineInviteFriend = Utils.castView(view8, R.id.miv_mine_invite_friend, "field 'mivMineInviteFriend'", MineItemPollView.class);
    mivMineInviteFriendView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_mine_crous)
    // Bind: @OnClick(R.id.miv_mine_crous)
    View view9;
    view9 = Utils.findRequiredView(source, R.id.miv_mine_crous, "field 'mivMineCrous' and method 'onViewClicked'");
    fragment.mivMineCrous = Utils.castView(view9, R.id.miv_mine_crous, "field 'mivMineCrous'", MineItemPollView.class);
    mivMineCrousView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_bind_code)
    // Bind: @OnClick(R.id.miv_bind_code)
    View view10;
    view10 = Utils.findRequiredView(source, R.id.miv_bind_code, "field 'mivBindCode' and method 'onViewClicked'");
    fragment.mivBindCode = Utils.castView(view10, R.id.miv_bind_code, "field 'mivBindCode'", MineItemPollView.class);
    mivBindCodeView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_mine_help)
    // Bind: @OnClick(R.id.miv_mine_help)
    View view11;
    view11 = Utils.findRequiredView(source, R.id.miv_mine_help, "field 'mivMineHelp' and method 'onViewClicked'");
    fragment.mivMineHelp = Utils.castView(view11, R.id.miv_mine_help, "field 'mivMineHelp'", MineItemView.class);
    mivMineHelpView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @BindView(R.id.miv_date_book)
    // Bind: @OnClick(R.id.miv_date_book)
    View view12;
    view12 = Utils.findRequiredView(source, R.id.miv_date_book, "field 'mivDateBook' and method 'onViewClicked'");
    fragment.mivDateBook = Utils.castView(view12, R.id.miv_date_book, "field 'mivDateBook'", MineItemView.class);
    mivDateBookView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.tv_modify_data)
    View view13;
    // Click-only binding. findRequiredView still throws if the id is absent, but nothing is cast
    // or stored in the fragment, so the view's actual class does not matter here.
    view13 = Utils.findRequiredView(source, R.id.tv_modify_data, "method 'onViewClicked'");
    tvModifyDataView = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.tv_copy_user_id)
    View view14;
    view14 = Utils.findRequiredView(source, R.id.tv_copy_user_id, "method 'onViewClicked'");
    tvCopyUserIdView = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.ll_level_holder)
    View view15;
    view15 = Utils.findRequiredView(source, R.id.ll_level_holder, "method 'onViewClicked'");
    llLevelHolderView = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.miv_mine_contact_customer_service)
    View view16;
    view16 = Utils.findRequiredView(source, R.id.miv_mine_contact_customer_service, "method 'onViewClicked'");
    mivMineContactCustomerServiceView = view16;
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.miv_mine_contact_system_settings)
    View view17;
    view17 = Utils.findRequiredView(source, R.id.miv_mine_contact_system_settings, "method 'onViewClicked'");
    mivMineContactSystemSettingsView = view17;
    view17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.fl_wallet_holder)
    View view18;
    view18 = Utils.findRequiredView(source, R.id.fl_wallet_holder, "method 'onViewClicked'");
    flWalletHolderView = view18;
    view18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Bind: @OnClick(R.id.tv_female_coin_txt)
    View view19;
    view19 = Utils.findRequiredView(source, R.id.tv_female_coin_txt, "method 'onViewClicked'");
    tvFemaleCoinTxtView = view19;
    view19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment fragment = this.fragment;
    // A second call finds the field already null and throws instead of doing nothing, so each
    // binding must be paired with exactly one unbind.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before any view work, so this object stops referencing the fragment as
    // soon as unbinding starts. The following lines write through the local copy.
    this.fragment = null;
    // Nulling these fields removes the fragment's references to the old view tree. Fragment code
    // that reads them after unbind will see null.
    fragment.srlRefresh = null;
    fragment.vTopBg = null;
    fragment.uivIcon = null;
    fragment.tvUserName = null;
    fragment.tvRealManCertification = null;
    fragment.tvCertification = null;
    fragment.tvRealCertificationEd = null;
    fragment.tvCertificationEd = null;
    fragment.tvUserId = null;
    fragment.ivVipHolder = null;
    fragment.tvLevelName = null;
    fragment.vvView = null;
    fragment.clMaleWalletHolder = null;
    fragment.clFemaleWalletHolder = null;
    fragment.tvMaleDiamondNum = null;
    fragment.tvMalePowerNum = null;
    fragment.tvFemaleDiamondNum = null;
    fragment.tvFemalePowerNum = null;
    fragment.tvFemaleCoinNum = null;
    fragment.tvRechrgeBtn = null;
    fragment.mivMineDynamic = null;
    fragment.mivMineRucksack = null;
    fragment.mivMineChatSettings = null;
    fragment.mivMineInviteFriend = null;
    fragment.mivMineCrous = null;
    fragment.mivBindCode = null;
    fragment.mivMineHelp = null;
    fragment.mivDateBook = null;

    // Each listened view still holds an anonymous listener that references the fragment, so the
    // listener is removed before the field is dropped. The pairs can run in any order, but all
    // twenty fields must be non-null here, which holds whenever the constructor completed.
    uivIconView.setOnClickListener(null);
    uivIconView = null;
    tvRealManCertificationView.setOnClickListener(null);
    tvRealManCertificationView = null;
    tvCertificationView.setOnClickListener(null);
    tvCertificationView = null;
    ivVipHolderView.setOnClickListener(null);
    ivVipHolderView = null;
    tvFemaleCoinNumView.setOnClickListener(null);
    tvFemaleCoinNumView = null;
    mivMineDynamicView.setOnClickListener(null);
    mivMineDynamicView = null;
    mivMineRucksackView.setOnClickListener(null);
    mivMineRucksackView = null;
    mivMineChatSettingsView.setOnClickListener(null);
    mivMineChatSettingsView = null;
    mivMineInviteFriendView.setOnClickListener(null);
    mivMineInviteFriendView = null;
    mivMineCrousView.setOnClickListener(null);
    mivMineCrousView = null;
    mivBindCodeView.setOnClickListener(null);
    mivBindCodeView = null;
    mivMineHelpView.setOnClickListener(null);
    mivMineHelpView = null;
    mivDateBookView.setOnClickListener(null);
    mivDateBookView = null;
    tvModifyDataView.setOnClickListener(null);
    tvModifyDataView = null;
    tvCopyUserIdView.setOnClickListener(null);
    tvCopyUserIdView = null;
    llLevelHolderView.setOnClickListener(null);
    llLevelHolderView = null;
    mivMineContactCustomerServiceView.setOnClickListener(null);
    mivMineContactCustomerServiceView = null;
    mivMineContactSystemSettingsView.setOnClickListener(null);
    mivMineContactSystemSettingsView = null;
    flWalletHolderView.setOnClickListener(null);
    flWalletHolderView = null;
    tvFemaleCoinTxtView.setOnClickListener(null);
    tvFemaleCoinTxtView = null;
  }
}
