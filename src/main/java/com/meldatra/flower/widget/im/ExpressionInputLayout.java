/*
 * Builds the expression picker panel: a ViewPager of grid pages with a tab strip kept in step with
 * it. The constructor inflates the layout and attaches a pager adapter over the shared pageViews
 * list. setPickers then appends the animoji category pages, when a listener is given, and after
 * them the emoji page. Each page is added together with one TabItem, so tab i describes page i.
 * Finally initTabs builds the strip from tabs and links strip and pager in both directions.
 */
package com.meldatra.flower.widget.im;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.AnimojiItemInfo;

import app.flower.common.adapter.ExpressionPagerAdapter;
import app.flower.common.ui.chat.expression.AnimojiAdapter;
import com.meldatra.flower.ui.message.expression.AnimojiPicker;
import app.flower.common.ui.chat.expression.EmojiAdapter;
import com.meldatra.flower.ui.message.expression.EmojiPicker;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.im.EmojiManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情输入视图
 */

public class ExpressionInputLayout extends RelativeLayout {

    /**
     * Grid columns per row: 7 on the emoji page, 4 on each animoji page.
     */
    public static final int EMOJI_SPAN_COUNT = 7;
    public static final int ANIMOJI_SPAN_COUNT = 4;

    @BindView(R.id.expression_view_pager)
    public ViewPager expressionViewPager;
    @BindView(R.id.expression_tablayout)
    public XTabLayout expressionTablayout;

    public AssetManager assets = null;
    /**
     * The pager adapter is built over this same list, so a page appears once it is added here and
     * notifyDataSetChanged is called.
     */
    public List<View> pageViews;//存储表情页面的list


    /**
     * One descriptor per page in pageViews, in the same order.
     */
    public List<TabItem> tabs = new ArrayList<>();
    public List<String> emojiNames;
    public ExpressionPagerAdapter pagerAdapter;

    public EmojiPicker.ExpressionSelectListener emojiListener;
    public AnimojiPicker.AnimojiSelectListener animojiListener;

    public ExpressionInputLayout(Context context) {
        this(context, null);
    }

