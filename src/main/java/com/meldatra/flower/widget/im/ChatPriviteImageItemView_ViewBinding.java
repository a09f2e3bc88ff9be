/*
 * Connects the image chat row to its layout views and routes taps on the image to imageDetail().
 * The constructor writes each found view into the target's fields and attaches a debounced click
 * listener to the content view; unbind() nulls the fields and detaches that listener. unbind() may
 * be called once per binding.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;

public class ChatPriviteImageItemView_ViewBinding implements Unbinder {
    public ChatPriviteImageItemView target;

    /**
     * Held only so unbind() can remove the click listener it attached.
     */
    public View contentView;

    @UiThread
    public ChatPriviteImageItemView_ViewBinding(ChatPriviteImageItemView target) {
        this(target, target);
    }

    @UiThread
    public ChatPriviteImageItemView_ViewBinding(final ChatPriviteImageItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        // The content view is looked up as a plain View first, because it gets both the typed
        // field and the click listener; castView then checks it is an ImageView.
        View view = Utils.findRequiredView(source, R.id.chat_data_item_content, "field 'chatDataItemContent' and method 'imageDetail'");
        target.chatDataItemContent = Utils.castView(view, R.id.chat_data_item_content, "field 'chatDataItemContent'", ImageView.class);
        contentView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap does not call imageDetail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageDetail();
            }
        });
        target.chatDataItemSendState = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_state, "field 'chatDataItemSendState'", ImageView.class);
        target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPriviteImageItemView target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.chatDataItemTimestamp = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.chatDataItemContent = null;
        target.chatDataItemSendState = null;
        target.chatDataItemSendFailure = null;

        // Detaching the listener stops a later tap on the content view from calling imageDetail on
        // the unbound row.
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
