/*
 * Shows a contacts screen with three tabs over a ViewPager. ContactsPagerAdapter builds each page
 * from a title and a list-type code, and the tab strip is linked to the pager. The first page
 * comes from the "type" intent extra. Every page selection, including the initial one, records a
 * navigation node through saveNode. initData sets up the action bar, and onCreate discards saved
 * fragment state so the pages are always built fresh.
 */
package com.meldatra.flower.ui.message;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.funnychat.mask.R;
import com.meldatra.flower.base.BaseActivity;

import app.common.core.module.contacts.ContactsPagerAdapter;
import com.meldatra.flower.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {
    @BindView(R.id.xtab_tabs)
    public XTabLayout xtabTabs;
    @BindView(R.id.vp_holder)
    public ViewPager vpHolder;

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_contacts;
    }


    @Override
    public void initViews() {
        // The extra is a page index, not a list type, and it defaults to page 0.
        int tabIndex = getIntent().getIntExtra("type", 0);


        // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a list fragment.
        vpHolder.setOffscreenPageLimit(3);
        List<String> tabTitles = new ArrayList<>();
        List<Integer> tabTypes = new ArrayList<>();
        tabTitles.add(ResourceUtils.getString(com.meldatra.flower.R.string.friend));
        // Page order and type codes differ. Page 0 is type 0 (friend), page 1 is type 2 (fans) and
        // page 2 is type 1 (follow).
        tabTypes.add(0);
        tabTitles.add(ResourceUtils.getString(com.meldatra.flower.R.string.fans));
        tabTypes.add(2);
        tabTitles.add(ResourceUtils.getString(com.meldatra.flower.R.string.follow));
        tabTypes.add(1);

        ContactsPagerAdapter pagerAdapter = new ContactsPagerAdapter(getSupportFragmentManager(), this, tabTitles, tabTypes);
        vpHolder.setAdapter(pagerAdapter);

        xtabTabs.setupWithViewPager(vpHolder);
        // This runs after setupWithViewPager so the tab strip shows the requested page, and false
        // skips the scroll animation.
        vpHolder.setCurrentItem(tabIndex, false);

        // The page-change listener is added after setCurrentItem, so onPageSelected never fires
        // for the first page and the node is recorded here instead.
        updateTitleForPage(tabIndex);

        vpHolder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitleForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Labels follow page order (friend, fans, follow), matching the tab titles. Any position other
     * than 0 to 2 records nothing.
     */
    private void updateTitleForPage(int position) {
        switch (position) {
            case 0:
                saveNode("联系人", "联系人（好友）");
                break;
            case 1:
                saveNode("联系人", "联系人（粉丝）");
                break;
            case 2:
                saveNode("联系人", "联系人（关注）");
                break;
            default:
                break;

        }
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(com.meldatra.flower.R.color.white);
        mActionBar.setLeftIcon(com.meldatra.flower.R.mipmap.back_black);
        mActionBar.setTitle(com.meldatra.flower.R.string.contacts);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the saved fragment state before super.onCreate stops the FragmentManager from
        // restoring old page fragments, so the adapter built in initViews creates new ones.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
    }
}
