/*
 * Connects ChatSystemTextItemView's annotated fields to views found under a root view and clears
 * them again on unbind. The timestamp and button views are required, so a missing id fails the
 * bind. The content view is optional and is left null when the layout lacks it.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.HackyTextView;

public class ChatSystemTextItemView_ViewBinding implements Unbinder {
    public ChatSystemTextItemView target;

    @UiThread
    public ChatSystemTextItemView_ViewBinding(ChatSystemTextItemView target) {
        // Uses the target itself as the root in which the views are searched.
        this(target, target);
    }

    @UiThread
    public ChatSystemTextItemView_ViewBinding(ChatSystemTextItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        // Optional lookup: yields null instead of failing when the id is absent.
        target.chatDataItemContent = Utils.findOptionalViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", HackyTextView.class);
        target.chatDataItemTvGo = Utils.findRequiredViewAsType(source, R.id.chat_data_item_tv_go, "field 'chatDataItemTvGo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSystemTextItemView target = this.target;
        // A second unbind call fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this view's references to the child views.
        target.chatDataItemTimestamp = null;
        target.chatDataItemContent = null;
        target.chatDataItemTvGo = null;
    }
}
