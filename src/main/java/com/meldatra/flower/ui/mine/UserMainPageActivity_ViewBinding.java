/*
 * Binds the user profile screen's views into fields of UserMainPageActivity and clears them again.
 * The constructor looks up each view by id inside a source view and assigns it to the matching
 * activity field, cast to the expected widget type. unbind() later sets every one of those fields
 * back to null and detaches the binding from the activity. The two methods are meant to be called
 * in that order, once each. Ids come from two R classes: the imported com.funnychat.mask.R and the
 * fully qualified com.meldatra.flower.R.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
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
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.widget.AutoViewPagerWithNum;
import com.meldatra.flower.widget.ChatBtnsHolder;
import com.meldatra.flower.widget.HobbyItemShowView;
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.flowlayout.TagFlowLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class UserMainPageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind(), where it is reset to null. A null
   * value therefore means the bindings have been cleared.
   */
  public UserMainPageActivity activity;

  @UiThread
  public UserMainPageActivity_ViewBinding(UserMainPageActivity activity) {
    // Uses the window's decor view as the search root. The layout must already be set when this
    // runs, or every required lookup fails.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UserMainPageActivity_ViewBinding(UserMainPageActivity activity, View source) {
    // The activity is stored before any lookup. If a lookup throws partway through, the fields
    // already assigned stay assigned on the activity.
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted description only names the field in that error message.
    activity.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
    // From here most ids use the fully qualified com.meldatra.flower.R, while a few lines, such as
    // the one above, use the imported R. Editing an id means keeping it in the class that defines
    // it.
    activity.rlHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_holder, "field 'rlHolder'", RelativeLayout.class);
    activity.ablBar = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
    activity.flActionbarHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.fl_actionbar_holder, "field 'flActionbarHolder'", FrameLayout.class);
    activity.llChatBtnsHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_chat_btns_holder, "field 'llChatBtnsHolder'", ChatBtnsHolder.class);
    activity.ibSayHi = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ib_say_hi, "field 'ibSayHi'", IconTextButton.class);
    // These two spacer views are bound untyped with findRequiredView, so their fields hold plain
    // View instances and no cast check happens.
    activity.vFillBot = Utils.findRequiredView(source, com.meldatra.flower.R.id.v_fill_bot, "field 'vFillBot'");
    activity.vFillStatus = Utils.findRequiredView(source, com.meldatra.flower.R.id.v_fill_status, "field 'vFillStatus'");
    activity.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    activity.tvFollow = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_follow, "field 'tvFollow'", TextView.class);
    activity.vvVipLevel = Utils.findRequiredViewAsType(source, R.id.vv_vip_level, "field 'vvVipLevel'", VipView.class);
    activity.tvGenderAndAge = Utils.findRequiredViewAsType(source, R.id.tv_gender_and_age, "field 'tvGenderAndAge'", TextView.class);
    activity.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    activity.tvDistance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    activity.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    // Three separate TagFlowLayout containers are bound for the personal info, tag and topic rows.
    activity.flowPersonalInfoHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.flow_personal_info_holder, "field 'flowPersonalInfoHolder'", TagFlowLayout.class);
    activity.flowTaTagsHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.flow_ta_tags_holder, "field 'flowTaTagsHolder'", TagFlowLayout.class);
    activity.flowGoodatTopicsHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.flow_goodat_topics_holder, "field 'flowGoodatTopicsHolder'", TagFlowLayout.class);
    activity.rvGiftList = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv_gift_list, "field 'rvGiftList'", RecyclerView.class);
    activity.autoPhotos = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.auto_photos, "field 'autoPhotos'", AutoViewPagerWithNum.class);
    activity.tvGiftListTitle = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_gift_list_title, "field 'tvGiftListTitle'", TextView.class);
    activity.tvHobbyTitle = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_hobby_title, "field 'tvHobbyTitle'", TextView.class);
    activity.tvTopicTitle = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    activity.tvTagTitle = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_tag_title, "field 'tvTagTitle'", TextView.class);
    activity.tvLiveCertification = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_live_certification, "field 'tvLiveCertification'", TextView.class);
    activity.ivVipIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    // Five RoundedImageView slots indexed 0 to 4. Adding or removing a slot means changing the
    // layout ids, these lines and the matching nulling in unbind().
    activity.rivItem0 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.riv_item_0, "field 'rivItem0'", RoundedImageView.class);
    activity.rivItem1 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.riv_item_1, "field 'rivItem1'", RoundedImageView.class);
    activity.rivItem2 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.riv_item_2, "field 'rivItem2'", RoundedImageView.class);
    activity.rivItem3 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.riv_item_3, "field 'rivItem3'", RoundedImageView.class);
    activity.rivItem4 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.riv_item_4, "field 'rivItem4'", RoundedImageView.class);
    activity.llDynamicItemsHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_dynamic_items_holder, "field 'llDynamicItemsHolder'", LinearLayout.class);
    activity.llDynamicHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_dynamic_holder, "field 'llDynamicHolder'", LinearLayout.class);
    // Each cover ImageView is bound next to the FrameLayout with the same index, from
    // ivCover0/flItem0 up to ivCover4/flItem4.
    activity.ivCover0 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_cover_0, "field 'ivCover0'", ImageView.class);
    activity.flItem0 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.fl_item_0, "field 'flItem0'", FrameLayout.class);
    activity.ivCover1 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_cover_1, "field 'ivCover1'", ImageView.class);
    activity.flItem1 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.fl_item_1, "field 'flItem1'", FrameLayout.class);
    activity.ivCover2 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_cover_2, "field 'ivCover2'", ImageView.class);
    activity.flItem2 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.fl_item_2, "field 'flItem2'", FrameLayout.class);
    activity.ivCover3 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_cover_3, "field 'ivCover3'", ImageView.class);
    activity.flItem3 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.fl_item_3, "field 'flItem3'", FrameLayout.class);
    activity.ivCover4 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_cover_4, "field 'ivCover4'", ImageView.class);
    activity.flItem4 = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.fl_item_4, "field 'flItem4'", FrameLayout.class);
    activity.tvLuxury = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_luxury, "field 'tvLuxury'", TextView.class);
    activity.llLuxury = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_luxury, "field 'llLuxury'", LinearLayout.class);
    // Five HobbyItemShowView fields follow. The field and id spelling hisvSoprt must match the
    // activity field and layout id exactly.
    activity.hisvSoprt = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.hisv_soprt, "field 'hisvSoprt'", HobbyItemShowView.class);
    activity.hisvMusic = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.hisv_music, "field 'hisvMusic'", HobbyItemShowView.class);
    activity.hisvMovie = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.hisv_movie, "field 'hisvMovie'", HobbyItemShowView.class);
    activity.hisvFood = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.hisv_food, "field 'hisvFood'", HobbyItemShowView.class);
    activity.hisvRead = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.hisv_read, "field 'hisvRead'", HobbyItemShowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMainPageActivity activity = this.activity;
    // A second unbind() call finds the field already null and throws. Callers must unbind exactly
    // once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding's own reference is dropped before the activity fields are touched, so the guard
    // above trips even if a later step fails.
    this.activity = null;

    // Every field assigned in the constructor is nulled here, so the activity no longer holds the
    // old view hierarchy. A field added to the constructor needs a matching line in this list.
    activity.pslState = null;
    activity.rlHolder = null;
    activity.ablBar = null;
    activity.flActionbarHolder = null;
    activity.llChatBtnsHolder = null;
    activity.ibSayHi = null;
    activity.vFillBot = null;
    activity.vFillStatus = null;
    activity.tvUserName = null;
    activity.tvFollow = null;
    activity.vvVipLevel = null;
    activity.tvGenderAndAge = null;
    activity.tvAddress = null;
    activity.tvDistance = null;
    activity.tvIntro = null;
    activity.flowPersonalInfoHolder = null;
    activity.flowTaTagsHolder = null;
    activity.flowGoodatTopicsHolder = null;
    activity.rvGiftList = null;
    activity.autoPhotos = null;
    activity.tvGiftListTitle = null;
    activity.tvHobbyTitle = null;
    activity.tvTopicTitle = null;
    activity.tvTagTitle = null;
    activity.tvLiveCertification = null;
    activity.ivVipIcon = null;
    activity.rivItem0 = null;
    activity.rivItem1 = null;
    activity.rivItem2 = null;
    activity.rivItem3 = null;
    activity.rivItem4 = null;
    activity.llDynamicItemsHolder = null;
    activity.llDynamicHolder = null;
    activity.ivCover0 = null;
    activity.flItem0 = null;
    activity.ivCover1 = null;
    activity.flItem1 = null;
    activity.ivCover2 = null;
    activity.flItem2 = null;
    activity.ivCover3 = null;
    activity.flItem3 = null;
    activity.ivCover4 = null;
    activity.flItem4 = null;
    activity.tvLuxury = null;
    activity.llLuxury = null;
    activity.hisvSoprt = null;
    activity.hisvMusic = null;
    activity.hisvMovie = null;
    activity.hisvFood = null;
    activity.hisvRead = null;
  }
}
