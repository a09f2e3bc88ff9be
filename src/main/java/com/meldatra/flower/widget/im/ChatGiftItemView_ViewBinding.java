/*
 * Binds the seven views of a gift chat item onto the fields of ChatGiftItemView and clears them on
 * unbind. ButterKnife.bind finds this class for a ChatGiftItemView by its name. Every lookup is
 * required, so both gift layouts must contain all seven IDs with matching view types.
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

public class ChatGiftItemView_ViewBinding implements Unbinder {
    /**
     * Non-null while the views are bound; unbind sets it to null before it clears the fields, so a
     * repeated unbind throws.
     */
    public ChatGiftItemView target;

    @UiThread
    public ChatGiftItemView_ViewBinding(ChatGiftItemView target) {
        // Searches the item view's own hierarchy, which is how ButterKnife.bind(view) in
        // ChatGiftItemView reaches this binding.
        this(target, target);
    }

    @UiThread
    public ChatGiftItemView_ViewBinding(ChatGiftItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", ImageView.class);
        target.chatDataItemGiftNum = Utils.findRequiredViewAsType(source, R.id.chat_data_item_gift_num, "field 'chatDataItemGiftNum'", TextView.class);
        target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
        // A missing ID or a wrong view class in any of these lookups throws, and the error names
        // the field from the quoted description.
        target.giftTips = Utils.findRequiredViewAsType(source, R.id.gift_tips, "field 'giftTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGiftItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTimestamp = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.chatDataItemContent = null;
        target.chatDataItemGiftNum = null;
        target.chatDataItemSendFailure = null;
        target.giftTips = null;
    }
}
