/*
 * Renders a user's profile page and routes the visitor's follow, greeting, chat, call, report and
 * edit actions. The page is either the signed-in user's own or another user's, named by the
 * "user_id" intent extra. initData resolves the id and isSelf, initListeners asks the
 * UserMainPagePresenter for the profile, and the view callbacks store the returned
 * TargetUserDetailInfo in userDetail before fillUserInfo renders the sections from it. The click
 * handlers and RxBus subscriptions registered in initViews read and modify that same userDetail,
 * so several of them return early while it is still null. Which bottom controls and action-bar
 * items appear depends on isSelf and on the genders of viewer and target.
 */
package com.meldatra.flower.ui.mine;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.utils.ContextUtil;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.PopMenuMoreItem;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.AddSayHiUserEvent;
import com.meldatra.flower.rxbus.event.FollowUserEvent;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.widget.AutoViewPagerWithNum;
import com.meldatra.flower.widget.ChatBtnsHolder;
import com.meldatra.flower.widget.HobbyItemShowView;
import com.meldatra.flower.widget.IconTextButton;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.dialog.VipRechargeDialog;
import com.meldatra.flower.widget.flowlayout.FlowLayout;
import com.meldatra.flower.widget.flowlayout.TagFlowLayout;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

import core.common.app.mvp.mine.UserMainPagePresenter;
import core.common.app.mvp.mine.UserMainPageView;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.AuthChecker;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.IMMessageSender;
import core.common.app.widget.GiftItemDecoration;
import com.meldatra.flower.view.PopMenu;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.widget.dialog.ChatCallDialog;
import com.meldatra.shared.widget.dialog.GiftDialogs;
import com.meldatra.flower.widget.tags.TagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class UserMainPageActivity extends MvpActivity<UserMainPageView, UserMainPagePresenter> implements UserMainPageView {

    /**
     * ButterKnife assigns these fields from generated code, which is why they cannot be private.
     * The rivItemN, ivCoverN and flItemN fields form five index-matched slots of the recent-posts
     * strip. rivItemN receives image N, ivCoverN is the overlay shown over a private image, and
     * flItemN is the frame whose visibility updateDynamicImages switches.
     */
    @BindView(R.id.riv_item_0)
    public RoundedImageView rivItem0;
    @BindView(R.id.riv_item_1)
    public RoundedImageView rivItem1;
    @BindView(R.id.riv_item_2)
    public RoundedImageView rivItem2;
    @BindView(R.id.riv_item_3)
    public RoundedImageView rivItem3;
    @BindView(R.id.riv_item_4)
    public RoundedImageView rivItem4;
    @BindView(R.id.iv_cover_0)
    public ImageView ivCover0;
    @BindView(R.id.iv_cover_1)
    public ImageView ivCover1;
    @BindView(R.id.iv_cover_2)
    public ImageView ivCover2;
    @BindView(R.id.iv_cover_3)
    public ImageView ivCover3;
    @BindView(R.id.iv_cover_4)
    public ImageView ivCover4;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.ll_dynamic_items_holder)
    public LinearLayout llDynamicItemsHolder;
    @BindView(R.id.tv_luxury)
    public TextView tvLuxury;
    @BindView(R.id.ll_luxury)
    public LinearLayout llLuxury;
    @BindView(R.id.tv_live_certification)
    public TextView tvLiveCertification;
    @BindView(R.id.flow_personal_info_holder)
    public TagFlowLayout flowPersonalInfoHolder;
    @BindView(R.id.tv_tag_title)
    public TextView tvTagTitle;
    @BindView(R.id.flow_ta_tags_holder)
    public TagFlowLayout flowTaTagsHolder;
    @BindView(R.id.tv_topic_title)
    public TextView tvTopicTitle;
    @BindView(R.id.flow_goodat_topics_holder)
    public TagFlowLayout flowGoodatTopicsHolder;
    @BindView(R.id.tv_hobby_title)
    public TextView tvHobbyTitle;
    /**
     * One row per interest category. fillPersonalTags hides each row whose comma-separated value
     * is empty and feeds the split values to the others.
     */
    @BindView(R.id.hisv_soprt)
    public HobbyItemShowView hisvSoprt;
    @BindView(R.id.hisv_music)
    public HobbyItemShowView hisvMusic;
    @BindView(R.id.hisv_movie)
    public HobbyItemShowView hisvMovie;
    @BindView(R.id.hisv_food)
    public HobbyItemShowView hisvFood;
    @BindView(R.id.hisv_read)
    public HobbyItemShowView hisvRead;
    @BindView(com.funnychat.mask.R.id.vv_vip_level)
    public VipView vvVipLevel;
    @BindView(R.id.iv_vip_icon)
    public ImageView ivVipIcon;
    @BindView(com.funnychat.mask.R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.auto_photos)
    public AutoViewPagerWithNum autoPhotos;
    @BindView(com.funnychat.mask.R.id.tv_address)
    public TextView tvAddress;
    @BindView(com.funnychat.mask.R.id.tv_intro)
    public TextView tvIntro;
    @BindView(com.funnychat.mask.R.id.tv_gender_and_age)
    public TextView tvGenderAndAge;
    @BindView(R.id.tv_gift_list_title)
    public TextView tvGiftListTitle;
    @BindView(R.id.rv_gift_list)
    public RecyclerView rvGiftList;
    @BindView(R.id.ll_dynamic_holder)
    public LinearLayout llDynamicHolder;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(com.funnychat.mask.R.id.psl_state)
    public PageStateLayout pslState;
    @BindView(R.id.fl_item_0)
    public FrameLayout flItem0;
    @BindView(R.id.fl_item_1)
    public FrameLayout flItem1;
    @BindView(R.id.fl_item_2)
    public FrameLayout flItem2;
    @BindView(R.id.fl_item_3)
    public FrameLayout flItem3;
    @BindView(R.id.fl_item_4)
    public FrameLayout flItem4;
    /**
     * ibSayHi and llChatBtnsHolder are alternative greeting controls. updateBottomButtons shows at
     * most one of them, depending on the viewer's and the target's genders.
     */
    @BindView(R.id.ib_say_hi)
    public IconTextButton ibSayHi;
    @BindView(R.id.ll_chat_btns_holder)
    public ChatBtnsHolder llChatBtnsHolder;
    /**
     * Bottom spacer made visible together with a bottom greeting control. It is hidden again when
     * a say-hi event arrives or when no such control applies.
     */
    @BindView(R.id.v_fill_bot)
    public View vFillBot;
    @BindView(R.id.abl_bar)
    public AppBarLayout ablBar;
    /**
     * flActionbarHolder and vFillStatus are sized from the status-bar height in initViews. The
     * AppBarLayout offset listener shows or hides them as the header scrolls.
     */
    @BindView(R.id.fl_actionbar_holder)
    public FrameLayout flActionbarHolder;
    @BindView(R.id.v_fill_status)
    public View vFillStatus;
    @BindView(R.id.rl_holder)
    public RelativeLayout rlHolder;

    /**
     * Built once in initViews. Its single report item and its selection listener are set each time
     * onRightIconClick opens it.
     */
    public PopMenu moreMenu;

    /**
     * Id given to the report entry in onRightIconClick and matched again in the selection listener
     * to recognise that entry, so both places must use this constant.
     */
    public static final int REPORT_MENU_ID = 5;

    // 用户id
    public String userId;
    
    // 是否是自己
    public boolean isSelf;

    /**
     * Null until the first profile callback arrives. The follow button and the FollowUserEvent
     * handler check for null, while fillUserInfo, updateBottomButtons, onCheckAccostResult and
     * onPrivateChat assume it is set.
     */
    public TargetUserDetailInfo userDetail;

    /**
     * This exact list instance is handed to GiftListAdapter, so fillUserInfo refills it in place
     * with clear and addAll. Assigning a new list to the field would leave the adapter showing the
     * old one.
     */
    public List<TargetUserDetailInfo.GiftListBean> giftList = new ArrayList<>();

    /**
     * Created lazily the first time a non-empty gift list is shown; later fills only notify it.
     */
    public GiftListAdapter giftAdapter;

    @Override
    public UserMainPageView initActionBar() {
      return this;
    }

  /**
   * Delegates to initListeners, which sends the profile request for userId, so initData must have
   * run first.
   */
  public void onCreateData() {
    initListeners();
  }

  /**
   * Resolves which profile to show. A missing or empty "user_id" extra falls back to the signed-in
   * user's id, so opening the activity without the extra shows one's own page. isSelf is then a
   * plain string comparison: an extra equal to the account id gives true, and any other id gives
   * false.
   */
  @Override
    public void initData() {
        userId = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(userId)) {
            userId = AccountManager.getUserId();
        }
        isSelf = userId.equals(AccountManager.getUserId());
    }

    /**
     * Despite the name, no listener is registered here. It only starts the profile request for the
     * id resolved in initData; listeners are set up in initViews.
     */
    @Override
    public void initListeners() {
        presenter.getUserDetail(userId);
    }

    /**
     * Wires the parts of the page that do not depend on the profile: header sizing, the scroll
     * listener, click handlers, RxBus subscriptions, the more-menu and the chat-button callbacks.
     * Profile-dependent content is left to fillUserInfo.
     */
    @Override
    public void initViews() {
        // A visit is reported only when viewing someone else's page.
        if (!isSelf) {
            CommonUtils.reportVisit(userId);
        }

        // The custom action-bar area is the status-bar height plus 80dp. For example, a 72px
        // status bar at a density of 3 gives 72 + 240 = 312px.
        ViewGroup.LayoutParams layoutParams = flActionbarHolder.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.dp2px(this, 80);
        flActionbarHolder.setLayoutParams(layoutParams);

        // Matches the status bar's height, so the filler, once shown, covers exactly the area
        // behind the status bar.
        ViewGroup.LayoutParams layoutParams1 = vFillStatus.getLayoutParams();
        layoutParams1.height = ScreenUtils.getStatusBarHeight();
        vFillStatus.setLayoutParams(layoutParams1);

        ablBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports zero when fully expanded and negative offsets while
                // collapsing, so the absolute value is the distance scrolled.
                int offset = Math.abs(verticalOffset);
                // Two thresholds act on the scrolled distance: from 282dp the floating action-bar
                // holder is hidden, and from 474dp the status-bar filler is shown. At 300dp the
                // holder is gone but the filler is still hidden; at 500dp both changes apply;
                // below 282dp neither applies.
                if (offset >= AutoSizeUtils.dp2px(getActivity(), 282)) {
                    flActionbarHolder.setVisibility(View.GONE);
                } else {
                    flActionbarHolder.setVisibility(View.VISIBLE);
                }

                if (offset >= AutoSizeUtils.dp2px(getActivity(), 474)) {
                    vFillStatus.setVisibility(View.VISIBLE);
                } else {
                    vFillStatus.setVisibility(View.GONE);
                }
            }
        });

        tvFollow.setOnClickListener(v -> {
            // Clicks before the profile loads are ignored, because the followed state lives in
            // userDetail.
            if (userDetail == null) {
                return;
            }

            TargetUserBaseInfo baseInfo = userDetail.getUserBaseInfoVo();
            // Toggles locally: 1 is passed to changeFollow when the user is already followed, 0
            // otherwise. The button styling and the cached concerned flag switch at once, without
            // waiting for a result. The styles must stay in step with updateFollowButton, which
            // draws the same two states after a reload or a FollowUserEvent.
            if (baseInfo.isConcerned()) {
                // 取消关注
                CommonUtils.changeFollow(userId, 1);
                tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
                tvFollow.setText(ResourceUtils.getString(R.string.follow));
                tvFollow.setTextColor(ResourceUtils.getColor(R.color.white));
                baseInfo.setConcerned(false);
                userDetail.setUserBaseInfoVo(baseInfo);
            } else {
                // 关注
                CommonUtils.changeFollow(userId, 0);
                tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_d8d8d8_50dp_corners_bg);
                tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
                tvFollow.setTextColor(ResourceUtils.getColor(R.color.d8d8d8));
                baseInfo.setConcerned(true);
                userDetail.setUserBaseInfoVo(baseInfo);
            }
        });

        pslState.setOnPageStateClickListener(this);

        // Subscriptions are registered once here through addDisposable; none of their handlers
        // reads userDetail without checking it first.
        subscribeEvents();

        // Items and the selection listener are not set here; onRightIconClick supplies them just
        // before showing the menu.
        moreMenu = new PopMenu(this, 32.0F);
        moreMenu.setItemBackground(ResourcesCompat.getDrawable(getResources(), R.mipmap.report_item_bg, null), 12);
        moreMenu.setMenuBgColor(ResourceUtils.getColor(R.color.transparent));

        setupChatBtnListener();

        // Standalone greeting button. Unlike the chat holder's greeting, which goes through the
        // presenter's accost check, this one sends the greeting directly through IMMessageSender.
        ibSayHi.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Without both the local user info and the account info, nothing is sent and no
                // feedback is shown.
                if (AccountManager.getUserInfo() == null) {
                    return;
                }
                if (AccountManager.getAccountInfo() == null) {
                    return;
                }
                // A gender-2 account that has not passed verification gets the verification dialog
                // on the current foreground activity instead of sending the greeting.
                if (2 == AccountManager.getGender() && !AuthChecker.isVerified()) {
                    AuthChecker.showVerifyDialog(App.getInstance().getCurrentActivity());
                    return;
                }
                IMMessageSender.getInstance().sayHi(userId);
            }
        });
    }

    @Override
    public void showLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    /**
     * First-load callback: stores the profile, renders it and switches the page-state layout to
     * its content. It differs from onUserDetailReceived only in that last step.
     */
    @Override
    public void onUserDetailLoaded(TargetUserDetailInfo userDetail) {
        this.userDetail = userDetail;
        
        fillUserInfo();

        pslState.showContent();
    }

    /**
     * Re-renders with a new profile without touching the page state. The LocalUserInfoUpdatedEvent
     * handler issues refreshUserDetail on one's own page.
     */
    @Override
    public void onUserDetailReceived(TargetUserDetailInfo userDetail) {
        this.userDetail = userDetail;

        fillUserInfo();
    }

    /**
     * Chooses what a greeting from the chat buttons leads to by reading the CheckAccostNumVo in
     * order. If isTalkedUpToday is true, chat opens directly. Otherwise, zero or fewer remaining
     * conversations opens the recharge dialog, even when the hit-on line is exceeded. With
     * conversations left and the line exceeded, chat opens; in the remaining case, the free-gift
     * dialog opens with the remaining free-gift count. For example, talkedUpToday false, remaining
     * 3 and exceedHitOnLine false lead to the gift dialog. Opening chat needs userDetail for the
     * nickname and avatar.
     */
    @Override
    public void onCheckAccostResult(CheckAccostNumVo checkAccostNumVo) {
        if (checkAccostNumVo.isTalkedUpToday()) {
            // 直接聊天
            RouterUtils.toChat(this, userId, userDetail.getUserBaseInfoVo().getNickname(), userDetail.getUserBaseInfoVo().getAvatar());
        } else {
            if (checkAccostNumVo.getRemainingConversationsNum() <= 0) {
                // 搭讪机会用完
                VipRechargeDialog.showDialog(this, 16);
            } else if (checkAccostNumVo.isExceedHitOnLine()) {
                // 直接聊天
                RouterUtils.toChat(this, userId, userDetail.getUserBaseInfoVo().getNickname(), userDetail.getUserBaseInfoVo().getAvatar());
            } else {
                // 送礼
                GiftDialogs.freeGift
                        .create(this, userId, checkAccostNumVo.getRemainingFreeGifts())
                        .show();
            }
        }
    }

    @Override
    public void showEmptyState() {
        pslState.showEmpty();
    }

    @Override
    public void showErrorState() {
        pslState.showError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_main_page;
    }

    @NonNull
    @Override
    public UserMainPagePresenter createPresenter() {
        return new UserMainPagePresenter();
    }

    /**
     * updateBottomButtons configures the right text only on one's own page, so this opens the
     * profile editor.
     */
    @Override
    public void onRtxtClick() {
        // 编辑
        RouterUtils.toEditProfile(this);
    }

    /**
     * Opens the more-menu under the action bar's right icon, which updateBottomButtons sets only
     * on other users' pages. When CommonUtils.isReportBlocked returns true for this user, the menu
     * is not shown at all.
     */
    @Override
    public void onRightIconClick() {
        if (CommonUtils.isReportBlocked(userId)) {
            return;
        }

        // The one-entry list and the listener are rebuilt on each click, replacing whatever the
        // menu held before.
        ArrayList<PopMenuMoreItem> menuList = new ArrayList<>();
        menuList.add(new PopMenuMoreItem(REPORT_MENU_ID, "举报"));
        moreMenu.setItems(menuList);
        moreMenu.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, PopMenuMoreItem menuItem, int position) {
                if (menuItem.id == REPORT_MENU_ID) {
                    // 举报
                    RouterUtils.toReport(UserMainPageActivity.this, userId, 1);
                }
            }
        });
        // The menu is shifted 65dp to the left of the icon, with no vertical offset.
        moreMenu.showAtView(mActionBar.getRightIcon(), -AutoSizeUtils.dp2px(this, 65), 0);
    }

    /**
     * Renders the sections from userDetail into the bound views, both on the first load and on
     * later refreshes. Sections that can disappear, such as the address, gift list and
     * certification label, are explicitly shown again when their data returns. userDetail and its
     * base-info and data objects must be non-null.
     */
    private void fillUserInfo() {
        TargetUserBaseInfo baseInfo = userDetail.getUserBaseInfoVo();

        // Runs first, so the action-bar mode and the visible bottom controls are decided before
        // the chat holder receives its data further down.
        updateBottomButtons();

        // 轮播图
        List<String> images = baseInfo.getPhotos();
        // The carousel falls back in two steps. With no photos, the background image is used if
        // there is one; if the list is still empty, the avatar is used.
        if (images.isEmpty()) {
            String bgImageUrl = baseInfo.getBackgroundImage();
            if (bgImageUrl != null) {
                images.add(bgImageUrl);
            }
        }
        if (images.isEmpty()) {
            images.add(baseInfo.getAvatar());
        }
        autoPhotos.setImages(images);

        // 用户名
        tvUserName.setText(baseInfo.getNickname());

        // 关注状态
        updateFollowButton();

        // vip等级
        vvVipLevel.setLevel(baseInfo.getGender(), baseInfo.getRichLevel(), baseInfo.getLevel());

        // 豪华值
        if (2 == baseInfo.getGender()) {
            llLuxury.setVisibility(View.GONE);
        } else {
            llLuxury.setVisibility(View.VISIBLE);
            // Gender-2 profiles hide the luxury row. Others show the rich value divided by 100
            // with integer division, so 12345 displays as "123" and 99 as "0".
            tvLuxury.setText(String.valueOf(baseInfo.getRichValue() / 100L));
        }

        // 年龄
        tvGenderAndAge.setText(String.valueOf(baseInfo.getAge()));
        // Gender 2 gets the female icon and pink background. Any other value falls through to the
        // male styling.
        if (baseInfo.getGender() == 2) {
            //女
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.female_icon, null);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGenderAndAge.setCompoundDrawables(drawable, null, null, null);
            tvGenderAndAge.setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_corners_bg);
        } else {
            //男
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.male_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGenderAndAge.setCompoundDrawables(drawable, null, null, null);
            tvGenderAndAge.setBackgroundResource(R.drawable.shape_solid_c7666ff_50dp_corners_bg);
        }

        // 地址
        String province = baseInfo.getProvince();
        String city = baseInfo.getCity();
        // The address is hidden only when both province and city are empty.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            // Joins the two with a middle dot when both exist, so province "A" and city "B" become
            // "A·B". When only one is present, that one is shown alone.
            tvAddress.setText(TextUtils.isEmpty(province) ? city
                    : TextUtils.isEmpty(city) ? province : String.format("%s·%s", province, city));
        }

        // 简介
        String intro = baseInfo.getIntro();
        // An empty intro is replaced by the default_intro string instead of leaving the line
        // blank.
        if (TextUtils.isEmpty(intro)) {
            intro = ResourceUtils.getString(R.string.default_intro);
        }
        tvIntro.setText(intro);

        // Distance, recent posts, chat settings, VIP type, tags and gifts come from this data
        // object rather than from the base info.
        TargetUserDetailInfo.TargetUserDataInfo dataBean = userDetail.getUserDataVo();

        // 距离
        if (isSelf) {
            // INVISIBLE rather than GONE keeps the distance's space in the layout on one's own
            // page.
            tvDistance.setVisibility(View.INVISIBLE);
        } else {
            tvDistance.setText(dataBean.getDistance());
        }

        // 近期动态
        updateDynamicImages(dataBean.getNewDynamicImages());

        // 底部按钮状态
        if (CommonUtils.isChatRestricted()) {
            // When chat is restricted, greeting is disabled and the holder is bound with all four
            // capability flags false and both prices and the intimacy rank at zero, whatever the
            // profile says.
            llChatBtnsHolder.setCanSayhi(false);
            llChatBtnsHolder.bindData(
                    baseInfo.getUserId(),
                    false,
                    false,
                    false,
                    false,
                    0,
                    0,
                    0
            );
        } else {
            // Greeting through the holder is allowed only while isWhetherConnected is false.
            llChatBtnsHolder.setCanSayhi(!dataBean.isWhetherConnected());
            llChatBtnsHolder.bindData(
                    baseInfo.getUserId(),
                    baseInfo.isGoddessCertification(),
                    baseInfo.isLiveCertification(),
                    dataBean.isVideoChat(),
                    dataBean.isVoiceChat(),
                    dataBean.getVideoPrice(),
                    dataBean.getVoicePrice(),
                    userDetail.getIntimacyRank()
            );
        }

        // 认证标签
        if (baseInfo.isGoddessCertification()) {
            // Goddess certification takes precedence. A user with both flags gets the goddess
            // label, the live label appears only without it, and with neither flag the label is
            // hidden.
            tvLiveCertification.setBackgroundResource(R.drawable.shape_solid_ff63b0_2_a874f6_2_5fc2f3_8dp_corners_bg);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.goddess_certification_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLiveCertification.setCompoundDrawables(drawable, null, null, null);
            tvLiveCertification.setText(ResourceUtils.getString(R.string.goddess));
            tvLiveCertification.setVisibility(View.VISIBLE);
        } else if (baseInfo.isLiveCertification()) {
            tvLiveCertification.setBackgroundResource(R.drawable.shape_solid_eb53a7_2_ffc51b_8dp_corners_bg);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.live_certification_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLiveCertification.setCompoundDrawables(drawable, null, null, null);
            tvLiveCertification.setText(ResourceUtils.getString(R.string.live_people));
            tvLiveCertification.setVisibility(View.VISIBLE);
        } else {
            tvLiveCertification.setVisibility(View.GONE);
        }

        // vipType 1 shows the gold icon and a gold-toned name colour, 0 shows the silver icon, and
        // any other value removes the icon. Both non-gold cases reset the name colour, which an
        // earlier gold fill may have changed.
        switch (dataBean.getVipType()) {
            case 1:
                //金卡会员
                ivVipIcon.setVisibility(View.VISIBLE);
                ivVipIcon.setImageResource(R.mipmap.gold_vip_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.cd87e13));
                break;
            case 0:
                //银卡会员
                ivVipIcon.setVisibility(View.VISIBLE);
                ivVipIcon.setImageResource(R.mipmap.silver_vip_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.c333333));
                break;
            default:
                //无会员图标
                ivVipIcon.setVisibility(View.GONE);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.c333333));
                break;
        }

        // 标签
        fillPersonalTags(dataBean);

        // 送礼列表
        giftList.clear();
        // This local list shadows the field. Only the field, which the adapter shares, is cleared
        // and refilled; a null gift list leaves it empty.
        List<TargetUserDetailInfo.GiftListBean> giftList  = dataBean.getGiftList();
        if (giftList != null) {
            this.giftList.addAll(giftList);
        }
        if (this.giftList.isEmpty()) {
            tvGiftListTitle.setVisibility(View.GONE);
            rvGiftList.setVisibility(View.GONE);
        } else {
            tvGiftListTitle.setVisibility(View.VISIBLE);
            rvGiftList.setVisibility(View.VISIBLE);

            // The four-column layout manager and GiftItemDecoration are attached only together
            // with the first adapter. Adding the decoration on every fill would stack repeated
            // decorations and widen the spacing.
            if (giftAdapter == null) {
                giftAdapter = new GiftListAdapter(this, this.giftList);
                rvGiftList.setLayoutManager(new GridLayoutManager(this, 4));
                rvGiftList.addItemDecoration(new GiftItemDecoration());
                rvGiftList.setAdapter(giftAdapter);
            } else {
                // The adapter already holds this.giftList, so notifying it is enough after the
                // in-place refill.
                giftAdapter.notifyDataSetChanged();
            }
        }

        // Reassigned on each fill, replacing the previous listener. It captures this fill's
        // baseInfo to get the target user id.
        llDynamicHolder.setOnClickListener(v -> {
            saveNode("个人主页", "动态");
            RouterUtils.toDynamicList(getActivity(), baseInfo.getUserId());
        });
    }

    /**
     * Draws the follow button from the cached concerned flag, using the same two styles the click
     * handler applies.
     */
    private void updateFollowButton() {
        if (userDetail.getUserBaseInfoVo().isConcerned()) {
            tvFollow.setBackgroundResource(R.drawable.shape_stroke_1dp_d8d8d8_50dp_corners_bg);
            tvFollow.setText(ResourceUtils.getString(R.string.has_concerned));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.d8d8d8));
        } else {
            tvFollow.setBackgroundResource(R.drawable.shape_common_btn_bg);
            tvFollow.setText(ResourceUtils.getString(R.string.follow));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.white));
        }
    }

    /**
     * Loads one recent-post image into its slot. On one's own page, images load normally with no
     * overlay. For another user, private images go through ImageLoader.loadPrivateImage with the
     * overlay shown, and public ones load normally.
     */
    private void loadDynamicImage(ImageView contentView, ImageView mask, TargetUserDetailInfo.DynamicImage image) {
        // The overlay is reset first because slots are reused across fills; otherwise a slot that
        // held a private image would keep its overlay.
        mask.setVisibility(View.GONE);
        if (AccountManager.isCurrentUser(userId)) {
            ImageLoader.loadImage(getActivity(), contentView, image.getImageUrl());
        } else {
            if (image.isPrivateContent()) {
                ImageLoader.loadPrivateImage(getActivity(), contentView, image.getImageUrl());
                mask.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadImage(getActivity(), contentView, image.getImageUrl());
            }
        }
    }

    /**
     * Fills the personal-info tags in a fixed order: star sign, height, profession, figure, then
     * character. It then handles the personal tags, topic tags and interest rows. Empty strings
     * are skipped, and comma-separated fields contribute one tag per element.
     */
    private void fillPersonalTags(TargetUserDetailInfo.TargetUserDataInfo user) {
        List<String> tagList = new ArrayList<>();

        // 星座
        String constellation = user.getStar();
        if (!TextUtils.isEmpty(constellation)) {
            tagList.add(constellation);
        }

        // 身高
        Integer height = user.getHeight();
        // The height is a nullable Integer. Null or non-positive values add no tag, and 170
        // becomes "170cm".
        if (height != null && height > 0) {
            tagList.add(height + "cm");
        }

        // 职业
        String occupation = user.getProfessional();
        if (!TextUtils.isEmpty(occupation)) {
            // Each comma-separated part becomes its own tag, so "a,b" yields two tags.
            // String.split drops trailing empty parts, so "a,b," also gives two, while "a,,b"
            // keeps an empty middle tag.
            String[] array = occupation.split(",");
            Collections.addAll(tagList, array);
        }

        // 身材
        String figure = user.getFigure();
        if (!TextUtils.isEmpty(figure)) {
            tagList.add(figure);
        }

        // 性格
        String personality = user.getCharacter();
        if (!TextUtils.isEmpty(personality)) {
            String[] array = personality.split(",");
            Collections.addAll(tagList, array);
        }

        // The personal-info flow is set on every call, even with an empty list, and has no title
        // to hide.
        setupTagFlow(tagList, R.layout.item_personnal_info_tag, flowPersonalInfoHolder);

        // Personal and topic tags show their title and flow only when the string is non-empty;
        // otherwise both are hidden.
        String taTags = user.getPersonalTag();
        if (!TextUtils.isEmpty(taTags)) {
            tvTagTitle.setVisibility(View.VISIBLE);
            flowTaTagsHolder.setVisibility(View.VISIBLE);
            // Arrays.asList wraps the split array in a fixed-size list, so the adapter receives a
            // list that cannot grow or shrink.
            setupTagFlow(Arrays.asList(taTags.split(",")), R.layout.item_ta_tag, flowTaTagsHolder);
        } else {
            tvTagTitle.setVisibility(View.GONE);
            flowTaTagsHolder.setVisibility(View.GONE);
        }

        String topicTags = user.getTopicTag();
        if (!TextUtils.isEmpty(topicTags)) {
            tvTopicTitle.setVisibility(View.VISIBLE);
            flowGoodatTopicsHolder.setVisibility(View.VISIBLE);
            setupTagFlow(Arrays.asList(topicTags.split(",")), R.layout.item_topic_tag, flowGoodatTopicsHolder);
        } else {
            tvTopicTitle.setVisibility(View.GONE);
            flowGoodatTopicsHolder.setVisibility(View.GONE);
        }

        TargetUserDetailInfo.InterestNewVo interestNewVo = user.getInterestNewVo();
        // interestNewVo.isEmpty() decides whether the hobby section appears at all. When it does
        // appear, each category row is still shown or hidden on its own, so a category with an
        // empty string stays hidden under a visible title.
        if (interestNewVo.isEmpty()) {
            tvHobbyTitle.setVisibility(View.GONE);
            hisvSoprt.setVisibility(View.GONE);
            hisvMusic.setVisibility(View.GONE);
            hisvMovie.setVisibility(View.GONE);
            hisvFood.setVisibility(View.GONE);
            hisvRead.setVisibility(View.GONE);
        } else {
            tvHobbyTitle.setVisibility(View.VISIBLE);

            String sport = interestNewVo.getSports();
            String music = interestNewVo.getMusic();
            String film = interestNewVo.getFilm();
            String meal = interestNewVo.getMeal();
            String reading = interestNewVo.getReading();

            // 运动
            if (TextUtils.isEmpty(sport)) {
                hisvSoprt.setVisibility(View.GONE);
            } else {
                hisvSoprt.setVisibility(View.VISIBLE);

                hisvSoprt.setData(sport.split(","));
            }

            // 音乐
            if (TextUtils.isEmpty(music)) {
                hisvMusic.setVisibility(View.GONE);
            } else {
                hisvMusic.setVisibility(View.VISIBLE);

                hisvMusic.setData(music.split(","));
            }

            // 影视
            if (TextUtils.isEmpty(film)) {
                hisvMovie.setVisibility(View.GONE);
            } else {
                hisvMovie.setVisibility(View.VISIBLE);

                hisvMovie.setData(film.split(","));
            }

            // 美食
            if (TextUtils.isEmpty(meal)) {
                hisvFood.setVisibility(View.GONE);
            } else {
                hisvFood.setVisibility(View.VISIBLE);

                hisvFood.setData(meal.split(","));
            }

            // 阅读
            if (TextUtils.isEmpty(reading)) {
                hisvRead.setVisibility(View.GONE);
            } else {
                hisvRead.setVisibility(View.VISIBLE);

                hisvRead.setData(reading.split(","));
            }
        }
    }

    /**
     * Installs a fresh TagAdapter on the given flow on each call, inflating one view per tag from
     * layoutId. The inflated root is cast to TextView, so each tag layout passed in must have a
     * TextView as its root.
     */
    private void setupTagFlow(List<String> tagList, int layoutId, TagFlowLayout flowLayout) {
        flowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String info) {
                // Inflated with the context from ContextUtil.getContext() and attachToRoot false.
                // The parent only supplies layout params; attaching the view is left to the
                // caller.
                TextView tvLabel = (TextView) LayoutInflater.from(ContextUtil.getContext()).inflate(layoutId, parent, false);
                tvLabel.setText(info);
                return tvLabel;
            }

            @Override
            public void onTagSelected(int position, View view) {

            }
        });
    }

    /**
     * Shows up to five recent-post images. A null or empty list hides the whole strip and returns
     * early.
     */
    private void updateDynamicImages(List<TargetUserDetailInfo.DynamicImage> dynamicImages) {
        if (dynamicImages == null || dynamicImages.isEmpty()) {
            llDynamicItemsHolder.setVisibility(View.GONE);
            return;
        }

        llDynamicItemsHolder.setVisibility(View.VISIBLE);

        int size = dynamicImages.size();
        // The count decides how many slots are shown. Slot 0 is loaded in every case and its frame
        // is left as the layout sets it; slots up to count−1 are made visible and loaded, and the
        // rest are hidden. For example, 3 images fill slots 0 to 2 and hide frames 3 and 4.
        switch (size) {
            case 1: {
                loadDynamicImage(rivItem0, ivCover0, dynamicImages.get(0));
                flItem1.setVisibility(View.GONE);
                flItem2.setVisibility(View.GONE);
                flItem3.setVisibility(View.GONE);
                flItem4.setVisibility(View.GONE);
            }
            break;
            case 2: {
                loadDynamicImage(rivItem0, ivCover0, dynamicImages.get(0));
                flItem1.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem1, ivCover1, dynamicImages.get(1));
                flItem2.setVisibility(View.GONE);
                flItem3.setVisibility(View.GONE);
                flItem4.setVisibility(View.GONE);
            }
            break;
            case 3: {
                loadDynamicImage(rivItem0, ivCover0, dynamicImages.get(0));
                flItem1.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem1, ivCover1, dynamicImages.get(1));
                flItem2.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem2, ivCover2, dynamicImages.get(2));
                flItem3.setVisibility(View.GONE);
                flItem4.setVisibility(View.GONE);
            }
            break;
            case 4: {
                loadDynamicImage(rivItem0, ivCover0, dynamicImages.get(0));
                flItem1.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem1, ivCover1, dynamicImages.get(1));
                flItem2.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem2, ivCover2, dynamicImages.get(2));
                flItem3.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem3, ivCover3, dynamicImages.get(3));
                flItem4.setVisibility(View.GONE);
            }
            break;
            // With five or more images, all five slots are filled and any images past index 4 are
            // not shown.
            default: {
                loadDynamicImage(rivItem0, ivCover0, dynamicImages.get(0));
                flItem1.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem1, ivCover1, dynamicImages.get(1));
                flItem2.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem2, ivCover2, dynamicImages.get(2));
                flItem3.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem3, ivCover3, dynamicImages.get(3));
                flItem4.setVisibility(View.VISIBLE);
                loadDynamicImage(rivItem4, ivCover4, dynamicImages.get(4));
            }
            break;
        }
    }

    /**
     * Configures the action bar and the bottom controls. One's own page gets mode 2 with the
     * "modify" right text and no follow, say-hi or chat controls. Other pages get mode 3 with the
     * more icon and a visible follow button.
     */
    private void updateBottomButtons() {
        if (isSelf) {
            mActionBar.setMode(2);
            mActionBar.setLeftIcon(R.mipmap.back_white);
            mActionBar.setRtxtColor(R.color.white);
            mActionBar.setRTxt(R.string.modify);
            mActionBar.setMainColor(R.color.transparent);

            llChatBtnsHolder.setVisibility(View.GONE);
            ibSayHi.setVisibility(View.GONE);
            vFillBot.setVisibility(View.GONE);
            tvFollow.setVisibility(View.GONE);
        } else {
            mActionBar.setMode(3);
            mActionBar.setLeftIcon(R.mipmap.back_white);
            mActionBar.setMainColor(R.color.transparent);
            mActionBar.setRightIcon(R.mipmap.more_dots_white);

            tvFollow.setVisibility(View.VISIBLE);

            // Bottom controls depend on the gender pair. A gender-1 viewer on a gender-2 profile
            // gets the chat-button holder and spacer. A gender-2 viewer on a gender-1 profile gets
            // the spacer, plus the say-hi button unless ChatUserInfoCache records a greeting
            // already sent to this user. Any other pairing shows none of them.
            if (AccountManager.getGender() == 1 && userDetail.getUserBaseInfoVo().getGender() == 2) {
                // 男用户看女性主页
                // 显示视频语音打招呼
                llChatBtnsHolder.setVisibility(View.VISIBLE);
                vFillBot.setVisibility(View.VISIBLE);

                // 隐藏发送招呼
                ibSayHi.setVisibility(View.GONE);
            } else if (AccountManager.getGender() == 2 && userDetail.getUserBaseInfoVo().getGender() == 1) {
                // 女用户看男性主页
                // 隐藏视频语音打招呼
                llChatBtnsHolder.setVisibility(View.GONE);
                vFillBot.setVisibility(View.VISIBLE);

                // 发送招呼
                ibSayHi.setVisibility(ChatUserInfoCache.isSayHiSent(userId) ? View.GONE : View.VISIBLE);
            } else {
                // 隐藏视频语音打招呼
                llChatBtnsHolder.setVisibility(View.GONE);
                vFillBot.setVisibility(View.GONE);

                // 发送招呼
                ibSayHi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers four RxBus subscriptions through addDisposable: follow changes, local profile
     * updates, account updates and say-hi events.
     */
    private void subscribeEvents() {
        addDisposable(
                RxBus.getInstance()
                        .subscribe(FollowUserEvent.class, event -> {
                            // Only events for the displayed user apply. The flag is written into
                            // the cached base info, so later clicks read the new state, and then
                            // the button is redrawn.
                            if (event.targetUserId.equals(userId)) {
                                if (userDetail == null) {
                                    return;
                                }
                                TargetUserBaseInfo baseInfo = userDetail.getUserBaseInfoVo();
                                baseInfo.setConcerned(event.isConcerned);
                                userDetail.setUserBaseInfoVo(baseInfo);

                                updateFollowButton();
                            }
                        })
        );

        addDisposable(
                RxBus.getInstance()
                        .subscribe(LocalUserInfoUpdatedEvent.class, event -> {
                            // Only one's own page reloads after a local profile change, using the
                            // same id as the first request.
                            if (isSelf) {
                                presenter.refreshUserDetail(userId);
                            }
                        })
        );

        addDisposable(
                RxBus.getInstance()
                        .subscribe(UserAccountUpdatedEvent.class, event -> {
                            // Refreshes the chat holder's invite button after an account update.
                            if (llChatBtnsHolder != null) {
                                llChatBtnsHolder.refreshInviteButton();
                            }
                        })
        );

        addDisposable(
                RxBus.getInstance()
                        .subscribe(AddSayHiUserEvent.class, event -> {
                            // On a say-hi event, the holder stops offering a greeting, and the
                            // standalone say-hi button and the bottom spacer are hidden.
                            if (llChatBtnsHolder != null) {
                                llChatBtnsHolder.setCanSayhi(false);

                                vFillBot.setVisibility(View.GONE);
                                ibSayHi.setVisibility(View.GONE);
                            }
                        })
        );
    }

    /**
     * Connects the chat holder's callbacks. The greeting goes through the presenter's accost
     * check, while private chat and call invites open directly for this page's userId.
     */
    private void setupChatBtnListener() {
        llChatBtnsHolder.setOnChatBtnListener(new ChatBtnsHolder.OnChatBtnListener() {
            @Override
            public void onSayHi() {
                // Sends the accost check for this user instead of greeting directly.
                // onCheckAccostResult is the view callback that turns a CheckAccostNumVo into
                // chat, recharge or gift.
                presenter.checkAccostNum(userId);
            }

            @Override
            public void onPrivateChat() {
                saveNode("个人主页", "私聊");
                // Needs userDetail loaded, because it reads the nickname from it.
                RouterUtils.toPrivateChat(getActivity(), userId, userDetail.getUserBaseInfoVo().getNickname());
            }

            @Override
            public void onInvite(boolean chooseVideo, boolean enabledVideo, int videoPrice, int voicePrice) {
                // The holder supplies whether video was chosen, whether video is enabled, and both
                // prices. They are passed unchanged to ChatCallDialog together with this user's
                // id.
                ChatCallDialog
                        .create(
                                getActivity(),
                                chooseVideo,
                                enabledVideo,
                                videoPrice,
                                voicePrice,
                                userId,
                                0
                        )
                        .show();
            }
        });
    }
}
