/*
 * Connects ChatVoiceItemView's twelve annotated fields to the views of its inflated layout and
 * routes taps on the voice bubble to clickVoiceMessage. The constructor looks up each view by id
 * in the given root and attaches a debouncing click listener to the bubble. unbind clears every
 * field and that listener so the item no longer holds the views, and it may run only once per
 * binding.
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
import com.meldatra.flower.widget.UserIconView;

public class ChatVoiceItemView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone, and a further unbind
   * throws.
   */
  public ChatVoiceItemView target;

  /**
   * Kept so unbind can remove the click listener after the target's content field has been set to
   * null.
   */
  public View contentView;

  @UiThread
  public ChatVoiceItemView_ViewBinding(ChatVoiceItemView target) {
    // Uses the item view as its own search root, since its layout was inflated into itself.
    this(target, target);
  }

  @UiThread
  public ChatVoiceItemView_ViewBinding(final ChatVoiceItemView target, View source) {
    this.target = target;

    View view;
    // Every lookup fails with an exception if its id is missing or the view has another type; the
    // quoted text names the field, and for the bubble also the click method, in that message.
    target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
    target.chatDataItemSource = Utils.findRequiredViewAsType(source, R.id.chat_data_item_source, "field 'chatDataItemSource'", TextView.class);
    target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
    target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_data_item_content, "field 'chatDataItemContent' and method 'clickVoiceMessage'");
    target.chatDataItemContent = Utils.castView(view, R.id.chat_data_item_content, "field 'chatDataItemContent'", LinearLayout.class);
    contentView = view;
    // Taps that arrive before the previous one is handled are dropped, so a fast double tap does
    // not start and then at once stop playback in the toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVoiceMessage();
      }
    });
    target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
    target.chatDataItemVoiceLength = Utils.findRequiredViewAsType(source, R.id.chat_data_item_voice_length, "field 'chatDataItemVoiceLength'", TextView.class);
    target.chatDataItemContentImg = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content_img, "field 'chatDataItemContentImg'", ImageView.class);
    // These four cost views are the ones the item view hands to bindCostInfo; chatItemCostIv and
    // chatDataItemCostIv are bound from different ids.
    target.chatItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_item_cost_iv, "field 'chatItemCostIv'", ImageView.class);
    target.chatDataItemCostLl = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_ll, "field 'chatDataItemCostLl'", LinearLayout.class);
    target.chatDataItemCostTv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_tv, "field 'chatDataItemCostTv'", TextView.class);
    target.chatDataItemCostIv = Utils.findRequiredViewAsType(source, R.id.chat_data_item_cost_iv, "field 'chatDataItemCostIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatDataItemTimestamp = null;
    target.chatDataItemSource = null;
    target.chatDataItemAvatar = null;
    target.chatDataItemName = null;
    target.chatDataItemContent = null;
    target.chatDataItemSendFailure = null;
    target.chatDataItemVoiceLength = null;
    target.chatDataItemContentImg = null;
    target.chatItemCostIv = null;
    target.chatDataItemCostLl = null;
    target.chatDataItemCostTv = null;
    target.chatDataItemCostIv = null;

    // Removing the listener stops a later tap from calling clickVoiceMessage on the unbound item.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
