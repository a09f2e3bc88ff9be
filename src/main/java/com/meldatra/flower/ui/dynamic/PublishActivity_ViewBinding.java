/*
 * Binds six view fields of PublishActivity and attaches debounced click listeners to the publish
 * button, the privacy selector and the back view. Every listener forwards to onViewClicked. The
 * three clicked views are kept so unbind can detach their listeners after it nulls the fields.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.IconTextButton;

public class PublishActivity_ViewBinding implements Unbinder {
    public PublishActivity target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    public View publishButtonView;
    public View privacySelectorView;
    public View leftButtonView;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity publishActivity) {
        // The window's decor view is the search root, so ids anywhere in the activity layout are
        // found.
        this(publishActivity, publishActivity.getWindow().getDecorView());
    }

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rvPhotoList'", RecyclerView.class);
        // The description names both the field and the method so that a lookup failure reports
        // both uses.
        View view = Utils.findRequiredView(source, R.id.itb_publish_btn, "field 'itbPublishBtn' and method 'onViewClicked'");
        target.itbPublishBtn = Utils.castView(view, R.id.itb_publish_btn, "field 'itbPublishBtn'", IconTextButton.class);
        publishButtonView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not
        // publish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_privacy_content_selector, "field 'tvPrivacyContentSelector' and method 'onViewClicked'");
        target.tvPrivacyContentSelector = Utils.castView(view, com.meldatra.flower.R.id.tv_privacy_content_selector, "field 'tvPrivacyContentSelector'", TextView.class);
        privacySelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.llAddCircle = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_add_circle, "field 'llAddCircle'", LinearLayout.class);
        target.tvSelectCircleName = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_select_circle_name, "field 'tvSelectCircleName'", TextView.class);

        // The back view has no field; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInput = null;
        target.rvPhotoList = null;
        target.itbPublishBtn = null;
        target.tvPrivacyContentSelector = null;
        target.llAddCircle = null;
        target.tvSelectCircleName = null;

        // Clearing the listeners stops the views from holding the activity through the click
        // handlers.
        publishButtonView.setOnClickListener(null);
        publishButtonView = null;
        privacySelectorView.setOnClickListener(null);
        privacySelectorView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
