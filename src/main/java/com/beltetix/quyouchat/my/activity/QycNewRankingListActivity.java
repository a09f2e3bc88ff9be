/*
 * Shows nine swipeable ranking pages. Each page is filled from /rank/getrank using a type ("rcost"
 * or "cost") and a daytype, with a horizontal title strip, a TabLayout and a ViewPager kept on the
 * same page. onCreate measures the screen. initView binds views and builds one title and one
 * inflated page per entry in titles, and initPageFromIntent then picks the starting page. Any page
 * change sets currentPage, and 200 ms later it scrolls and highlights the title and calls
 * updateTitleText, which chooses the request and calls loadRank. loadRank either requests data for
 * showRankData, which caches per-page values in arrays indexed by page, or redisplays those caches
 * through showCachedRank. Page order depends on the session gender: gender 1 lists the "rcost"
 * pages first, and any other value lists the "cost" pages first.
 */
package com.beltetix.quyouchat.my.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.SlowHorizontalScrollView;
import com.beltetix.quyouchat.bean.RoomRankHttpResponse;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.beltetix.quyouchat.my.adapter.RankListAdapter;
import com.beltetix.quyouchat.my.view.ObservableScrollView;
import com.beltetix.quyouchat.my.view.TabLayout;
import com.beltetix.quyouchat.my.view.WrapContentListView;
import com.beltetix.quyouchat.my.view.ScrollListener;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onClick on this activity serves both the back button and the help button in the top bar.
 */
