/*
 * Connects the system image-and-text card to its layout views and routes taps on its content
 * layout to turnToUrl(). The constructor stores each found view in the target's fields and
 * attaches a debounced click listener; unbind() nulls the fields and detaches that listener. A
 * second unbind() throws.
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
import com.meldatra.flower.widget.HackyTextView;

public class ChatSystemImgTextView_ViewBinding implements Unbinder {
    public ChatSystemImgTextView target;

    /**
     * Held only so unbind() can remove the listener it attached to the content layout.
     */
    public View contentLayoutView;

    @UiThread
    public ChatSystemImgTextView_ViewBinding(ChatSystemImgTextView target) {
        // The target view serves as the root that the child views are searched under.
        this(target, target);
    }

    @UiThread
    public ChatSystemImgTextView_ViewBinding(final ChatSystemImgTextView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemImageContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_image_content, "field 'chatDataItemImageContent'", ImageView.class);
        target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", HackyTextView.class);
        // Looked up as a plain View because it becomes both the typed layout field and the click
        // source; castView then checks it is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.chat_data_item_content_ll, "field 'chatDataItemContentLl' and method 'turnToUrl'");
        target.chatDataItemContentLl = Utils.castView(view, R.id.chat_data_item_content_ll, "field 'chatDataItemContentLl'", LinearLayout.class);
        contentLayoutView = view;
        // Setting this listener makes the layout clickable; the card's constructor later turns
        // that off when the message has no URL.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.turnToUrl();
            }
        });
        target.chatDataItemTvGo = Utils.findRequiredViewAsType(source, R.id.chat_data_item_tv_go, "field 'chatDataItemTvGo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSystemImgTextView target = this.target;
        // Throws if the bindings were already cleared, so unbind() is valid only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.chatDataItemTimestamp = null;
        target.chatDataItemImageContent = null;
        target.chatDataItemContent = null;
        target.chatDataItemContentLl = null;
        target.chatDataItemTvGo = null;
        // Removing the listener stops a tap on the released card from calling turnToUrl.
        contentLayoutView.setOnClickListener(null);
        contentLayoutView = null;
    }
}
