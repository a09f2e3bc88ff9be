/*
 * Shows a user profile page, which is either another user's or the signed-in user's own. The page
 * has a swipeable photo pager with page dots, the name, age, level, distance and online state,
 * honor badges, a verification video, a voice intro and a live badge. Below them, a collapsing
 * header holds a two-tab pager with a profile fragment and a feed fragment. onCreate reads the
 * touid, from and webappface extras, wires views in initView and picks the edit or more button in
 * initData; every onResume then calls loadUserInfo, whose successful response is stored in
 * userRoom and rendered by bindUserRoom. bindUserRoom refills the photos list that
 * PhotoPagerAdapter reads, and builds the fragments and tab indicator once, after setting feedNum
 * and friendState because that build reads both. One Handler carries the delayed video tip and the
 * delayed friend-level refresh; onPause cancels the tip and stops audio, and onDestroy clears all
 * pending messages.
 */
package com.common.diff.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.common.diff.view.SpaceHelperView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.audio.player.AudioHelper;
import com.beltetix.quyouchat.discover.audio.AudioPlayer;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.PagePoint;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.loadview.UserInfoVoiceAnimView;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.BaseScrollableFragment;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.HeaderViewPager;
import com.beltetix.quyouchat.bean.HonorRoom;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.msg.activity.QycMsgChatSettingActivity;
import com.beltetix.quyouchat.my.activity.QycEditUserAlbumActivity;
import com.beltetix.quyouchat.my.fragment.UserProfileFragment;
import com.beltetix.quyouchat.noble.NobleResources;
import com.beltetix.quyouchat.space.helper.SpaceHelper;
import com.beltetix.quyouchat.task.data.NewUserTasks;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tendcloud.dot.DotOnclickListener;

import dynamic.ui.space.fragment.DynamicFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

/**
 * Serves as click listener for the header buttons, voice row and live badge, and as page-change
 * listener for the photo pager only; the bottom pager uses its own anonymous listeners.
 */