public class QycNewRankingListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bar holding the user's own avatar, value and rank. Scrolling slides it down and back, and it
     * is hidden when a page has no data.
     */
    private RelativeLayout bottomBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int screenWidth;
    private int screenHeight;
    private ImageView headerImage;
    private ImageView rightImage;
    private LinearLayout titleContent;
    private SlowHorizontalScrollView titleScrollView;
    private ObservableScrollView scrollView;
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;
    private RelativeLayout myHeader;
    private LinearLayout titleMenu;
    /**
     * Pixel width of each title and tab, set in onCreate to a quarter of the screen width plus 20.
     * The title strip advances by this plus 10dp per page.
     */
    private int itemWidth;
    private ImageView myAvatar;
    /**
     * Number of 75dp rows that fit in the screen height minus 144dp. showRankData compares a
     * list's size with it to choose the page height.
     */
    private int visibleItemCount;
    private int itemHeight;
    private TextView myStarNumber;
    private TextView myRankText;
    /**
     * Index of the page on screen. Every per-page array below is indexed by it, so it must stay in
     * 0..titles.length-1.
     */
    int currentPage = 0;
    private LinearLayout.LayoutParams pageLayoutParams;
    /**
     * Default order only. buildTitleTabs replaces it with a gender-dependent order of the same
     * nine entries, so arrays sized from this initial length still match.
     */
    private String[] titles = {"小时女神", "今日女神", "新晋女神", "本周女神", "本月女神",
            "今日富豪", "新晋富豪", "本周富豪", "本月富豪"};
    /**
     * Per-page list and empty-state views, filled by setupRankPages in the same order as titles.
     */
    private WrapContentListView[] rankLists = new WrapContentListView[titles.length];
    private View[] emptyViews = new View[titles.length];
    private RankListAdapter rankAdapter;
    private LayoutInflater inflater;
    private LinearLayout[] pageViews = new LinearLayout[titles.length];
    private RelativeLayout backButton;
    private TextView titleText;
    private View rightButton;
    /**
     * Set true once any page receives non-empty data. loadRank requires it together with a
     * loadedPages match before it shows cached values.
     */
    private boolean hasLoadedRank;
    /**
     * Indexes of pages that received non-empty data. A page whose response was empty is never
     * added, so it is requested again on its next visit.
     */
    private List<Integer> loadedPages = new ArrayList<>();
    /**
     * True when loadRank found currentPage in loadedPages. In that case cached values are shown
     * instead of sending a request.
     */
    private boolean isLoading;
    /**
     * Label put before the user's value in myStarNumber. updateTitleText sets it before loadRank,
     * and both display paths read it.
     */
    private String valuePrefix = "";
    private String valueSuffix = "";
    /**
     * Makes only the first title scroll jump instantly; every later scroll animates.
     */
    private boolean firstScroll = true;
    private View hourTopLayout;
    /**
     * The three avatar slots of the hour page's top-three header. They are bound only while
     * building the page titled "小时女神".
     */
    private View[] topRankItems = new View[3];
    private ImageView[] topRankImages = new ImageView[3];
    /**
     * Per-page caches written by showRankData and read back by showCachedRank when a loaded page
     * is revisited.
     */
    private int[] myValues = new int[titles.length];
    private int[] myRanks = new int[titles.length];
    private String[] topAvatars = new String[titles.length];
    private int[] pageHeights = new int[titles.length];
    private long[] totalScores = new long[titles.length];

    /**
     * Slides bottomBar back to translationY 0 over 500 ms, starting from its current translation
     * so an interrupted hide reverses smoothly. A running hide is cancelled first. Called when
     * scrolling ends.
     */
    private void showHeaderAnimated() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        showAnimator = new AnimatorSet();
        List<Animator> mAnimators = new ArrayList<>();
        if (bottomBar != null) {
            mAnimators.add(ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), 0));
        }
        showAnimator.setDuration(500);
        showAnimator.playTogether(mAnimators);
        showAnimator.start();
    }

    /**
     * Slides bottomBar down by its own height over 300 ms from its current translation, after
     * cancelling any running show. Called when scrolling starts.
     */
    private void hideHeaderAnimated() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        hideAnimator = new AnimatorSet();
        List<Animator> mAnimators = new ArrayList<>();
        if (bottomBar != null) {
            mAnimators.add(ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), bottomBar.getHeight()));
        }
        hideAnimator.setDuration(300);
        hideAnimator.playTogether(mAnimators);
        hideAnimator.start();
    }

    /**
     * Maps the "page" extra to a page index in the gender-dependent order, so each key lands on
     * the same title either way. For example, "rank_rcost_day" gives 1 for gender 1 and 5
     * otherwise, both "今日女神". A missing or unknown extra gives 0.
     */
    private void initPageFromIntent() {
        int item = 0;
        Intent intent = getIntent();
        if (intent != null) {
            String page = intent.getStringExtra("page");
            if (!TextUtils.isEmpty(page)) {
                if (page.equals("rank_cost_day")) {
                    item = 5;
                    if (AppSession.getInstance().getGender() != 1) {
                        item = 0;
                    }
                } else if (page.equals("rank_rcost_day")) {
                    item = 1;
                    if (AppSession.getInstance().getGender() != 1) {
                        item = 5;
                    }
                } else if (page.equals("rank_rcost_hour")) {
                    item = 0;
                    if (AppSession.getInstance().getGender() != 1) {
                        item = 4;
                    }
                }
            }
        }
        // For a nonzero item, onPageSelected sees a page different from currentPage 0 and performs
        // the load after its 200 ms delay.
        viewPager.setCurrentItem(item);
        // The page listener does not fire for the first page, so load it directly
        if (item == 0) {
            currentPage = item;
            highlightTitle(item);
            updateTitleText();
        }
    }

    /**
     * Rebuilds the title strip after fixing the gender-dependent order of titles. The strip width
     * is nine steps of itemWidth plus 10dp, plus the screen width minus one step. For example, a
     * 1080 px screen at density 3 gives a step of 290+30 = 320 and a width of 2880+760 = 3640.
     */
    private void buildTitleTabs() {
        titleContent.removeAllViews();
        if (AppSession.getInstance().getGender() == 1) {
            titles = new String[]{"小时女神", "今日女神", "新晋女神", "本周女神", "本月女神",
                    "今日富豪", "新晋富豪", "本周富豪", "本月富豪"};
        } else {
            titles = new String[]{"今日富豪", "新晋富豪", "本周富豪", "本月富豪",
                    "小时女神", "今日女神", "新晋女神", "本周女神", "本月女神"};
        }
        // Wide enough that the last title can still be scrolled to the left edge
        ((FrameLayout.LayoutParams) titleContent.getLayoutParams()).width = (int) ((itemWidth + ScreenUtil.dip2px(10f)) * titles.length
                + (ScreenSize.width - (itemWidth + ScreenUtil.dip2px(10f))));
        for (int i = 0; i < titles.length; i++) {
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first title gets a left margin, and every title gets a 10dp right margin,
            // so title i starts at 10dp plus i steps. That matches the offsets used by
            // scrollTitleTo.
            if (i == 0) {
                lp3.leftMargin = ScreenUtil.dip2px(10f);
            }
            lp3.rightMargin = ScreenUtil.dip2px(10f);
            final TextView mTextView = new TextView(this);
            mTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            mTextView.setId(i);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setAlpha(0.7f);
            mTextView.setText(titles[i]);
            mTextView.setTextColor(getResources().getColor(R.color.color_cbcbcb));
            mTextView.setLayoutParams(lp3);
            // The first title starts in the selected style used by highlightTitle, matching page 0
            // being shown before any page change.
            if (i == 0) {
                mTextView.setTextColor(getResources().getColor(R.color.white));
                mTextView.getPaint().setFakeBoldText(true);
                mTextView.setTextSize(22f);
            }
            final int position = i;
            // Tapping a title only moves the ViewPager; onPageSelected then does the highlighting
            // and loading.
            mTextView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            }));
            titleContent.addView(mTextView);
        }
    }

    /**
     * Styles the title at position as selected (white, full alpha, bold, 22sp) and every other as
     * unselected (gray, 0.7 alpha, 18sp). It casts each child to TextView, which holds because
     * buildTitleTabs adds nothing else.
     */
    private void highlightTitle(int position) {
        for (int i = 0; i < titleContent.getChildCount(); i++) {
            TextView mTextView = (TextView) titleContent.getChildAt(i);
            if (i == position) {
                mTextView.setTextColor(getResources().getColor(R.color.white));
                mTextView.setAlpha(1f);
                mTextView.getPaint().setFakeBoldText(true);
                mTextView.setTextSize(22f);
            } else {
                mTextView.setTextColor(getResources().getColor(R.color.color_cbcbcb));
                TextPaint tp = mTextView.getPaint();
                mTextView.setAlpha(0.7f);
                tp.setFakeBoldText(false);
                mTextView.setTextSize(18f);
            }
        }
    }


    /**
     * buildTitleTabs must run first because it reorders titles. setupRankPages then inflates pages
     * and tabs from that same order, so title i, tab i and page i stay aligned.
     */
    private void initTabs() {
        buildTitleTabs();
        setupRankPages();
    }


    /**
     * Chooses the value label and request for currentPage. Both gender branches send the same
     * request for the same title. For example, "本周富豪" is index 7 for gender 1 and index 2
     * otherwise, and both send cost/week. valueSuffix is always emptied here.
     */
    private void updateTitleText() {
        if (AppSession.getInstance().getGender() == 1) {
            if (currentPage == 0) {
                valuePrefix = "小时魅力  ";
                valueSuffix = "";
                // The hour page also requests the previous hour's top three for its header.
                loadRank("rcost", "hour");
                loadHourTopRank();
            } else if (currentPage == 1) {
                valuePrefix = "今日魅力  ";
                valueSuffix = "";
                loadRank("rcost", "day");
            } else if (currentPage == 2) {
                valuePrefix = "今日魅力  ";
                valueSuffix = "";
                loadRank("rcost", "rookie");
            } else if (currentPage == 3) {
                valuePrefix = "本周魅力  ";
                valueSuffix = "";
                loadRank("rcost", "week");
            } else if (currentPage == 4) {
                valuePrefix = "本月魅力  ";
                valueSuffix = "";
                loadRank("rcost", "month");
            } else if (currentPage == 5) {
                valuePrefix = "今日贡献  ";
                valueSuffix = "";
                loadRank("cost", "day");
            } else if (currentPage == 6) {
                valuePrefix = "今日贡献  ";
                valueSuffix = "";
                loadRank("cost", "rookie");
            } else if (currentPage == 7) {
                valuePrefix = "本周贡献  ";
                valueSuffix = "";
                loadRank("cost", "week");
            } else if (currentPage == 8) {
                valuePrefix = "本月贡献  ";
                valueSuffix = "";
                loadRank("cost", "month");
            }
        } else {
            // Mirror of the branch above for the cost-first page order.
            if (currentPage == 0) {
                valuePrefix = "今日贡献  ";
                valueSuffix = "";
                loadRank("cost", "day");
            } else if (currentPage == 1) {
                valuePrefix = "今日贡献  ";
                valueSuffix = "";
                loadRank("cost", "rookie");
            } else if (currentPage == 2) {
                valuePrefix = "本周贡献  ";
                valueSuffix = "";
                loadRank("cost", "week");
            } else if (currentPage == 3) {
                valuePrefix = "本月贡献  ";
                valueSuffix = "";
                loadRank("cost", "month");
            } else if (currentPage == 4) {
                valuePrefix = "小时魅力  ";
                valueSuffix = "";
                loadRank("rcost", "hour");
                loadHourTopRank();
            } else if (currentPage == 5) {
                valuePrefix = "今日魅力  ";
                valueSuffix = "";
                loadRank("rcost", "day");
            } else if (currentPage == 6) {
                valuePrefix = "今日魅力  ";
                valueSuffix = "";
                loadRank("rcost", "rookie");
            } else if (currentPage == 7) {
                valuePrefix = "本周魅力  ";
                valueSuffix = "";
                loadRank("rcost", "week");
            } else if (currentPage == 8) {
                valuePrefix = "本月魅力  ";
                valueSuffix = "";
                loadRank("rcost", "month");
            }
        }
    }

    /**
     * After 150 ms, moves headerImage up 110 px over 1.5 s and keeps it there through fillAfter.
     * Any exception during the animation is swallowed.
     */
    public void slideAvatarImage() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Animation animation = new TranslateAnimation(0, 0, 0, -110);
                    animation.setDuration(1500);
                    headerImage.setAnimation(animation);
                    animation.setFillAfter(true);
                    animation.start();
                } catch (Exception e) {
                }
            }
        }, 150);
    }

    /**
     * Scrolls so title position starts one left margin in from the edge, just as title 0 does at
     * scroll 0. For example, with a 320 px step, position 3 scrolls to 960 while the title starts
     * at 30+960 = 990. Later calls animate over 400 ms.
     */
    public void scrollTitleTo(int position) {
        if (firstScroll) {
            firstScroll = false;
            titleScrollView.scrollTo((itemWidth + ScreenUtil.dip2px(10f)) * position, 0);
        } else {
            titleScrollView.slowScrollTo((itemWidth + ScreenUtil.dip2px(10f)) * position, 0, 400);
        }
    }

    /**
     * Fetches the previous hour's ranking ("last"=1) for the hour page's header. All three slots
     * are hidden first, both on success and on failure, and only entries with a non-null appface
     * are shown again. Its own 5-second dismissal mirrors the one in loadRank.
     */
    public void loadHourTopRank() {
        HashMap<String, String> pageParams = CommonUtils.createBaseParams();
        pageParams.put("type", "rcost");
        pageParams.put("daytype", "hour");
        pageParams.put("last", "1");
        HttpClient.request(ApiUrls.buildUrl("/rank/getrank"), pageParams, new HttpCallback(RoomRankHttpResponse.class) {
            @Override
            public void onFailure(Throwable throwable) {
                topRankItems[0].setVisibility(View.GONE);
                topRankItems[1].setVisibility(View.GONE);
                topRankItems[2].setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                topRankItems[0].setVisibility(View.GONE);
                topRankItems[1].setVisibility(View.GONE);
                topRankItems[2].setVisibility(View.GONE);
                if (response.getResult() == 1) {
                    RoomRankHttpResponse.RoomRankData data = ((RoomRankHttpResponse) response).getData();
                    if (data != null && data.getRank() != null && data.getRank().size() > 0) {
                        List<RoomRankHttpResponse.RoomRank> ranks = data.getRank();
                        for (int i = 0, size = ranks.size(); i < size; i++) {
                            if (ranks.get(i).getAppface() != null) {
                                topRankItems[i].setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(topRankImages[i], ranks.get(i).getAppface());
                            }
                            // Stops after the third entry so longer lists never index past
                            // topRankItems.
                            if (i == topRankItems.length - 1) {
                                break;
                            }
                        }
                    }
                }
            }
        });
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 5000);
    }

    /**
     * Inflates one newranking_layout per title, then hands the pages to the ViewPager and the same
     * titles to the TabLayout. Two listeners keep swipes and tab taps in step. The hour page,
     * found by title so it works in either order, shows the top-three header, which opens
     * QycRankLastHourActivity when tapped.
     */
    public void setupRankPages() {
        List<View> pageList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            pageViews[i] = (LinearLayout) inflater.inflate(R.layout.newranking_layout, null);
            rankLists[i] = (WrapContentListView) pageViews[i].findViewById(R.id.ranking_list);
            emptyViews[i] = pageViews[i].findViewById(R.id.ranking_empty);
            if (titles[i].equals("小时女神")) {
                hourTopLayout = pageViews[i].findViewById(R.id.rank_hour_top_layout);
                hourTopLayout.setVisibility(View.VISIBLE);
                topRankItems[0] = hourTopLayout.findViewById(R.id.rank_hour_top_rank1);
                topRankItems[1] = hourTopLayout.findViewById(R.id.rank_hour_top_rank2);
                topRankItems[2] = hourTopLayout.findViewById(R.id.rank_hour_top_rank3);
                topRankImages[0] = (ImageView) hourTopLayout.findViewById(R.id.rank_hour_top_img1);
                topRankImages[1] = (ImageView) hourTopLayout.findViewById(R.id.rank_hour_top_img2);
                topRankImages[2] = (ImageView) hourTopLayout.findViewById(R.id.rank_hour_top_img3);
                hourTopLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QycNewRankingListActivity.this, QycRankLastHourActivity.class);
                        startActivity(intent);
                    }
                }));
            }
            pageList.add(pageViews[i]);
        }
        BottomPagerAdapter pagerAdapter = new BottomPagerAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setNormalColor(getResources().getColor(R.color.gray_99));
        tabLayout.setTabWidth(itemWidth, true);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(i, titles[i]);
        }
        tabLayout.buildTabs();
        // onPageScrolled moves the tab indicator in proportion to the swipe offset.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.scrollIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Skips the page already shown. This also covers the tab path, which sets
                // currentPage before calling setCurrentItem, so only one load is scheduled.
                if (currentPage == position) {
                    return;
                }

                // Shrinks the outgoing page's list and the pager back to the screen height minus
                // 144dp, for example 1920-432 = 1488 px at density 3. The incoming page's height
                // is then set by showRankData or showCachedRank once it loads.
                pageLayoutParams.height = screenHeight - ScreenUtil.dip2px(144F);
                ((LinearLayout.LayoutParams) rankLists[currentPage].getLayoutParams()).height = pageLayoutParams.height;
                viewPager.setLayoutParams(pageLayoutParams);

                currentPage = position;
                tabLayout.selectTab(position);
                // The deferred work reads currentPage when it runs, so if another page is selected
                // within 200 ms, both runs load that latest page.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollTitleTo(currentPage);
                        highlightTitle(currentPage);
                        updateTitleText();
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab taps: currentPage is updated before setCurrentItem, so onPageSelected returns early
        // and only this callback schedules the load.
        tabLayout.setOnSelectedCallBack(new TabLayout.OnSelectedCallBack() {
            @Override
            public void onSelected(int position) {
                if (currentPage == position) {
                    return;
                }

                pageLayoutParams.height = screenHeight - ScreenUtil.dip2px(144F);
                ((LinearLayout.LayoutParams) rankLists[currentPage].getLayoutParams()).height = pageLayoutParams.height;
                viewPager.setLayoutParams(pageLayoutParams);

                currentPage = position;
                viewPager.setCurrentItem(position);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollTitleTo(currentPage);
                        highlightTitle(currentPage);
                        updateTitleText();
                    }
                }, 200);
            }
        });
    }


    /**
     * Shows a page from cache when it is listed in loadedPages and hasLoadedRank is set, and
     * otherwise requests it. While loadedPages is empty the loop never runs and isLoading stays
     * false, so the first load always requests. Each callback path, plus a 5-second fallback,
     * dismisses the progress shown by loading().
     */
    public void loadRank(final String type, final String dayType) {
        // Pages that already received data are shown from the cached values
        for (int i = 0; i < loadedPages.size(); i++) {
            if (currentPage == loadedPages.get(i) && hasLoadedRank) {
                isLoading = true;
                break;
            } else {
                isLoading = false;
            }
        }
        if (!isLoading) {
            loading();
            // Captures the page that issued the request, so a response arriving after the user
            // moved on is dropped rather than drawn on the wrong page. That page stays unrecorded
            // and is requested again later.
            final int requestPage = currentPage;
            HashMap<String, String> pageParams = CommonUtils.createBaseParams();
            pageParams.put("type", type);
            pageParams.put("daytype", dayType);
            HttpClient.request(ApiUrls.buildUrl("/rank/getrank"), pageParams, new HttpCallback(RoomRankHttpResponse.class) {
                @Override
                public void onFailure(Throwable throwable) {
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(HttpBaseResponse response) {
                    RoomRankHttpResponse.RoomRankData data = ((RoomRankHttpResponse) response).getData();
                    if (response.getResult() == 1) {
                        if (requestPage == currentPage && currentPage >= 0 && currentPage < titles.length) {
                            showRankData(currentPage, data);
                        }
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                    }
                }
            });
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            }, 5000);
        } else {
            showCachedRank(currentPage);
        }
    }

    /**
     * For non-empty data, shows the bar, hides the empty view and records the page as loaded. It
     * also fills the user's value and rank, caches them, and loads the first entry's avatar into
     * the header. Page height grows with the list: at density 3, rows are 225 px and
     * visibleItemCount is 1488/225 = 6, so 20 entries give 225*21 = 4725, plus 210 on the hour
     * page. Empty data falls back to the screen-based height.
     */
    public void showRankData(int position, RoomRankHttpResponse.RoomRankData data) {
        if (data != null && data.getRank() != null && data.getRank().size() > 0) {
            bottomBar.setVisibility(View.VISIBLE);
            emptyViews[currentPage].setVisibility(View.GONE);
            hasLoadedRank = true;
            loadedPages.add(currentPage);
            myStarNumber.setText(valuePrefix
                    + data.getMy_value() + valueSuffix);
            ImageLoader.loadAvatar(myAvatar,
                    data.getMy_appface());
            // A rank of zero or below means the user is not on the list, so the fixed "未上榜" text
            // is shown instead of the number.
            if (data.getMy_rank() > 0) {
                myRankText.setText(Html.fromHtml("排 <font color='#ff5676'>" + data.getMy_rank() + "</font> 位"));
            } else {
                myRankText.setText("未上榜");
            }
            myValues[position] = data.getMy_value();
            myRanks[position] = data.getMy_rank();
            // Index 0 exists because the branch requires a non-empty rank list.
            topAvatars[position] = data.getRank().get(0).getAppface();
            Glide.with(this).load(data
                    .getRank().get(0).getAppface())
                    .apply(new RequestOptions().placeholder(0).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(headerImage);
            slideAvatarImage();
            if (data.getRank().size() > visibleItemCount) {
                pageLayoutParams.height = itemHeight * (data.getRank().size() + 1);
            } else {
                pageLayoutParams.height = screenHeight - ScreenUtil.dip2px(144F);
            }
            if (titles[position].equals("小时女神")) {
                pageLayoutParams.height += ScreenUtil.dip2px(70f);
            }
            rankAdapter = new RankListAdapter(data.getRank(), this, data.getShow_score(), position);
            rankLists[position].setAdapter(rankAdapter);
            if (AppConfig.getInstance().isShowRankTotal()) {
                // Sums every entry's value for the title and caches it per page. The sum is an
                // int, so it wraps if the values grow large.
                int totalScore = 0;
                if (data.getRank() != null && data.getRank().size() > 0) {
                    for (RoomRankHttpResponse.RoomRank rank : data.getRank()) {
                        totalScore += rank.getValue();
                    }
                }
                titleText.setText("排行榜(" + totalScore + ")");
                totalScores[position] = totalScore;
            }
        } else {
            bottomBar.setVisibility(View.GONE);
            emptyViews[currentPage].setVisibility(View.VISIBLE);
            pageLayoutParams.height = screenHeight - ScreenUtil.dip2px(144F);
        }
        // The same height is applied to the list and to the pager, and saved in pageHeights so
        // showCachedRank can restore it without recomputing.
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) rankLists[position].getLayoutParams();
        listParams.height = pageLayoutParams.height;
        pageHeights[position] = pageLayoutParams.height;
        viewPager.setLayoutParams(pageLayoutParams);
    }

    /**
     * Redisplays a page from the per-page caches without a request. It relies on the adapter that
     * showRankData set earlier, which only happens for pages with data, and hides the bar if that
     * adapter is empty. Unlike showRankData it loads the header without a crossfade and uses the
     * application context.
     */
    public void showCachedRank(int position) {
        if (rankLists[position].getAdapter().getCount() == 0) {
            bottomBar.setVisibility(View.GONE);
        } else {
            Glide.with(getApplicationContext())
                    .load(topAvatars[position])
                    .apply(new RequestOptions().placeholder(0).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .into(headerImage);
            slideAvatarImage();

            myStarNumber.setText(valuePrefix + myValues[position] + valueSuffix);
            if (myRanks[position] > 0) {
                myRankText.setText(Html.fromHtml("排 <font color='#ff5676'>" + myRanks[position] + "</font> 位"));
            } else {
                myRankText.setText("未上榜");
            }
            bottomBar.setVisibility(View.VISIBLE);
        }
        pageLayoutParams.height = pageHeights[position];
        ((LinearLayout.LayoutParams) rankLists[position].getLayoutParams()).height = pageHeights[position];
        viewPager.setLayoutParams(pageLayoutParams);
        if (AppConfig.getInstance().isShowRankTotal()) {
            titleText.setText("排行榜(" + totalScores[position] + ")");
        }
    }

    /**
     * Binds views, derives row metrics from screenHeight, then builds titles and pages. It needs
     * screenHeight and itemWidth to be set first. The scroll listener shows titleMenu once
     * scrolled past myHeader and hides or shows the bottom bar as scrolling starts or ends.
     */
    public void initView() {
        backButton = (RelativeLayout) findViewById(R.id.top_back);
        titleText = (TextView) findViewById(R.id.top_title);
        titleText.setText("排行榜");
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rightButton = findViewById(R.id.top_right);
        rightImage = (ImageView) findViewById(R.id.top_right_img);
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.rank_top_help));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        headerImage = (ImageView) findViewById(R.id.titleimageView);
        viewPager = (ViewPager) findViewById(R.id.merchant_view_pager);
        titleScrollView = (SlowHorizontalScrollView) findViewById(R.id.titleScrollView);
        titleContent = (LinearLayout) findViewById(R.id.titleContent);
        myAvatar = (ImageView) findViewById(R.id.myuserimg);
        myStarNumber = (TextView) findViewById(R.id.myuserstarnumber);
        myRankText = (TextView) findViewById(R.id.myuserstar);
        scrollView = (ObservableScrollView) findViewById(R.id.myScrollView);
        bottomBar = (RelativeLayout) findViewById(R.id.mycouponbottom);
        myHeader = (RelativeLayout) findViewById(R.id.myheader);
        titleMenu = (LinearLayout) findViewById(R.id.visibilitytitlemenu);
        tabLayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);

        itemHeight = ScreenUtil.dip2px(75F);
        // For example, a screen height of 1920 px at density 3 gives (1920-432)/225 = 6 rows.
        visibleItemCount = (screenHeight - ScreenUtil.dip2px(144F)) / itemHeight;
        // This is the pager's own params object: changing its height and calling setLayoutParams
        // resizes the pager.
        pageLayoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        initTabs();
        scrollView.setOnScrollChangedListener(new ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                // titleMenu appears once the first scroll argument reaches myHeader's height, and
                // is kept invisible but laid out below it.
                if (l - myHeader.getHeight() >= 0) {
                    titleMenu.setVisibility(View.VISIBLE);
                } else {
                    titleMenu.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onBottomStateChanged(boolean isBottom) {
            }

            @Override
            public void onScrollEnd() {
                showHeaderAnimated();
            }

            @Override
            public void onScrollStart() {
                hideHeaderAnimated();
            }
        });
    }

    /**
     * Back finishes the activity. The help button opens QycH5WebViewActivity with the ranking rule
     * URL and title.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
            return;
        }
        if (id == R.id.top_right) {
            Intent blindDateIntent = new Intent(this, QycH5WebViewActivity.class);
            blindDateIntent.putExtra("hall_master_data", ApiUrls.RANK_RULE_URL);
            blindDateIntent.putExtra("title", "排行榜排序规则");
            startActivity(blindDateIntent);
            return;
        }
    }

    /**
     * Screen size and itemWidth must be set before initView, which sizes rows and titles from
     * them. initPageFromIntent runs last, once pages and listeners exist, so its setCurrentItem
     * triggers the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_layout);
        inflater = LayoutInflater.from(this);
        screenWidth = ScreenSize.width;
        screenHeight = ScreenSize.height;
        // For example, a 1080 px wide screen gives 270+20 = 290 px per title.
        itemWidth = screenWidth / 4 + 20;
        initView();
        initPageFromIntent();
    }
}
