/*
 * Shows one topic's detail screen. The header is filled at once from the launch extras, then
 * "/feed/topic/get" fills it again and builds three tabs (hot, newest, video), with the starting
 * tab chosen by the server's tab field. A top fragment pager holds the tab content and a bottom
 * pager holds one "join" button per tab; the bottom pager is scrolled pixel by pixel to follow the
 * top one. A MagicIndicator tab strip drives both pagers. A HeaderViewPager scrolls the header
 * away over the current fragment and fades the title bar in while fading the back button out.
 */
package com.beltetix.quyouchat.topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager.HeaderViewPager;
import com.beltetix.quyouchat.bean.http.topic.TopicDetailResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.feed.fragment.TopicFragment;
import com.beltetix.quyouchat.feed.fragment.TopicVideoFragment;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.page.base.TopicPageFragment;
import com.beltetix.quyouchat.router.ChatNavigator;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 话题动态
 */
public class QycTopicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null until initPages runs, which is why the indicator's getCount checks it for null.
     */
    protected List<String> tabTitles;
    private TextView titleTop, titleText;
    private View titleLayout, backButton;
    private TextView attendText, contentText;
    private SimpleDraweeView bgImage;
    private String topicId, topicTitle;
    private HeaderViewPager headerPager;
    /**
     * Index order matches the tabs: 0 and 1 are TopicFragment pages (hot, newest) and 2 is the
     * video page; the pager adapter, the header pager and onActivityResult all rely on that order.
     */
    private List<TopicPageFragment> fragments = new ArrayList<TopicPageFragment>();
    private ViewPager topPager, bottomPager;

    /**
     * A non-empty title gets a "#" prefix in both title views; a null or empty title clears both.
     * This runs once with the launch extras and again with the server data.
     */
    private void bindHeader(String title, String content, String attend, String img) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText("#" + title);
            titleTop.setText("#" + title);
        } else {
            titleText.setText("");
            titleTop.setText("");
        }
        contentText.setText(content);
        attendText.setText(attend);
        ImageLoader.displayImage(bgImage, img);
    }

    /**
     * Each inflated button opens the join-topic flow with the current topicId and topicTitle. It
     * is inflated without a parent because the bottom pager adapter attaches it.
     */
    private View createBottomButton(int position) {
        View view = LayoutInflater.from(this).inflate(LayoutRes.topic_bottom_btn_layout, null, false);
        View bottomButton = view.findViewById(IdRes.topic_detail_public);
        ImageView bottomIcon = view.findViewById(IdRes.topic_detail_public_icon);
        TextView bottomText = view.findViewById(IdRes.topic_detail_public_content);
        bottomIcon.setImageResource(DrawableRes.topic_public_dynamic);
        bottomText.setText("我要参加");
        bottomButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatNavigator.joinTopic(QycTopicDetailActivity.this, topicId, topicTitle);
            }
        }));
        return view;
    }

    /**
     * Builds the tab pages only on a successful response with data, so until then fragments is
     * empty and no pages are shown.
     */
    private void loadDetail() {
        Map<String, String> params = CommonUtils.getCommonParams();
        params.put("topic_id", topicId);
        HttpClient.request(ApiUrls.getUrl("/feed/topic/get"), params, new HttpCallback(TopicDetailResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse t) {
                TopicDetailResponse response = (TopicDetailResponse) t;
                if (response.getResult() == 1 && response.getData() != null) {
                    // The server tab is 1-based and a value of 0 or less falls back to the video
                    // tab. For example, tab 1 gives index 0 (hot), tab 3 gives 2, and tab 0 gives
                    // 2.
                    int tab = response.getData().getTab() > 0 ? response.getData().getTab() - 1 : 2;
                    initPages(tab);
                    bindHeader(response.getData().getName(), response.getData().getDesc(), response.getData().getAttend(), response.getData().getBg());
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Builds the tab strip over tabTitles, binds it to the given pager, and highlights the
     * starting position.
     */
    private void initIndicator(final ViewPager pager, MagicIndicator indicator, int position) {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dip2px(3));
                indicator.setLineWidth(ScreenUtil.dip2px(12));
                indicator.setRoundRadius(ScreenUtil.dip2px(2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // With a single tab the underline is drawn in a transparent color, so no indicator
                // line is visible.
                if (getCount() == 1) {
                    indicator.setColors(getResources().getColor(ColorRes.transparent));
                } else {
                    indicator.setColors(getResources().getColor(ColorRes.indicator_line_color));
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context) {
                    @Override
                    protected void onDraw(Canvas canvas) {
                        TextPaint tp = getPaint();
                        tp.setStrokeWidth(1.5f);
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);// stroke the glyphs so the title looks bold
                        super.onDraw(canvas);
                    }

                };
                titleView.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
                // Unselected titles shrink to 16/20 = 0.8 of full size, so a 20-size selected
                // title sits beside titles that look about 16.
                titleView.setMinScale((float)ScreenUtil.dip2px(16) / ScreenUtil.dip2px(20));
                titleView.setText(tabTitles.get(position));
                titleView.setTextSize(20);
                titleView.setNormalColor(getResources().getColor(ColorRes.gray_99));
                titleView.setSelectedColor(getResources().getColor(ColorRes.black_light_333333));
                titleView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap moves the content pager and the button pager together, so
                        // the two never show different tabs.
                        pager.setCurrentItem(position);
                        bottomPager.setCurrentItem(position);
                    }
                }));
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, pager);
        // The pager is already on the starting page before binding, so the strip is told directly
        // which tab to highlight.
        indicator.onPageSelected(position);


    }

    /**
     * Creates the titles, the three fragments and both pagers for the given starting tab index,
     * then wires the pagers, header scrolling and tab strip together.
     */
    private void initPages(int position) {
        tabTitles = new ArrayList<>();
        tabTitles.add("热门");
        tabTitles.add("最新");
        tabTitles.add("视频");

        fragments.add(TopicFragment.newInstance(topicId, true));
        fragments.add(TopicFragment.newInstance(topicId, false));
        fragments.add(TopicVideoFragment.newInstance(topicId));
        topPager = (ViewPager) findViewById(IdRes.topic_detail_viewpager);
        topPager.setAdapter(new TopicPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages attached at once.
        topPager.setOffscreenPageLimit(2);
        headerPager = (HeaderViewPager) findViewById(IdRes.topic_detail_parent);
        // The header pager scrolls the content of the current fragment; it is set here for the
        // starting page and reset on every page change below.
        headerPager.setCurrentScrollableContainer(fragments.get(position));
        topPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                headerPager.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        headerPager.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The scroll fraction fades the title bar in and the back button out; for example,
                // currentY 150 of maxY 300 gives 0.5 for both, and at or past maxY the bar is
                // fully shown and the button hidden.
                float phaX = currentY * 1.0f / maxY;
                if (phaX >= 1) {
                    titleLayout.setAlpha(1);
                    backButton.setAlpha(0);
                } else {
                    titleLayout.setAlpha(phaX);
                    backButton.setAlpha(1 - phaX);
                }
            }
        });

        bottomPager = (ViewPager) findViewById(IdRes.topic_bottom_btn_viewpager);
        // Three identical join buttons, one per tab, so the bottom pager has as many pages as the
        // top pager.
        ArrayList<View> bottomLayouts = new ArrayList<>();
        bottomLayouts.add(createBottomButton(0));
        bottomLayouts.add(createBottomButton(1));
        bottomLayouts.add(createBottomButton(2));
        BottomPagerAdapter bottomPagerAdapter = new BottomPagerAdapter(bottomLayouts);
        bottomPager.setAdapter(bottomPagerAdapter);

        // keep the bottom button pager in step with the content pager
        topPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The last page selected in the top pager, applied to the bottom pager once scrolling
            // settles.
            private int currentPosition;

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
                int width = bottomPager.getWidth();
                // The offset is measured from page zero, like the bottom pager's own scroll. For
                // example, with width 1080, index 1 and offset 0.25, the result is
                // 1350.
                int scroll = (int) (width * (index + positionOffset));
                // Scrolls only when the position differs, which skips redundant scrollTo calls.
                if (bottomPager.getScrollX() != scroll) {
                    bottomPager.scrollTo(scroll, 0);
                }
            }
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // The drag moves the bottom pager with scrollTo only, so when the drag ends its
                // current item is set to match the top pager's selected page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    bottomPager.setCurrentItem(currentPosition);
                }
            }
        });
        // Both pagers start on the same page so that the offset in onPageScrolled matches from the start.
        topPager.setCurrentItem(position);
        bottomPager.setCurrentItem(position);

        MagicIndicator indicator = (MagicIndicator) findViewById(IdRes.topic_detail_content_title_layout);
        // Created last so the tab strip binds to a pager that already has its adapter and starting
        // page.
        initIndicator(topPager, indicator, position);
    }


    /**
     * Launches the detail screen. The extra keys must match those read in onCreate, which shows
     * them in the header before the server data arrives.
     */
    public static void start(Context activity, String topic_id, String title, String content, String attend, String img) {
        Intent intent = new Intent(activity, QycTopicDetailActivity.class);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("attend", attend);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    /**
     * Serves the fragments list in tab order and never destroys pages.
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter {
        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The list is typed as TopicPageFragment, so each entry is cast back to a Fragment for
            // the pager.
            return (Fragment) fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are never destroyed so the fragments keep their state
        }
    }

    /**
     * Must run after setContentView; it only finds the header views and routes the back button to
     * onClick.
     */
    public void initView() {

        titleLayout = findViewById(IdRes.topic_detail_title_layout);
        backButton = findViewById(IdRes.topic_detail_back);
        titleTop = (TextView) findViewById(IdRes.topic_detail_title2);

        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        titleText = (TextView) findViewById(IdRes.topic_detail_title);
        attendText = (TextView) findViewById(IdRes.topic_detail_attend);
        contentText = (TextView) findViewById(IdRes.topic_detail_content);
        bgImage = (SimpleDraweeView) findViewById(IdRes.topic_detail_bg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 101 is forwarded only to the two TopicFragment pages at indexes 0 and
            // 1; the video page does not receive it.
            if (requestCode == 101) {
                ((TopicFragment) fragments.get(0)).handleActivityResult(data);
                ((TopicFragment) fragments.get(1)).handleActivityResult(data);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.topic_detail_back) {
            // Returns RESULT_OK with an empty intent to the caller.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_topic_detail_layout);
        // The topic id and title are kept in fields because the detail request and the join
        // buttons use them later.
        topicId = getIntent().getStringExtra("topic_id");
        topicTitle = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String attend = getIntent().getStringExtra("attend");
        String img = getIntent().getStringExtra("img");
        initView();
        // The header shows the launch extras at once, then loadDetail fetches fresh data and
        // builds the tab pages.
        bindHeader(topicTitle, content, attend, img);
        loadDetail();
    }

}
