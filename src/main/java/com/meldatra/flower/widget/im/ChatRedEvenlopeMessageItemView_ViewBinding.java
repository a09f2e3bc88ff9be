/*
 * Connects the red-envelope chat row to its layout views: the constructor finds each required view
 * by ID, checks its type and stores it in the target's public fields, and unbind() nulls them. No
 * click listeners are attached, so unbind() only clears fields.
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

public final class ChatRedEvenlopeMessageItemView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  public ChatRedEvenlopeMessageItemView target;

  @UiThread
  public ChatRedEvenlopeMessageItemView_ViewBinding(ChatRedEvenlopeMessageItemView target) {
    // Uses the target itself as the root that the views are searched under.
    this(target, target);
  }

  @UiThread
  public ChatRedEvenlopeMessageItemView_ViewBinding(ChatRedEvenlopeMessageItemView target,
      View source) {
    // Every lookup below is required, so a missing ID or a wrong view type in the layout throws
    // while the row is being built.
    this.target = target;

    target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
    target.chatDataItemSource = Utils.findRequiredViewAsType(source, R.id.chat_data_item_source, "field 'chatDataItemSource'", TextView.class);
    target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
    target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
    target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    target.chatDataItemRedEvenlope = Utils.findRequiredViewAsType(source, R.id.chat_data_item_red_evenlope, "field 'chatDataItemRedEvenlope'", ImageView.class);
    // The content view must be a HackyTextView, not just any TextView, or the type check fails.
    target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", HackyTextView.class);
    // Both chatItemCostIv and chatDataItemCostIv are bound, and they come from two different
    // layout IDs.
    target.chatItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_item_cost_iv, "field 'chatItemCostIv'", ImageView.class);
    target.chatDataItemCostLl = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_ll, "field 'chatDataItemCostLl'", LinearLayout.class);
    target.chatDataItemCostTv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_tv, "field 'chatDataItemCostTv'", TextView.class);
    target.chatDataItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_iv, "field 'chatDataItemCostIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRedEvenlopeMessageItemView target = this.target;
    // Unbinding twice throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so the guard above catches any repeated call.
    this.target = null;

    target.chatDataItemTimestamp = null;
    target.chatDataItemSource = null;
    target.chatDataItemAvatar = null;
    target.chatDataItemName = null;
    target.chatDataItemSendFailure = null;
    target.chatDataItemRedEvenlope = null;
    target.chatDataItemContent = null;
    target.chatItemCostIv = null;
    target.chatDataItemCostLl = null;
    target.chatDataItemCostTv = null;
    target.chatDataItemCostIv = null;
  }
}
