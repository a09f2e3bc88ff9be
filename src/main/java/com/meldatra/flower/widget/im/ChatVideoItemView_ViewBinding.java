/*
 * Connects ChatVideoItemView's annotated fields to the views of its inflated layout and routes
 * taps on the thumbnail to imageDetail. The constructor looks up each view by id in the given
 * root. unbind clears those fields and the click listener so the item no longer holds the views,
 * and it may run only once.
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

public class ChatVideoItemView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public ChatVideoItemView target;

  /**
   * Held separately so unbind can remove the listener after the target's field has already been
   * cleared.
   */
  public View contentView;

  @UiThread
  public ChatVideoItemView_ViewBinding(ChatVideoItemView target) {
    // With no separate root, the item view itself is searched for its child views.
    this(target, target);
  }

  @UiThread
  public ChatVideoItemView_ViewBinding(final ChatVideoItemView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
    target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
    target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_data_item_content, "field 'chatDataItemContent' and method 'imageDetail'");
    target.chatDataItemContent = Utils.castView(view, R.id.chat_data_item_content, "field 'chatDataItemContent'", ImageView.class);
    contentView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap calls imageDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageDetail();
      }
    });
    target.chatDataItemSendState = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_state, "field 'chatDataItemSendState'", ImageView.class);
    target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    target.chatDataItemVideoLength = Utils.findRequiredViewAsType(source, R.id.chat_data_item_video_length, "field 'chatDataItemVideoLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVideoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatDataItemTimestamp = null;
    target.chatDataItemAvatar = null;
    target.chatDataItemName = null;
    target.chatDataItemContent = null;
    target.chatDataItemSendState = null;
    target.chatDataItemSendFailure = null;
    target.chatDataItemVideoLength = null;

    contentView.setOnClickListener(null);
    contentView = null;
  }
}
