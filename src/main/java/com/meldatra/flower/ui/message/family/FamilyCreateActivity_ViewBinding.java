/*
 * Wires FamilyCreateActivity's name row, cover row and create button to their handlers through
 * debouncing click listeners, finding them under a root view that defaults to the window's decor
 * view. unbind drops the activity and the three views after clearing their listeners, and throws
 * if it has already run.
 */
package com.meldatra.flower.ui.message.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public final class FamilyCreateActivity_ViewBinding implements Unbinder {
    public FamilyCreateActivity activity;
    public View nameHolderLayout;
    public View coverHolderLayout;
    public View createButton;

    @UiThread
    public FamilyCreateActivity_ViewBinding(FamilyCreateActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the activity first marks the binding as cleared for the check above, and the
            // listener clears that follow still need the views to be non-null.
            this.activity = null;

            this.nameHolderLayout.setOnClickListener(null);
            this.nameHolderLayout = null;

            this.coverHolderLayout.setOnClickListener(null);
            this.coverHolderLayout = null;

            this.createButton.setOnClickListener(null);
            this.createButton = null;
        }
    }

    @UiThread
    public FamilyCreateActivity_ViewBinding(final FamilyCreateActivity target, View source) {
        this.activity = target;

        this.nameHolderLayout = Utils.findRequiredView(source, R.id.ll_name_holder, "method 'editFamilyName'");
        this.nameHolderLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editFamilyName();
            }
        });

        this.coverHolderLayout = Utils.findRequiredView(source, R.id.ll_cover_holder, "method 'editFamilyCover'");
        this.coverHolderLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editFamilyCover();
            }
        });

        // tv_create resolves through the other R class while the two row ids use the imported R,
        // and the activity's layout must contain all three or findRequiredView throws.
        this.createButton = Utils.findRequiredView(source, com.funnychat.mask.R.id.tv_create, "method 'createFamilyClick'");
        this.createButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createFamilyClick();
            }
        });
    }
}
