/*
 * Binds the views of an image chat item onto ChatImageItemView and wires a tap on the thumbnail to
 * its imageDetail method. The constructor looks up each view by ID in the source and keeps the
 * content view as well, so unbind can remove the click listener it set. unbind clears the target,
 * nulls every field, then detaches the listener; a second unbind throws.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;

public class ChatImageItemView_ViewBinding implements Unbinder {
    public ChatImageItemView target;

    /**
     * Kept only so unbind can detach the click listener; the target's own field for this view is
     * nulled before that happens.
     */
    public View contentView;

    @UiThread
    public ChatImageItemView_ViewBinding(ChatImageItemView target) {
        // Searches the item view's own hierarchy for every ID.
        this(target, target);
    }

    @UiThread
    public ChatImageItemView_ViewBinding(ChatImageItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemSource = Utils.findRequiredViewAsType(source, R.id.chat_data_item_source, "field 'chatDataItemSource'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        // Fetched as a plain View first, because it is both a bound field and a click source;
        // castView then checks that it is an ImageView.
        contentView = Utils.findRequiredView(source, R.id.chat_data_item_content, "field 'chatDataItemContent' and method 'imageDetail'");
        target.chatDataItemContent = Utils.castView(contentView, R.id.chat_data_item_content, "field 'chatDataItemContent'", ImageView.class);
        // The debouncing listener ignores repeat taps that come in quick succession, so one burst
        // of taps opens the preview only once.
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds the constructor parameter rather than the field, so taps
                // reach the view until unbind removes the listener.
                target.imageDetail();
            }
        });
        target.chatDataItemSendState = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_state, "field 'chatDataItemSendState'", ImageView.class);
        target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
        target.chatItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_item_cost_iv, "field 'chatItemCostIv'", ImageView.class);
        target.chatDataItemCostLl = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_ll, "field 'chatDataItemCostLl'", LinearLayout.class);
        target.chatDataItemCostTv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_tv, "field 'chatDataItemCostTv'", TextView.class);
        target.chatDataItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_iv, "field 'chatDataItemCostIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatImageItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTimestamp = null;
        target.chatDataItemSource = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.chatDataItemContent = null;
        target.chatDataItemSendState = null;
        target.chatDataItemSendFailure = null;
        target.chatItemCostIv = null;
        target.chatDataItemCostLl = null;
        target.chatDataItemCostTv = null;
        target.chatDataItemCostIv = null;

        // The listener comes off after the fields are nulled, so no later tap can call imageDetail
        // on a view whose bound fields are now null.
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
