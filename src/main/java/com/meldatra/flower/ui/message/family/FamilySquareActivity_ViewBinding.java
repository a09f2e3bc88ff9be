/*
 * Binds three tappable views of FamilySquareActivity, each through a debouncing click listener
 * that calls the matching activity method: a back layout that finishes the activity, a search
 * button and a create-family button. The two-argument constructor finds them under a root view and
 * fails at the first missing id. unbind clears the listeners and references once and throws if
 * called again.
 */
package com.meldatra.flower.ui.message.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.funnychat.mask.R;

public final class FamilySquareActivity_ViewBinding implements Unbinder {
    public FamilySquareActivity activity;
    public View backLayout;
    public View searchButton;
    public View createFamilyButton;

    @UiThread
    public FamilySquareActivity_ViewBinding(FamilySquareActivity activity) {
        // The decor view spans the whole window, so construction must follow setContentView for
        // the three ids to be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            this.backLayout.setOnClickListener(null);
            this.backLayout = null;
            this.searchButton.setOnClickListener(null);
            this.searchButton = null;
            this.createFamilyButton.setOnClickListener(null);
            this.createFamilyButton = null;
        }
    }

    @UiThread
    public FamilySquareActivity_ViewBinding(final FamilySquareActivity target, View source) {
        this.activity = target;
        // rl_left, the same id the family chat binding uses for its left layout, serves here as
        // the back control and is routed to finishActivity.
        this.backLayout = Utils.findRequiredView(source, R.id.rl_left, "method 'finishActivity'");
        this.backLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishActivity();
            }
        });
        // These two ids come from com.meldatra.flower.R, while rl_left comes from the imported R.
        this.searchButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_search, "method 'searchClick'");
        this.searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchClick();
            }
        });
        this.createFamilyButton = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_create_family, "method 'createFamilyClick'");
        this.createFamilyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createFamilyClick();
            }
        });
    }
}
