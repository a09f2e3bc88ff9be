/*
 * Hosts three swipeable lists (close friends, follows and fans) in a ViewPager with a tab row and
 * a sliding underline, and adds a group-send select mode and a sort menu for the close-friends
 * page. onCreate wires the views, builds the pages, then picks the starting tab from the "fans"
 * intent extra. Tab taps and page swipes both end in selectTab, which recolors the tabs and shows
 * the top-right controls only on page 0. Group send asks the server first, and a positive count
 * turns on a select mode in the first fragment. The visible cancel text marks that mode, and
 * resetTitleMode, back, any OK activity result or leaving page 0 turn it off.
 */
package com.beltetix.quyouchat.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.IMSendMultiResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ScreenSize;
import com.beltetix.quyouchat.ui.contact.FansListFragment;
import com.beltetix.quyouchat.ui.contact.FollowListFragment;
import com.beltetix.quyouchat.ui.contact.close.CloseFriendListFragment;
import com.beltetix.quyouchat.ui.dialog.SortMenuDialog;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注和联系人列表
 *
 */
public class QycFollowAndFansListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private View backView;
    private TextView leftText;
    private TextView rightText;
    private TextView followTab;
    private TextView fansTab;
    private TextView closeTab;
    private ViewPager viewPager;
    private ImageView rightImage;
    private RelativeLayout rightLayout;
    private View lineView;
    /**
     * lineWidth is the underline's width read from its layout params, and tabWidth is an equal
     * share of the screen width per tab, so both are in pixels.
     */
    private int lineWidth, tabWidth;

    SortMenuDialog menuDialog;

    /**
     * Page order is fixed: index 0 is close friends, 1 is follows and 2 is fans. tabViews, the
     * click handler and the intent mapping use the same indices, and several methods cast index 0
     * to CloseFriendListFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView[] tabViews = new TextView[3];
    /**
     * The value -1 means no tab is chosen yet, so the first selectTab call has no previous tab to
     * grey out and is never skipped as a repeat.
     */
    private int selectedTab = -1;

    /**
     * Fills the page list and attaches the adapter and swipe listener. It must run after initView,
     * which looks up viewPager.
     */
    private void init() {
        CloseFriendListFragment closeListFragment = new CloseFriendListFragment();
        FollowListFragment followListFragment = new FollowListFragment();
        FansListFragment fansListFragment = new FansListFragment();

        fragments.add(closeListFragment);
        fragments.add(followListFragment);
        fragments.add(fansListFragment);

        viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager()));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) lineView
                        .getLayoutParams();
                // Centers the underline within the tab at position and slides it by the swipe
                // fraction. For example, a 1080-pixel screen gives tabWidth 360. With lineWidth 60
                // the start is 180 - 30 = 150, and halfway from page 1 to page 2 the margin is 150
                // + 360 + 0.5 * 360 = 690.
                layoutParams.leftMargin = (int) ((tabWidth / 2 - lineWidth / 2) + position * tabWidth + tabWidth
                        * positionOffset);
                lineView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through selectTab so the tab colors and header controls match what a
                // tap would set.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initView() {
        titleView = (TextView) findViewById(IdRes.top_title);
        titleView.setText(getResources().getString(StringRes.follow_and_contacts));
        backView = findViewById(IdRes.top_back);
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.top_divide).setVisibility(View.GONE);
        leftText = (TextView) findViewById(IdRes.top_left_text);
        leftText.setText("取消");
        leftText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rightText = (TextView) findViewById(IdRes.top_right_text);
        rightText.setText("群发");
        rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rightLayout = (RelativeLayout) findViewById(IdRes.top_right);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rightImage = (ImageView) findViewById(IdRes.top_right_img);
        rightImage.setImageResource(DrawableRes.order);
        viewPager = (ViewPager) findViewById(IdRes.follow_and_fans_match_list_vp);
        // With three pages, a limit of two keeps every page alive beside the current one, so each
        // list keeps its state when switching tabs.
        viewPager.setOffscreenPageLimit(2);

        lineView = findViewById(IdRes.follow_and_fans_line_view);
        lineWidth = ((LinearLayout.LayoutParams) lineView.getLayoutParams()).width;
        // This is integer division, so a 1080-pixel screen gives 360 per tab.
        tabWidth = ScreenSize.screenWidth / tabViews.length;

        fansTab = (TextView) findViewById(IdRes.tab_fans);
        followTab = (TextView) findViewById(IdRes.tab_follow);
        closeTab = (TextView) findViewById(IdRes.tab_close);

        closeTab.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        fansTab.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        followTab.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Array order follows the fragment order, not the order in which the views were looked up.
        tabViews[0] = closeTab;
        tabViews[1] = followTab;
        tabViews[2] = fansTab;
    }

    /**
     * The visible cancel text marks select mode. Returns true only when that mode was on and has
     * now been turned off, so callers can tell whether anything changed.
     */
    private boolean resetTitleMode() {
        if (leftText.getVisibility() == View.VISIBLE && fragments.size() > 0) {
            titleView.setText(getResources().getString(StringRes.follow_and_contacts));
            backView.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            ((CloseFriendListFragment) fragments.get(0)).setSelectMode(false, 0);
            return true;
        }

        return false;
    }

    /**
     * 群发
     */
    private void sendMultiMessage() {
        // The request carries only the common base parameters.
        HashMap<String, String> paramsMap = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.buildUrl("/social/im/send_multi"), paramsMap, new HttpCallback(IMSendMultiResponse.class) {

            @Override
            public void onFailure(Throwable t) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                // A result of 1 counts as success, and any other result shows the server's
                // message.
                if (baseResponse.getResult() == 1) {
                    IMSendMultiResponse response = (IMSendMultiResponse) baseResponse;
                    // getData is passed on as the selection count. Zero or less leaves the page
                    // unchanged and shows no toast.
                    if (fragments.size() > 0 && response.getData() > 0) {
                        titleView.setText("选择密友");
                        backView.setVisibility(View.GONE);
                        leftText.setVisibility(View.VISIBLE);
                        ((CloseFriendListFragment) fragments.get(0)).setSelectMode(true, response.getData());
                    }
                } else {
                    CommonUtils.showToast(baseResponse.getMsg());
                }
            }
        });
    }

    private void selectTab(int position) {
        // This early return is needed because setCurrentItem below fires onPageSelected, which
        // calls back here. selectedTab is updated first, so that nested call returns at once.
        if (position == selectedTab) {
            return;
        }

        if (selectedTab >= 0) {
            tabViews[selectedTab].setTextColor(getResources().getColor(ColorRes.color_grey_999999));
        }
        tabViews[position].setTextColor(getResources().getColor(ColorRes.color_black_333333));
        selectedTab = position;
        viewPager.setCurrentItem(position, true);

        // Group send is offered only to user type 2 and only on page 0. The sort button shows for
        // every user on page 0.
        if (position == 0) {
            if (AppSession.getInstance().getUserType() == 2) {
                rightText.setVisibility(View.VISIBLE);

            } else {
                rightText.setVisibility(View.GONE);

            }
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            // Leaving page 0 also exits select mode, so the mode does not stay on while its page
            // is out of view.
            resetTitleMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, whatever the request code, ends select mode.
        if (resultCode == Activity.RESULT_OK) {
            resetTitleMode();
        }
    }

    @Override
    public void onBackPressed() {
        // On page 0 in select mode, the first back press only leaves that mode. Otherwise the
        // activity closes.
        if (selectedTab == 0 && resetTitleMode()) {
            return;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.tab_fans) {
            selectTab(2);
        } else if (id == IdRes.tab_follow) {
            selectTab(1);
        } else if (id == IdRes.tab_close) {
            selectTab(0);
        } else if (id == IdRes.top_right_text) {// 群发
            sendMultiMessage();
        } else if (id == IdRes.top_left_text) {// 取消
            resetTitleMode();
        } else if (id == IdRes.top_right) {// 排序
            // The dialog and its listener are built on the first tap and reused on later taps.
            if (menuDialog == null) {
                menuDialog = new SortMenuDialog(this);
                menuDialog.setOnSortListener(new SortMenuDialog.OnSortListener() {

                    @Override
                    public void onSort(boolean sorted) {
                        menuDialog.dismiss();
                        // The sort choice is forwarded only to the close-friends page.
                        if (fragments.size() > 0) {
                            ((CloseFriendListFragment) fragments.get(0)).sortList(sorted);
                        }
                    }
                });
            }

            menuDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_follow_and_fans_list);

        // An extra of "1", "2" or "3" opens tab 0, 1 or 2. A missing, empty or other value falls
        // through to tab 0.
        String selectTabType = getIntent().getStringExtra("fans");

        // initView must come first, since init and selectTab both use the views it finds.
        initView();
        init();

        if (!TextUtils.isEmpty(selectTabType)) {
            if ("1".equals(selectTabType)) {
                selectTab(0);
                return;
            }

            if ("2".equals(selectTabType)) {
                selectTab(1);
                return;
            }

            if ("3".equals(selectTabType)) {
                selectTab(2);
                return;
            }
        }

        selectTab(0);
    }

    /**
     * Serves pages straight from the shared fragments list, so the page count and order follow
     * that list.
     */
    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // Pages are kept alive; nothing is destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