public class UserInfoActivity extends BaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View titleMenu;

    private TextView titleText;

    private View backBtn;

    private ImageView backIcon;

    private View moreBtn;

    private ImageView moreIcon;

    private View editBtn;

    private ImageView editIcon;

    private View videoTips;

    private View voiceLayout;

    private ImageView voiceStatus;

    private TextView voiceTimeText;

    private UserInfoVoiceAnimView voiceAnimView;

    private View editUserInfoTips;

    private View editIconTips;

    private View livingView;

    private View livingAnimView;

    private ViewPager photoViewPager;

    /**
     * Created once in initView; bindUserRoom notifies it after refilling photos.
     */
    private PhotoPagerAdapter photoAdapter;

    private PagePoint pagePoint;

    private TextView nicknameText;

    private ImageView appfaceAuthIcon;

    private TextView ageText;

    private ImageView levelIcon;

    private TextView levelValueText;

    private TextView distanceText;

    private TextView timeText;

    private LinearLayout honorLayout;

    private ImageView nobleIcon;

    private ImageView authPlayImg;

    /**
     * Backing data for PhotoPagerAdapter, which reads this field directly; bindUserRoom clears and
     * refills it before calling notifyDataSetChanged.
     */
    private List<ToUserRoomInfoResponse.Photos> photos = new ArrayList<>();

    /**
     * Set by bindUserRoom when a verification video URL exists; onPageSelected reads it to decide
     * whether the play icon returns on photo 0.
     */
    private boolean hasVideo = false;

    /**
     * True only on one's own profile when the new-user task manager reports enabled; recomputed in
     * each onResume and read by the header scroll listener.
     */
    private boolean showEditTips = false;

    /**
     * Whether the header was fully collapsed at the last scroll callback, so onResume can choose
     * between editIconTips and editUserInfoTips the same way the scroll listener does.
     */
    private boolean headerScrolled = false;

    private HeaderViewPager headerViewPager;

    /**
     * Ordered to match tabTitles: index 0 is the profile fragment and 1 the feed fragment; the
     * bottom adapter and the header's scrollable-container switch both index into it.
     */
    private List<BaseScrollableFragment> fragments;

    private ViewPager bottomViewPager;

    /**
     * Tab labels for the bottom pager; the label at index 1 also gets the feed count appended by
     * the navigator adapter.
     */
    private String[] tabTitles = new String[] {"资料", "动态"};

    private UserProfileFragment profileFragment;

    private DynamicFragment dynamicFragment;

    /**
     * Feed count from the last bound userRoom; read when the navigator builds tab titles, which
     * happens in initFragments after bindUserRoom has set it.
     */
    private int feedNum = 0;
    private SpaceHelper spaceHelper;
    /**
     * Keeps the video tip to at most one scheduling per activity instance, even though
     * bindUserRoom runs after every resume.
     */
    private boolean videoTipShown = false;
    /**
     * Bound to the looper of the thread that constructs the activity; the tip task is removed in
     * onPause and every message in onDestroy.
     */
    private final Handler handler = new Handler();

    /**
     * Posted ten seconds after a qualifying bind; shows the tip view and starts its bounce
     * animation.
     */
    private final Runnable showVideoTipTask = new Runnable() {
        @Override
        public void run() {
            videoTips.setVisibility(View.VISIBLE);
            startVideoTipAnimation();
        }
    };
    /**
     * Supplies the tab titles and the line indicator for the MagicIndicator built in
     * bindIndicator.
     */
    private CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {

        @Override
        public int getCount() {
            // Stays 2 while tabTitles is the fixed array above.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // MODE_EXACTLY makes the line use the 12dp width set below rather than the title
            // width; the start edge accelerates and the end edge decelerates as it slides between
            // tabs.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(ScreenUtil.dip2px(3));
            indicator.setLineWidth(ScreenUtil.dip2px(12));
            indicator.setRoundRadius(ScreenUtil.dip2px(2));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(getResources().getColor(
                    ColorRes.indicator_line_color));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ScaleTransitionPagerTitleView titleView =
                    new ScaleTransitionPagerTitleView(context) {
                        @Override
                        protected void onDraw(Canvas canvas) {
                            // Stroking the glyph outline as well as filling it thickens the title
                            // text before the normal draw runs.
                            TextPaint paint = getPaint();
                            paint.setStrokeWidth(1.5f);
                            paint.setStyle(Paint.Style.FILL_AND_STROKE);
                            super.onDraw(canvas);
                        }
                    };
            // Ratio of 18dp to 22dp, about 0.82, so with the 22sp text size an unselected title is
            // drawn at roughly 18 units and the selected one at full size.
            float minScale =
                    (float) ScreenUtil.dip2px(18) / (float) ScreenUtil.dip2px(22);
            titleView.setMinScale(minScale);
            // The feed tab shows its count only when nonzero: feedNum 5 gives the label followed
            // by a space and 5, while feedNum 0 leaves the bare label.
            if (index == 1) {
                titleView.setText(tabTitles[index] + (feedNum != 0 ? " " + feedNum : ""));
            } else if (index == 0) {
                titleView.setText(tabTitles[index]);
            }
            titleView.setTextSize(22);
            titleView.setNormalColor(
                    getResources().getColor(ColorRes.indicator_normal_color));
            titleView.setSelectedColor(
                    getResources().getColor(ColorRes.indicator_select_color));
            titleView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a title switches the bottom pager; the ViewPagerHelper binding then
                    // moves the indicator.
                    bottomViewPager.setCurrentItem(index);
                }
            }));
            return titleView;
        }
    };
    /**
     * Optional image URL from the launching intent; used only for the first photo page, passed
     * with that page's URL to ImageLoader.loadWithFallback.
     */
    private String webAppface;
    /**
     * Last successful space response; null until the first load succeeds.
     */
    private ToUserRoomInfoResponse.ToUserRoom userRoom;
    /**
     * Target user id from the touid extra; compared with the session to choose between own-profile
     * and other-profile behaviour.
     */
    private String toUid;
    /**
     * Source tag from the from extra; sent with the first space request only, then cleared.
     */
    private String fromSource;
    /**
     * Lets the voice intro auto-play only on the first bind in this activity instance; later
     * reloads on resume find it false.
     */
    private boolean firstVoicePlay = true;
    /**
     * Flipped by each playVoice call and reset when playback finishes; decides whether the wave
     * animation starts or stops.
     */
    private boolean voicePlaying = false;

    private void playVoiceOnce(VoiceShowInfo voice) {
        if (firstVoicePlay) {
            playVoice(voice);
            firstVoicePlay = false;
        }
    }

    /**
     * Asks the friend-level endpoint about toUid and, when the result code is 1 and the sweet
     * level is positive, tells the feed fragment to show it; any other response leaves the
     * fragment unchanged.
     */
    private void loadFriendLevel() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", toUid);
        HttpClient.post(ApiUrls.buildApiUrl("/v1-1/user/getFriendLevel"), params,
                new HttpCallback(ToUserRoomInfoResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse data) {
                        super.onSuccess(data);
                        if (data.getResult() == 1) {
                            ToUserRoomInfoResponse response = (ToUserRoomInfoResponse) data;
                            if (response.getData() != null && response.getData().getSweetLevel() > 0) {
                                dynamicFragment.showSweetLevel();
                            }
                        }
                    }
                });
    }

    /**
     * Builds both bottom fragments, their pager, the header scroll coupling and the tab indicator.
     * It reads friendState and, through the navigator, feedNum, so callers set those first, and
     * callers guard it with profileFragment == null so it runs once. isFeed goes to
     * DynamicFragment; the failure path passes 0.
     */
    private void initFragments(int isFeed) {
        fragments = new ArrayList<>();
        // Receives whatever userRoom holds now, which is null when reached from the failed-load
        // path.
        profileFragment =
                UserProfileFragment.newInstance(toUid + "", userRoom);
        dynamicFragment =
                DynamicFragment.newInstance(toUid + "", friendState, isFeed);
        fragments.add(profileFragment);
        fragments.add(dynamicFragment);

        bottomViewPager =
                (ViewPager) findViewById(IdRes.activity_userinfo_bottom_viewpager);
        bottomViewPager.setAdapter(
                new UserInfoFragmentAdapter(getSupportFragmentManager()));

        headerViewPager =
                (HeaderViewPager) findViewById(IdRes.activity_userinfo_parent);
        // Starts the header coupled to the profile page, matching setCurrentItem(0) below; the
        // page listener then swaps in the selected fragment so header collapse follows whichever
        // list is visible.
        headerViewPager.setCurrentScrollableContainer(fragments.get(0));
        bottomViewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        headerViewPager.setCurrentScrollableContainer(
                                fragments.get(position));
                    }
                });
        headerViewPager.setOnScrollListener(
                new HeaderViewPager.OnScrollListener() {
                    @Override
                    public void onScroll(int currentY, int maxY) {
                        // Fraction of the header scrolled away; 1 or more means fully collapsed.
                        // With maxY 0, a positive currentY gives Infinity and takes the collapsed
                        // branch, while currentY 0 gives NaN, which fails the comparison and takes
                        // the expanded branch.
                        float percent = currentY * 1f / maxY;
                        if (percent >= 1) {
                            // Collapsed state: the edit tip moves to its icon variant, the title
                            // bar gets its solid background and visible title, and the icons
                            // switch to their collapsed drawables.
                            headerScrolled = true;
                            if (showEditTips) {
                                editUserInfoTips.setVisibility(View.GONE);
                                editIconTips.setVisibility(View.VISIBLE);
                            }
                            titleMenu.setBackgroundColor(
                                    getResources().getColor(ColorRes.main_title_bg));
                            backIcon.setImageDrawable(getResources().getDrawable(
                                    DrawableRes.arrow_left));
                            titleText.setVisibility(View.VISIBLE);
                            moreIcon.setImageDrawable(
                                    getResources().getDrawable(DrawableRes.chat_more));
                            editIcon.setImageDrawable(getResources().getDrawable(
                                    DrawableRes.my_chat_more));
                        } else {
                            // Expanded state mirrors the collapsed one: transparent bar, hidden
                            // title, the overlay icon drawables and the expanded edit tip.
                            headerScrolled = false;
                            if (showEditTips) {
                                editUserInfoTips.setVisibility(View.VISIBLE);
                                editIconTips.setVisibility(View.GONE);
                            }
                            titleMenu.setBackgroundColor(getResources().getColor(
                                    ColorRes.transparent_background));
                            backIcon.setImageDrawable(getResources().getDrawable(
                                    DrawableRes.lile_viewpage_back));
                            titleText.setVisibility(View.GONE);
                            moreIcon.setImageDrawable(getResources().getDrawable(
                                    DrawableRes.lile_viewpage_icon));
                            editIcon.setImageDrawable(getResources().getDrawable(
                                    DrawableRes.userinfo_edit));
                        }
                    }
                });
        // Selects the profile tab and passes the same index to bindIndicator so pager and
        // indicator start in agreement.
        bottomViewPager.setCurrentItem(0);
        bindIndicator(bottomViewPager, 0);
    }

    /**
     * Creates a fresh CommonNavigator over navigatorAdapter on each call, binds it so pager
     * scrolls drive the indicator, and marks currentIndex selected so the highlight matches the
     * pager before any scroll.
     */
    private void bindIndicator(ViewPager mViewPager, int currentIndex) {
        MagicIndicator mTabLayout =
                (MagicIndicator) findViewById(IdRes.activity_userinfo_bottom_title);
        mTabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(navigatorAdapter);
        mTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
        mTabLayout.onPageSelected(currentIndex);
    }

    /**
     * The clicked view is unused; the tip is simply hidden.
     */
    private void hideVideoTips(View v) {
        videoTips.setVisibility(View.GONE);
    }

    private void refreshData() {
        loadFriendLevel();
    }
    /**
     * 1 for one's own profile, otherwise userRoom's isfriend value; set in bindUserRoom before
     * initFragments hands it to DynamicFragment.
     */
    private int friendState;
    /**
     * Called from the space helper's refresh listener. Skips one's own profile (friendState 1) and
     * the period before the feed fragment exists; otherwise reloads the friend level after one
     * second.
     */
    private void postRefreshData() {
        if (friendState != 1 && dynamicFragment != null) {
            handler.postDelayed(this::refreshData, 1000);
        }
    }
    /**
     * Flips voicePlaying and starts or stops the wave animation to match, resets the time label to
     * the full duration in seconds, then hands the clip to AudioPlayer with a listener that counts
     * down and restores the idle icon at the end. The play call is made on both toggles.
     */
    private void playVoice(VoiceShowInfo voice) {
        voiceStatus.setVisibility(View.GONE);
        voiceAnimView.setVisibility(View.VISIBLE);
        voicePlaying =! voicePlaying;
        if (voicePlaying) {
            voiceAnimView.startAnimation();
        } else {
            voiceAnimView.stopAnimation();
        }
        voiceTimeText.setText((voice.getDuration() / 1000) + "s");
        AudioPlayer.getInstance().play(voice.getUrl(),
                voice.getDuration(), new AudioPlayer.ProgressListener() {
                    @Override
                    public void onPrepare() {
                        AudioHelper.attach(this);

                    }

                    @Override
                    public void onTick(long timeLeft) {
                        // Countdown in whole seconds by long division, e.g. 7800 ms left shows 7s.
                        voiceTimeText.setText((timeLeft / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Returns all voice views to the idle state so the next tap starts from
                        // voicePlaying false.
                        voicePlaying = false;
                        voiceAnimView.stopAnimation();
                        voiceAnimView.setVisibility(View.GONE);
                        voiceStatus.setVisibility(View.VISIBLE);
                        voiceTimeText.setText((voice.getDuration() / 1000) + "s");
                    }
                });
    }

    /**
     * Renders userRoom into the header, photos, voice, honors and fragments, and does nothing when
     * userRoom is null. It runs after every successful load, so lists such as the photos and the
     * honor row are cleared before refilling rather than appended to.
     */
    private void bindUserRoom() {
        if (userRoom != null) {
            // A nonzero noble value selects its icon from NobleResources; zero hides the icon.
            if (userRoom.getNoble() != 0) {
                nobleIcon.setImageResource(NobleResources.getIconRes(userRoom.getNoble()));
                nobleIcon.setVisibility(View.VISIBLE);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }
            if (userRoom.getRealpersonverify() == 1) {
                appfaceAuthIcon.setVisibility(View.VISIBLE);
            } else {
                appfaceAuthIcon.setVisibility(View.GONE);
            }
            // Filled from the server photo list if it is non-empty, otherwise with a single page
            // built from appface, so the pager and page dots have at least one page after any
            // bind.
            photos.clear();
            List<ToUserRoomInfoResponse.Photos> photoList = userRoom.getPhoto();
            if (photoList != null && photoList.size() > 0) {
                photos.addAll(photoList);
            } else {
                String appface = userRoom.getAppface();
                ToUserRoomInfoResponse.Photos photoItem =
                        new ToUserRoomInfoResponse.Photos();
                photoItem.setImg_url(appface);
                photos.add(photoItem);
            }
            // Back to the first dot; the adapter's POSITION_NONE makes the pager rebuild its pages
            // on notify.
            pagePoint.setPageCount(photos.size());
            pagePoint.setPointSelected(0);
            photoAdapter.notifyDataSetChanged();
            titleText.setText(userRoom.getNickname());
            nicknameText.setText(userRoom.getNickname());
            CommonUtils.bindAgeView(ageText, userRoom.getSex(), userRoom.getAge());
            // Sex 1 shows the wealth level in its colour; any other value shows the charm level.
            if (userRoom.getSex() == 1) {
                levelIcon.setImageResource(DrawableRes.icon_level_big_male);
                levelValueText.setTextColor(Color.parseColor("#309FFE"));
                levelValueText.setText("财富等级" + userRoom.getWealthLevel());
            } else {
                levelIcon.setImageResource(DrawableRes.icon_level_big_female);
                levelValueText.setTextColor(Color.parseColor("#BB73FE"));
                levelValueText.setText("魅力等级" + userRoom.getCharmLevel());
            }
            // One's own profile shows 0m instead of a formatted distance.
            if (AppSession.getInstance().isSelf(toUid)) {
                distanceText.setText("0m");
            } else {
                distanceText.setText(CommonUtils.formatDistance(
                        userRoom.getDistance(), userRoom.getLocation()));
            }
            String lastOnlineTime =
                    CommonUtils.formatOnlineTime(userRoom.getBeforeSecond());
            // Stealth 0 shows online time: a formatted string of five or more characters is shown
            // without its last two characters in gray_99, e.g. seven characters become five, while
            // a shorter one is replaced by the online label in color_07da66. Any other stealth
            // value shows the stealth label in red.
            if (userRoom.getStateStealth() == 0) {
                if (lastOnlineTime.length() >= 5) {
                    timeText.setText(lastOnlineTime.substring(0,
                            lastOnlineTime.length() - 2));
                    timeText.setTextColor(getResources().getColor(ColorRes.gray_99));
                } else {
                    timeText.setTextColor(
                            getResources().getColor(ColorRes.color_07da66));
                    timeText.setText("在线");
                }
            } else {
                timeText.setTextColor(getResources().getColor(ColorRes.red));
                timeText.setText("隐身");
            }
            // Badges are rebuilt each bind: one ImageView per HonorRoom, sized to half its width
            // in dp by 20dp with a 4dp right margin, e.g. width 80 gives a 40dp-wide badge. A
            // missing honor object or list hides the row.
            if (userRoom.getHonor() != null && userRoom.getHonor().getU() != null) {
                List<HonorRoom> honorRooms = userRoom.getHonor().getU();
                honorLayout.setVisibility(View.VISIBLE);
                honorLayout.removeAllViews();
                for (HonorRoom honorRoom : honorRooms) {
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                            ScreenUtil.dip2px(honorRoom.getWidth() / 2),
                            ScreenUtil.dip2px(20));
                    lps.rightMargin = ScreenUtil.dip2px(4);
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(lps);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Glide is given the application context, so these loads follow the
                    // application lifecycle rather than this activity's.
                    Glide.with(AppContextHolder.getContext())
                            .load(ApiUrls.buildImageUrl("user",
                                    honorRoom.getHid()))
                            .into(imageView);
                    honorLayout.addView(imageView);
                }
            } else {
                honorLayout.setVisibility(View.GONE);
            }
            // A non-empty verification URL replaces the click listener set in initView, which
            // onClick does not handle, with one that opens the URL. When a live room is running, a
            // confirm dialog appears first and OK stops the live session before opening it.
            if (!TextUtils.isEmpty(userRoom.getVerfy_video())) {
                hasVideo = true;
                authPlayImg.setVisibility(View.VISIBLE);
                authPlayImg.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (RoomManager.getInstance().isLiving()) {
                                    ConfirmDialog dialog = new ConfirmDialog(
                                            UserInfoActivity.this);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.setMessage("查看视频将切断直播，是否继续");
                                    dialog.setPositiveButton(getResources().getString(
                                            StringRes.btn_ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            RoomManager.getInstance().stopLive(UserInfoActivity.this);
                                            Navigator.openUrl(UserInfoActivity.this,
                                                    userRoom.getVerfy_video());
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setNegativeButton(getResources().getString(
                                            StringRes.btn_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    Navigator.openUrl(UserInfoActivity.this,
                                            userRoom.getVerfy_video());
                                }
                            }
                        }));
            } else {
                // Keeps onPageSelected from showing the play icon again on photo 0.
                hasVideo = false;
                authPlayImg.setVisibility(View.GONE);
            }

            // The voice row appears only for a non-null intro with nonzero duration, and
            // auto-plays once per activity through playVoiceOnce.
            final VoiceShowInfo voice = userRoom.getVoiceintro();
            if (voice != null && voice.getDuration() != 0) {
                voiceLayout.setVisibility(View.VISIBLE);
                playVoiceOnce(voice);
            } else {
                voiceLayout.setVisibility(View.GONE);
            }
            // Both must be set before initFragments, which passes friendState to DynamicFragment
            // and triggers the title build that reads feedNum.
            feedNum = userRoom.getFeedNum();
            friendState = AppSession.getInstance().isSelf(toUid) ? 1 : userRoom.getIsfriend();
            // Fragments are built on the first successful bind only; later binds push the new data
            // into the existing profile fragment.
            if (profileFragment == null) {
                initFragments(userRoom.getIsfeed());
            }
            if (profileFragment != null) {
                profileFragment.bindData(userRoom);
            }

            // Starts the live badge's endless wobble once; getAnimation is non-null while it runs,
            // so rebinding does not restack it. Rotation swings between -10 and 10 degrees about
            // the centre, and scale goes from 1 to 1.1 about the top-left corner, both reversing
            // every 500ms. AnimationSet(false) lets each child keep its own interpolator.
            if (userRoom.getIsLive() == 1) {
                livingView.setVisibility(View.VISIBLE);
                Animation animation = livingAnimView.getAnimation();
                if (animation == null) {
                    RotateAnimation rotateAnimation = new RotateAnimation(-10, 10,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setRepeatCount(-1);
                    rotateAnimation.setRepeatMode(Animation.REVERSE);

                    ScaleAnimation scaleAnimation =
                            new ScaleAnimation(1, 1.1f, 1, 1.1f);
                    scaleAnimation.setInterpolator(new LinearInterpolator());
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setRepeatCount(-1);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);

                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(rotateAnimation);
                    livingAnimView.startAnimation(animationSet);
                }
            }
            // The space helper view at the bottom receives every bound userRoom.
            spaceHelper.bind(userRoom);
            // Schedules the tip ten seconds out when userRoom's sex is 2 and the session's own sex
            // is 1, at most once; onPause removes the pending task, and since videoTipShown stays
            // true, a pause within those ten seconds means the tip is not shown later.
            if (userRoom.getSex() == 2 &&
                    AppSession.getInstance().getSelfSex() == 1 &&
                    !videoTipShown) {
                handler.postDelayed(showVideoTipTask, 10 * 1000);
                videoTipShown = true;
            }
        }
    }

    /**
     * Own profile swaps the more button for the edit button; only toUid and the session are
     * needed, so this runs before any data loads.
     */
    private void initData() {
        if (AppSession.getInstance().isSelf(toUid)) {
            moreBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the header views and routes their clicks to onClick, sets up the photo pager with
     * this activity as its page listener, and mounts the SpaceHelperView in the bottom frame with
     * a refresh hook into postRefreshData. Must run before initData and any bind, since both use
     * these fields.
     */
    private void initView() {
        titleMenu = findViewById(IdRes.activity_userinfo_title_menu);
        titleText =
                (TextView) findViewById(IdRes.activity_userinfo_title_text);
        backBtn = findViewById(IdRes.activity_userinfo_back_btn);
        backIcon = (ImageView) findViewById(IdRes.activity_userinfo_back_icon);
        moreBtn = findViewById(IdRes.activity_userinfo_more_btn);
        moreIcon = (ImageView) findViewById(IdRes.activity_userinfo_more_icon);
        editBtn = findViewById(IdRes.activity_userinfo_edit_btn);
        editIcon =
                (ImageView) findViewById(IdRes.activity_userinfo_edit_icon);
        backBtn.setOnClickListener(
                DotOnclickListener.getDotOnclickListener(this));
        moreBtn.setOnClickListener(
                DotOnclickListener.getDotOnclickListener(this));
        editBtn.setOnClickListener(
                DotOnclickListener.getDotOnclickListener(this));
        videoTips = findViewById(IdRes.activity_userinfo_video_tips);
        findViewById(IdRes.activity_userinfo_video_tips_close)
                .setOnClickListener(
                        DotOnclickListener.getDotOnclickListener(view -> hideVideoTips(view)));
        voiceLayout = findViewById(IdRes.activity_userinfo_voice_layout);
        voiceStatus = (ImageView) findViewById(IdRes.activity_userinfo_voice_status);
        voiceTimeText =
                (TextView) findViewById(IdRes.activity_userinfo_voice_time);
        voiceAnimView = (UserInfoVoiceAnimView) findViewById(IdRes.activity_userinfo_voice_anim);
        voiceLayout.setOnClickListener(
                DotOnclickListener.getDotOnclickListener(this));
        editUserInfoTips = findViewById(IdRes.activity_userinfo_edit_userinfo_tips);
        editIconTips = findViewById(IdRes.activity_userinfo_edit_icon_tips);
        livingView = findViewById(IdRes.activity_userinfo_living);
        livingAnimView = findViewById(IdRes.activity_userinfo_living_anim);
        nicknameText =
                (TextView) findViewById(IdRes.activity_userinfo_nickname);
        ageText = (TextView) findViewById(IdRes.activity_userinfo_age);
        levelIcon =
                (ImageView) findViewById(IdRes.activity_userinfo_level_icon);
        levelValueText =
                (TextView) findViewById(IdRes.activity_userinfo_level_value);
        distanceText =
                (TextView) findViewById(IdRes.activity_userinfo_distance);
        timeText = (TextView) findViewById(IdRes.activity_userinfo_time);
        honorLayout =
                (LinearLayout) findViewById(IdRes.activity_userinfo_honor);
        livingView.setOnClickListener(
                DotOnclickListener.getDotOnclickListener(this));
        photoViewPager =
                (ViewPager) findViewById(IdRes.activity_userinfo_viewpager);
        photoAdapter = new PhotoPagerAdapter();
        photoViewPager.setAdapter(photoAdapter);
        photoViewPager.addOnPageChangeListener(this);
        // Keeps two pages alive on each side, so up to five photo pages exist at once before
        // destroyItem recycles one.
        photoViewPager.setOffscreenPageLimit(2);
        photoViewPager.setCurrentItem(0);
        pagePoint =
                (PagePoint) findViewById(IdRes.activity_userinfo_picture_point);
        nobleIcon = (ImageView) findViewById(IdRes.activity_userinfo_noble);
        appfaceAuthIcon =
                (ImageView) findViewById(IdRes.activity_userinfo_appface_auth);
        authPlayImg =
                (ImageView) findViewById(IdRes.activity_userinfo_auth_play_img);
        authPlayImg.setOnClickListener(
                DotOnclickListener.getDotOnclickListener(this));
        FrameLayout flSpace = (FrameLayout) findViewById(IdRes.userinfo_space_bottom_layout);
        spaceHelper = new SpaceHelperView(this);
        flSpace.addView(spaceHelper.getView());
        spaceHelper.setRefreshListener(() -> postRefreshData());
    }

    /**
     * Posts the space request for toUid. Success with result 1 and non-null data replaces userRoom
     * and rebinds; other results change nothing. On failure, it builds the fragments with isFeed 0
     * if none exist, so the bottom pager is usable, then shows the network-failure toast.
     */
    public void loadUserInfo() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", toUid + "");
        // Sent once and cleared, so later reloads from onResume omit it.
        if (!TextUtils.isEmpty(fromSource)) {
            params.put("from", fromSource);
            fromSource = null;
        }
        HttpClient.post(
                ApiUrls.buildApiUrl("/v1-1/user/space"), params,
                new HttpCallback(ToUserRoomInfoResponse.class) {

                    @Override
                    public void onFailure(Throwable error) {
                        if (profileFragment == null) {
                            initFragments(0);
                        }
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse data) {
                        if (data.getResult() == 1) {
                            final ToUserRoomInfoResponse response =
                                    (ToUserRoomInfoResponse) data;
                            if (response.getData() != null) {
                                userRoom = response.getData();
                                bindUserRoom();
                            }
                        }
                    }
                });
    }

    /**
     * Bounces the tip from -10dp down to 12dp and back over 1600ms. The repeat count of 2 gives
     * three runs, 4.8s in all; at the end a second animator moves it from -10dp to rest at 0 with
     * the default duration.
     */
    public void startVideoTipAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(videoTips, "translationY",
                DensityUtil.dp2px(-10f), DensityUtil.dp2px(12f), DensityUtil.dp2px(-10f));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator.ofFloat(videoTips, "translationY", DensityUtil.dp2px(-10f), 0f).start();
            }
        });
        animator.setRepeatCount(2);
        animator.setDuration(1600);
        animator.start();
    }

    /**
     * Dispatches by view id. The edit button opens the album editor with request code 2, the more
     * button opens chat settings for toUid with the nickname when known, the live badge opens
     * toUid's live room with a weak reference to this activity, and the voice row toggles
     * playback. Other ids fall through with no action.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.activity_userinfo_back_btn) {
            finish();
        } else if (vId == IdRes.activity_userinfo_edit_btn) {
            Intent intent =
                    new Intent(this, QycEditUserAlbumActivity.class);
            intent.putExtra("from", "userinfo");
            startActivityForResult(intent, 2);
        } else if (vId == IdRes.activity_userinfo_more_btn) {
            Intent intent = new Intent(this,
                    QycMsgChatSettingActivity.class);
            intent.putExtra("account", toUid + "");
            ToUserRoomInfoResponse.ToUserRoom userRoomer = userRoom;
            if (userRoomer != null) {
                intent.putExtra("nickname", userRoomer.getNickname());
            }
            startActivity(intent);
        } else if (vId == IdRes.activity_userinfo_living) {
            Navigator.openLiveRoom(new WeakReference<>(this), toUid + "", "用户页");
        } else if (vId == IdRes.activity_userinfo_voice_layout) {
            playVoice(userRoom.getVoiceintro());
        }
    }

    /**
     * Only extras are read here and views wired; data loading is left to onResume, which follows
     * onCreate on first start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_userinfo_mask);
        fromSource = getIntent().getStringExtra("from");
        toUid = getIntent().getStringExtra("touid");
        webAppface = getIntent().getStringExtra("webappface");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tip or friend-level refresh so neither touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Photo pager only: moves the dot and hides the play icon on any page after the first. On page
     * 0 it shows the icon again only when a video URL was bound.
     */
    @Override
    public void onPageSelected(int position) {
        pagePoint.setPointSelected(position);
        if (position > 0) {
            authPlayImg.setVisibility(View.GONE);
        } else {
            if (hasVideo) {
                authPlayImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Cancels a pending video tip and stops voice playback while the page is hidden;
     * firstVoicePlay stays false, so resuming does not replay automatically.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(showVideoTipTask);
        AudioPlayer.getInstance().stop();
    }

    /**
     * Reloads user data on every resume, so returning from the editor or settings shows fresh
     * data, then decides whether the edit tip applies and places it by the last known header
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
        if (!AppSession.getInstance().isSelf(toUid)) {
            showEditTips = false;
        } else {
            showEditTips =
                    NewUserTasks.TaskManager.getInstance().isEnabled();
        }
        if (!showEditTips) {
            editUserInfoTips.setVisibility(View.GONE);
            editIconTips.setVisibility(View.GONE);
        } else {
            if (headerScrolled) {
                editUserInfoTips.setVisibility(View.GONE);
                editIconTips.setVisibility(View.VISIBLE);
            } else {
                editUserInfoTips.setVisibility(View.VISIBLE);
                editIconTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves the bottom tabs from the fragments list; it is only attached inside initFragments
     * after that list is filled.
     */
    private class UserInfoFragmentAdapter extends FragmentPagerAdapter {
        public UserInfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // BaseScrollableFragment is cast to Fragment for the pager.
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // Pages are kept instead of being destroyed.
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
        }
    }

    /**
     * Per-page holder stored on the view under IdRes.span_tag_uid so a recycled view can be
     * rebound without building a new one.
     */
    private class PhotoHolder {

        SimpleDraweeView image;
    }

    /**
     * Photo pager over the activity's photos list with its own recycling. Destroyed views are kept
     * in recycledViews behind weak references, and instantiateItem reuses them while they are
     * still alive.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private List<WeakReference<SimpleDraweeView>> recycledViews =
                new ArrayList<>();

        /**
         * Builds a new SimpleDraweeView with no fade and centre-crop scaling when view is null;
         * otherwise it reuses the given view and its holder. It then loads the photo for position
         * if that is within the list.
         */
        private View createPageView(SimpleDraweeView view, final int position) {
            PhotoHolder holder;
            if (view == null) {
                view = new SimpleDraweeView(UserInfoActivity.this) {
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            // Draw-time exceptions are logged instead of propagating out of the
                            // view's draw pass.
                            super.onDraw(canvas);
                        } catch (Exception e) {
                            Logger.getInstance().logError(e);
                        }
                    }
                };
                GenericDraweeHierarchy hierarchy = view.getHierarchy();
                hierarchy.setFadeDuration(0);
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder = new PhotoHolder();
                holder.image = view;
                view.setTag(IdRes.span_tag_uid, holder);
            } else {
                holder = (PhotoHolder) view.getTag(IdRes.span_tag_uid);
            }
            // Because position is already below the size, the modulo leaves it unchanged, e.g. 2 %
            // 3 is 2.
            if (photos != null && position < photos.size()) {
                bindImage(position, holder.image,
                        photos.get(position % photos.size()).getImg_url());
            }
            return view;
        }

        private void bindImage(int index, SimpleDraweeView view, String url) {
            // Only page 0 uses webAppface, and only when the extra was non-empty.
            if (index == 0 && !TextUtils.isEmpty(webAppface)) {
                ImageLoader.loadWithFallback(view, webAppface, url);
            } else {
                ImageLoader.load(view, url);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only ImageView pages are recycled; the removed view is held weakly, so this cache
            // alone never keeps it alive.
            if (object != null && object instanceof ImageView) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) object;
                container.removeView(simpleDraweeView);
                recycledViews.add(new WeakReference<>(simpleDraweeView));
            }
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            // Reuses the oldest recycled entry; if its referent was collected, get returns null
            // and createPageView builds a fresh view. The entry is removed either way.
            if (recycledViews.size() > 0 && recycledViews.get(0) != null) {
                v = createPageView(recycledViews.get(0).get(), position);
                recycledViews.remove(0);
            } else {
                v = createPageView(null, position);
            }
            container.addView(v);
            return v;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so a
         * rebind with new photos refreshes all visible pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
