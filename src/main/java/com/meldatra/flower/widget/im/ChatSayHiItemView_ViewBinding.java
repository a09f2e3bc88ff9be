/*
 * Connects the greeting chat row to its layout views: the constructor finds each required view by
 * ID, checks its type and stores it in the target's fields, and unbind() nulls them again. It
 * binds the same views as the red-envelope row without its envelope image, plus a local-extension
 * container.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.HackyTextView;
import com.meldatra.flower.widget.UserIconView;

public final class ChatSayHiItemView_ViewBinding implements Unbinder {
  /**
   * A null value after unbind() makes any later unbind() call throw.
   */
  public ChatSayHiItemView target;

  @UiThread
  public ChatSayHiItemView_ViewBinding(ChatSayHiItemView target) {
    // The target view is both the object receiving the fields and the root searched for child
    // views.
    this(target, target);
  }

  @UiThread
  public ChatSayHiItemView_ViewBinding(ChatSayHiItemView target, View source) {
    // Every lookup is required, so the layout must contain all eleven IDs with the listed types or
    // construction throws.
    this.target = target;

    target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
    target.chatDataItemSource = Utils.findRequiredViewAsType(source, R.id.chat_data_item_source, "field 'chatDataItemSource'", TextView.class);
    target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
    target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
    target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", HackyTextView.class);
    target.chatItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_item_cost_iv, "field 'chatItemCostIv'", ImageView.class);
    target.chatDataItemCostLl = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_ll, "field 'chatDataItemCostLl'", LinearLayout.class);
    target.chatDataItemCostTv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_tv, "field 'chatDataItemCostTv'", TextView.class);
    target.chatDataItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_iv, "field 'chatDataItemCostIv'", ImageView.class);
    // The local-extension container is bound here, so the greeting layout must include this ID.
    target.llLocalExtension = Utils.findRequiredViewAsType(source, R.id.ll_local_extension, "field 'llLocalExtension'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatSayHiItemView target = this.target;
    // Guard against a second unbind(), which would otherwise null fields of a row that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard catches any repeated call.
    this.target = null;

    target.chatDataItemTimestamp = null;
    target.chatDataItemSource = null;
    target.chatDataItemAvatar = null;
    target.chatDataItemName = null;
    target.chatDataItemSendFailure = null;
    target.chatDataItemContent = null;
    target.chatItemCostIv = null;
    target.chatDataItemCostLl = null;
    target.chatDataItemCostTv = null;
    target.chatDataItemCostIv = null;
    target.llLocalExtension = null;
  }
}
