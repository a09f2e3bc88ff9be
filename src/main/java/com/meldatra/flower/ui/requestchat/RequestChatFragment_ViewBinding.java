/*
 * Assigns RequestChatFragment's four @BindView fields from the fragment's inflated root view and
 * clears them again on unbind. onCreateView passes that root and gives the returned Unbinder to
 * the base class. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.meldatra.flower.ui.requestchat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class RequestChatFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind finds null and throws.
     */
    public RequestChatFragment target;

    @UiThread
    public RequestChatFragment_ViewBinding(RequestChatFragment target, View source) {
        this.target = target;
        target.vpHolder = Utils.findRequiredViewAsType(source, R.id.vp_holder, "field 'vpHolder'", ViewPager.class);
        target.rlRequestBtn = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_request_btn, "field 'rlRequestBtn'", LinearLayout.class);
        target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
        // vBg is a plain View, so only its presence is checked and no type cast is made.
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestChatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before its fields, and the local copy is still used to
        // null them.
        this.target = null;
        target.vpHolder = null;
        target.rlRequestBtn = null;
        target.pslState = null;
        target.vBg = null;
    }
}
