/*
 * Looks up img_back under the given root, or under the window's decor view, and sends its
 * debounced taps to finishActivity; unbind clears the listener and both references and throws on a
 * second call.
 */
package com.meldatra.flower.ui.message.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.meldatra.flower.R;

/**
 * Connects only the back view of FamilySearchActivity, which finishes the activity when tapped.
 */
public final class FamilySearchActivity_ViewBinding implements Unbinder {
    public FamilySearchActivity activity;
    public View cancelButton;

    @UiThread
    public FamilySearchActivity_ViewBinding(FamilySearchActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            // Removing the listener drops its captured reference to the activity, so the view can
            // no longer finish it after unbind.
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
    }

    @UiThread
    public FamilySearchActivity_ViewBinding(final FamilySearchActivity target, View source) {
        this.activity = target;
        // If the layout lacks img_back, construction throws IllegalStateException whose message
        // names the finishActivity method.
        this.cancelButton = Utils.findRequiredView(source, R.id.img_back, "method 'finishActivity'");
        this.cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishActivity();
            }
        });
    }
}