    public ExpressionInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_expression_layout, this);
        // Binding must precede initPager, which uses expressionViewPager.
        ButterKnife.bind(view);
        initPager();
    }

    private void initPager() {
        pageViews = new ArrayList<>();
        pagerAdapter = new ExpressionPagerAdapter(pageViews);
        expressionViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Order sets page positions: animoji pages come first and the emoji page last, so with a null
     * animoji listener the emoji page sits alone at index 0; initTabs runs last so it sees every
     * tab.
     */
    public void setPickers(EmojiPicker.ExpressionSelectListener emojiListener, AnimojiPicker.AnimojiSelectListener animojiListener) {
        this.emojiListener = emojiListener;
        if (animojiListener != null) {
            this.animojiListener = animojiListener;
            loadAnimojiPages(animojiListener);
        }
        loadEmojiPages(emojiListener);
        initTabs();
    }

    public void loadEmojiPages(EmojiPicker.ExpressionSelectListener emojiListener) {
        emojiNames = new ArrayList<>();
        assets = getContext().getAssets();
        // If listing the assets fails, the empty list set above stays, so the emoji page and its
        // tab are still added but show no items.
        try {
            emojiNames = Arrays.asList(assets.list("emoticon"));//获取assets/emoticon目录下的所有文件及目录名
        } catch (IOException e) {
            e.printStackTrace();
        }

        RecyclerView view = new RecyclerView(getContext());
        EmojiAdapter adapter = new EmojiAdapter();
        adapter.setData(emojiNames, emojiListener);
        view.setAdapter(adapter);

        // Vertical grid of 7 columns; for example 30 emoji names fill 5 rows, 4 full and the last
        // holding 2.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), EMOJI_SPAN_COUNT);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(layoutManager);
        pageViews.add(view);
        // The emoji tab has a drawable icon with an empty URL and text, so initTabs takes its icon
        // branch.
        TabItem tab = new TabItem(R.mipmap.ic_emoji_switch, "", "");
        tabs.add(tab);
        pagerAdapter.notifyDataSetChanged();
    }

    public void loadAnimojiPages(AnimojiPicker.AnimojiSelectListener animojiListener) {
        String json = EmojiManager.getAnimojiConfig();
        LogUtils.log("ANIMOJI_CONFIG : " + json);
        // The config is a JSON array of categories parsed with fastjson; a null or empty result
        // returns early, adding no pages or tabs and skipping the notify call.
        List<AnimojiItemInfo> animojiItemInfoList = JSON.parseArray(json, AnimojiItemInfo.class);

        if (animojiItemInfoList == null || animojiItemInfoList.size() == 0) {
            return;
        }

        for (int i = 0; i < animojiItemInfoList.size(); i++) {
            AnimojiItemInfo animojiItemInfo = animojiItemInfoList.get(i);
            // Each category yields exactly one grid page and one tab.
            AnimojiItemInfo.AnimojiCategoryInfoBean animojiCategoryInfo = animojiItemInfo.getAnimoji_category_info();

            List<AnimojiItemInfo.AnimojiDetailInfoBean> animojiDetailInfoBeans = animojiItemInfo.getAnimoji_detail_info();

            //动态生成Animoji ViewPage
            RecyclerView view = new RecyclerView(getContext());

            AnimojiAdapter adapter = new AnimojiAdapter();
            adapter.setData(animojiDetailInfoBeans, animojiListener);

            view.setAdapter(adapter);

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), ANIMOJI_SPAN_COUNT);
            ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
            view.setLayoutManager(layoutManager);

            pageViews.add(view);

            // Animoji tabs pass 0 as the icon id, so initTabs shows the cover URL, or the name
            // when the URL is empty.
            TabItem tab = new TabItem(0, animojiCategoryInfo.getCover(), animojiCategoryInfo.getName());
            tabs.add(tab);
        }
        // One notify after the loop covers all category pages added.
        pagerAdapter.notifyDataSetChanged();
    }

    private void initTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tabItem = tabs.get(i);
            XTabLayout.Tab tab = expressionTablayout.newTab();
            tab.setCustomView(R.layout.view_expression_tab_item_layout);

            RelativeLayout itemLayout = (RelativeLayout) tab.getCustomView();
            ImageView imageView = itemLayout.findViewById(R.id.tab_item_img);
            TextView textView = itemLayout.findViewById(R.id.tab_item_text);

            // Priority is a drawable id above 0, then a non-empty URL, then non-empty text; when
            // all are empty, neither view's visibility is changed.
            if (tabItem.iconRes > 0) {
                imageView.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
                Glide.with(App.getAppContext()).load(tabItem.iconRes).into(imageView);
            } else {
                if (!TextUtils.isEmpty(tabItem.iconUrl)) {
                    imageView.setVisibility(VISIBLE);
                    textView.setVisibility(GONE);
                    Glide.with(App.getAppContext()).load(tabItem.iconUrl).into(imageView);
                } else if (!TextUtils.isEmpty(tabItem.text)) {
                    imageView.setVisibility(GONE);
                    textView.setVisibility(VISIBLE);
                    textView.setText(tabItem.text);
                }
            }

            // Inserting at i keeps tab positions equal to page positions.
            expressionTablayout.addTab(tab, i);
        }

        // Setting the custom view's selected state lets the tab item layout draw its selected
        // look.
        expressionTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                tab.select();
                if (tab.getCustomView() != null)
                    tab.getCustomView().setSelected(true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab.getCustomView() != null)
                    tab.getCustomView().setSelected(false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                if (null != tab.getCustomView()) {
                    tab.getCustomView().setSelected(true);
                }
            }
        });
        // These two listeners link pager and strip both ways: swiping a page selects its tab, and
        // tapping a tab moves the pager.
        expressionViewPager.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(expressionTablayout));
        expressionTablayout.addOnTabSelectedListener(new XTabLayout.ViewPagerOnTabSelectedListener(expressionViewPager));
    }

    /**
     * One tab's look: a drawable id (0 for none), an image URL, or a text label, used in that
     * priority by initTabs.
     */
    public class TabItem {
        public int iconRes;
        public String iconUrl;
        public String text;

        public TabItem(int iconRes, String iconUrl, String text) {
            this.iconRes = iconRes;
            this.iconUrl = iconUrl;
            this.text = text;
        }
    }

}
