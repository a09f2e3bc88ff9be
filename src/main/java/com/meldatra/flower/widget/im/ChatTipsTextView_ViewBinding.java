/*
 * Binds ChatTipsTextView's single tip field to its view under a root view and clears it on unbind.
 * The view is required, so a layout without the id fails at bind time.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class ChatTipsTextView_ViewBinding implements Unbinder {
    public ChatTipsTextView target;

    @UiThread
    public ChatTipsTextView_ViewBinding(ChatTipsTextView target) {
        // Uses the target itself as the root in which the view is searched.
        this(target, target);
    }

    @UiThread
    public ChatTipsTextView_ViewBinding(ChatTipsTextView target, View source) {
        this.target = target;

        target.chatDataItemTips = Utils.findRequiredViewAsType(source, R.id.chat_data_item_tips, "field 'chatDataItemTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTipsTextView target = this.target;
        // A second unbind call fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTips = null;
    }
}
