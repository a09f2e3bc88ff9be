/*
 * Links six views of a ChatExpressionItemView to its fields by looking them up in a source view,
 * and nulls them again in unbind. The one-argument constructor uses the target itself as the
 * source view. A missing view or one of the wrong type makes findRequiredViewAsType throw during
 * construction. Because this class is not final and unbind is marked @CallSuper, a subclass that
 * overrides unbind must call the superclass version.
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

public class ChatExpressionItemView_ViewBinding implements Unbinder {
    public ChatExpressionItemView target;

    @UiThread
    public ChatExpressionItemView_ViewBinding(ChatExpressionItemView target) {
        this(target, target);
    }

    @UiThread
    public ChatExpressionItemView_ViewBinding(ChatExpressionItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", ImageView.class);
        target.chatDataItemSendState = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_state, "field 'chatDataItemSendState'", ImageView.class);
        target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatExpressionItemView target = this.target;
        // unbind works only once: target is cleared right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTimestamp = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.chatDataItemContent = null;
        target.chatDataItemSendState = null;
        target.chatDataItemSendFailure = null;
    }
}
