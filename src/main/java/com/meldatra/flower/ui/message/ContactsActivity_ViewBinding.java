/*
 * Assigns ContactsActivity's tab layout and view pager by looking up their ids under a root view,
 * then nulls both fields in unbind. By default the root is the window's decor view. unbind clears
 * its own target reference first, so a second call throws.
 */
package com.meldatra.flower.ui.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.androidkun.xtablayout.XTabLayout;
import com.funnychat.mask.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    public ContactsActivity target;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target) {
        // The decor view is only searchable once the activity's layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
        this.target = target;

        target.xtabTabs = Utils.findRequiredViewAsType(source, R.id.xtab_tabs, "field 'xtabTabs'", XTabLayout.class);
        target.vpHolder = Utils.findRequiredViewAsType(source, R.id.vp_holder, "field 'vpHolder'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xtabTabs = null;
        target.vpHolder = null;
    }
}
