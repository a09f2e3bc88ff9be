/*
 * Builds the dynamics screen: a tab bar over a view pager with three list pages (follow,
 * recommended, nearby), a header background, and a publish button. The host activity is kept in a
 * plain field. newInstance sets it, and setupViews falls back to getActivity() when it is still
 * null. onCreateView inflates the layout and binds the views before setupViews runs, because
 * setupViews reads every bound view. The nested PagerAdapter turns each page position into a list
 * type and hands the same activity to each page it creates.
 */
package com.meldatra.flower.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.FragmentPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.qiyukf.unicorn.widget.ViewPagerFixed;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.ui.MainActivity;

import lib.app.core.base.BaseFragment;
import lib.app.core.ui.dynamic.DynamicListFragment;
import lib.app.core.widget.SafeClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 动态广场页面
 */
public class DynamicFragment extends BaseFragment {

    @BindView(com.funnychat.mask.R.id.xtab_tabs)
    public XTabLayout xtabTabs;
    @BindView(com.funnychat.mask.R.id.vp_holder)
    public ViewPagerFixed vpHolder;
    @BindView(com.meldatra.flower.R.id.tv_publish_dynamic)
    public TextView tvPublishDynamic;
    @BindView(com.funnychat.mask.R.id.v_bg)
    public View vBg;

    /**
     * Host activity, cast to BaseActivity. It is read by the publish button and passed to every
     * list page, so it must be set before setupViews finishes.
     */
    public BaseActivity activity ;


    private void setupViews() {
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        // The header height is 180dp plus the status bar height. For example, at density 3 with a
        // 72px status bar, this gives 540 + 72 = 612px.
        ViewGroup.LayoutParams layoutParams = vBg.getLayoutParams() ;
        layoutParams.height =
                AutoSizeUtils.dp2px(activity,180f)
                        + ScreenUtils.getStatusBarHeight() ;
        vBg.setLayoutParams(layoutParams);
        // The child fragment manager makes the three list pages children of this fragment rather
        // than of the activity.
        PagerAdapter adapter = new PagerAdapter(activity,getChildFragmentManager()) ;
        // With only three pages, a limit of 3 keeps every page alive while the user switches tabs.
        vpHolder.setOffscreenPageLimit(3);
        vpHolder.setAdapter(adapter);
        // This is called after setAdapter so that the tabs take their labels from getPageTitle.
        xtabTabs.setupWithViewPager(vpHolder);
        //默认推荐
        vpHolder.setCurrentItem(1,false);
        tvPublishDynamic.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                reportEvent("动态广场", "动态发布");
                // This uses the activity given to newInstance, or after the system recreated the
                // fragment, its host from getActivity().
                getActivityOf(DynamicFragment.this).requestStorageThenPick();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        // The unbinder is handed to the base class so it can be released later. Binding must come
        // before setupViews, which dereferences the bound views.
        setUnbinder(ButterKnife.bind(this, rootView));
        setupViews();
        return rootView;
    }

    /**
     * Supplies one list page per title, and uses the titles array for both the page count and the
     * tab labels.
     */
    public static class PagerAdapter extends FragmentPagerAdapter{

        public String[] titles = new String[]{
                "关注","推荐","附近"
        };
        public BaseActivity activity ;

        public PagerAdapter(BaseActivity activity ,@NonNull FragmentManager fm) {
            super(fm);
            this.activity = activity ;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Maps a position to a list type: 0 → 1, 1 → 3, and any other position → 2.
            int type = 2 ;
            if (position == 0) {//关注
                type = 1 ;
            } else if (position == 1) {//推荐
                type = 3 ;
            } else {//附近
                type = 2 ;
            }
            return DynamicListFragment.Companion.newInstance(activity, type);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Returns the stored field as it is, with no fallback to getActivity().
     */
    public static BaseActivity getActivityOf(DynamicFragment fragment) {
        return fragment.activity ;
    }

    /**
     * The activity is stored in a plain field, not in the fragment arguments; a fragment the
     * system recreates takes its host instead.
     */
    public static DynamicFragment newInstance(MainActivity activity) {
        DynamicFragment fragment = new DynamicFragment() ;
        fragment.activity = activity ;
        return fragment ;
    }

}
