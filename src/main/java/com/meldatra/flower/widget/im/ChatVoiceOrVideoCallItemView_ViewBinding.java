/*
 * Connects a ChatVoiceOrVideoCallItemView's view fields to views found by id under a source view,
 * and sends clicks on the call row to target.call(). Construction fills every field, and any
 * missing id makes the required lookup throw. unbind clears the fields and detaches the click
 * listener. It can run only once, because a second call throws IllegalStateException.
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

public class ChatVoiceOrVideoCallItemView_ViewBinding implements Unbinder {
	public ChatVoiceOrVideoCallItemView target;

	/**
	 * Kept so unbind can remove the listener it placed on the call row.
	 */
	public View callRowClickListener;

	@UiThread
	public ChatVoiceOrVideoCallItemView_ViewBinding(ChatVoiceOrVideoCallItemView target) {
		// The target view itself is the root that ids are searched under.
		this(target, target);
	}

	@UiThread
	public ChatVoiceOrVideoCallItemView_ViewBinding(final ChatVoiceOrVideoCallItemView target, View source) {
		this.target = target;

		target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
		target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
		target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
		target.chatDataItemCallType = Utils.findRequiredViewAsType(source, R.id.chat_data_item_call_type, "field 'chatDataItemCallType'", ImageView.class);
		target.chatDataItemContent = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content, "field 'chatDataItemContent'", TextView.class);
		// The row is fetched as a plain View so the same reference can carry the click listener,
		// then cast to LinearLayout for the field.
		View view = Utils.findRequiredView(source, R.id.chat_data_item_call_rl, "field 'chatDataItemCallRl' and method 'call'");
		target.chatDataItemCallRl = Utils.castView(view, R.id.chat_data_item_call_rl, "field 'chatDataItemCallRl'", LinearLayout.class);
		callRowClickListener = view;
		// DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to the
		// target.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.call();
			}
		});
		target.chatDataItemSendFailure = Utils.findRequiredViewAsType(source, R.id.chat_data_item_send_failure, "field 'chatDataItemSendFailure'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChatVoiceOrVideoCallItemView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so a second unbind stops at the null check above.
		this.target = null;

		target.chatDataItemTimestamp = null;
		target.chatDataItemAvatar = null;
		target.chatDataItemName = null;
		target.chatDataItemCallType = null;
		target.chatDataItemContent = null;
		target.chatDataItemCallRl = null;
		target.chatDataItemSendFailure = null;

		// Removing the listener drops the anonymous class's reference to the target along with the
		// row reference.
		callRowClickListener.setOnClickListener(null);
		callRowClickListener = null;
	}
}
