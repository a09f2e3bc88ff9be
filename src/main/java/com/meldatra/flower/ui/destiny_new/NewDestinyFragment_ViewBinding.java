/*
 * Connects NewDestinyFragment to its layout: the constructor looks up each required view in
 * source, casts it into the fragment's field, and wires the filter text and the three random-match
 * buttons to setFilter and onViewClicked through debouncing click listeners. The four clickable
 * views are also kept here so that unbind can detach their listeners. unbind nulls the fragment's
 * view fields and this object's references, and may run only once.
 */
package com.meldatra.flower.ui.destiny_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.funnychat.mask.R;
import com.google.android.material.appbar.AppBarLayout;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AutoViewPagerInDestiny;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class NewDestinyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null means the bindings are gone.
     */
    public NewDestinyFragment target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    public View filterView;
    public View randomImChatView;
    public View randomAudioChatView;
    public View randomVideoChatView;
    @UiThread
    public NewDestinyFragment_ViewBinding(final NewDestinyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
        target.xtabTabs = Utils.findRequiredViewAsType(source, R.id.xtab_tabs, "field 'xtabTabs'", XTabLayout.class);
        target.vpHolder = Utils.findRequiredViewAsType(source, R.id.vp_holder, "field 'vpHolder'", ViewPager.class);
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
        // One lookup serves both as the tvFilter field and as the click source for setFilter.
        filterView = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_filter, "field 'tvFilter' and method 'setFilter'");
        target.tvFilter = Utils.castView(filterView, com.meldatra.flower.R.id.tv_filter, "field 'tvFilter'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives right after another one.
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setFilter();
            }
        });
        target.ivSaleEntrance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_sale_entrance, "field 'ivSaleEntrance'", ImageView.class);
        target.ivNewUserSignEntrance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_new_user_sign_entrance, "field 'ivNewUserSignEntrance'", ImageView.class);
        target.llEntranceHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_entrance_holder, "field 'llEntranceHolder'", LinearLayout.class);
        target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
        target.avpwdBanners = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.avpwd_banners, "field 'avpwdBanners'", AutoViewPagerInDestiny.class);
        target.rlHeaderHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_header_holder, "field 'rlHeaderHolder'", RelativeLayout.class);
        target.ablBar = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
        target.llFunctionHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_function_holder, "field 'llFunctionHolder'", LinearLayout.class);
        target.rlTabsHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_tabs_holder, "field 'rlTabsHolder'", RelativeLayout.class);
        target.ivFemaleDailyTaskEntrance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_female_daily_task_entrance, "field 'ivFemaleDailyTaskEntrance'", ImageView.class);
        // The three match buttons share onViewClicked, which tells them apart by id; they are not
        // stored on the fragment.
        randomImChatView = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_random_im_chat, "method 'onViewClicked'");
        randomImChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        randomAudioChatView = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_random_audio_chat, "method 'onViewClicked'");
        randomAudioChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        randomVideoChatView = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_random_video_chat, "method 'onViewClicked'");
        randomVideoChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDestinyFragment target = this.target;
        // A second unbind throws rather than clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that the check above catches any repeat call.
        this.target = null;

        target.pslState = null;
        target.xtabTabs = null;
        target.vpHolder = null;
        target.vBg = null;
        target.tvFilter = null;
        target.ivSaleEntrance = null;
        target.ivNewUserSignEntrance = null;
        target.llEntranceHolder = null;
        target.actBar = null;
        target.avpwdBanners = null;
        target.rlHeaderHolder = null;
        target.ablBar = null;
        target.llFunctionHolder = null;
        target.rlTabsHolder = null;
        target.ivFemaleDailyTaskEntrance = null;

        // Listeners are removed so the views stop calling into the fragment after unbinding.
        filterView.setOnClickListener(null);
        filterView = null;
        randomImChatView.setOnClickListener(null);
        randomImChatView = null;
        randomAudioChatView.setOnClickListener(null);
        randomAudioChatView = null;
        randomVideoChatView.setOnClickListener(null);
        randomVideoChatView = null;
    }
}
