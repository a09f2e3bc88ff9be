/*
 * Connects a FamilyChatGiftItemView's view fields to the views in its layout and releases them on
 * unbind. Each lookup is by resource id under the source view and must find a view of the stated
 * type, or binding fails. unbind can run only once: it clears the stored target before nulling the
 * fields, so a second call throws.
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

public class FamilyChatGiftItemView_ViewBinding implements Unbinder {
  public FamilyChatGiftItemView target;

  @UiThread
  public FamilyChatGiftItemView_ViewBinding(FamilyChatGiftItemView target) {
    // Uses the item view itself as the root to search, which suits views that inflated their
    // layout into themselves.
    this(target, target);
  }

  @UiThread
  public FamilyChatGiftItemView_ViewBinding(FamilyChatGiftItemView target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing or holds a view of
    // another type.
    target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
    target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
    target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
    target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyChatGiftItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatDataItemTimestamp = null;
    target.chatDataItemAvatar = null;
    target.chatDataItemName = null;
    target.chatDataItemContent = null;
    target.tvUserName = null;
    target.tvGiftNum = null;
  }
}
