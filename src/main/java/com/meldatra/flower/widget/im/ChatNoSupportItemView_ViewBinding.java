/*
 * Connects the unsupported-message chat row to its layout views and disconnects them again. The
 * constructor looks up each view in the source view by ID and writes it into the target's public
 * fields; unbind() nulls the same fields and can run once per binding.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;

public class ChatNoSupportItemView_ViewBinding implements Unbinder {
    public ChatNoSupportItemView target;

    @UiThread
    public ChatNoSupportItemView_ViewBinding(ChatNoSupportItemView target) {
        // With a single argument the target view is also the root that the child views are
        // searched under.
        this(target, target);
    }

    @UiThread
    public ChatNoSupportItemView_ViewBinding(ChatNoSupportItemView target, View source) {
        this.target = target;

        // Required lookups throw at construction if the ID is missing from the inflated layout or
        // has another type, so a layout change shows up at once instead of as a later null.
        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        // Content is the one optional view: if the layout has no such ID the field is left null,
        // so code that reads chatDataItemContent must check for null.
        target.chatDataItemContent = Utils.findOptionalViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", TextView.class);
        target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatNoSupportItemView target = this.target;
        // A second unbind() call finds target already null and throws, so each binding may be
        // unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes the guard above trip on any later call, even though the
        // fields below are cleared afterwards.
        this.target = null;
        target.chatDataItemTimestamp = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.chatDataItemContent = null;
        target.chatDataItemSendFailure = null;
    }
}
