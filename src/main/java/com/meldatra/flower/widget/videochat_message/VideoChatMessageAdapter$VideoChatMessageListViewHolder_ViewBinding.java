/*
 * Binds the holder's message text view and its container by id from the item view;
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind clears both
 * fields.
 */
package com.meldatra.flower.widget.videochat_message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class VideoChatMessageAdapter$VideoChatMessageListViewHolder_ViewBinding implements Unbinder {
    public VideoChatMessageAdapter.VideoChatMessageListViewHolder target;

    @UiThread
    public VideoChatMessageAdapter$VideoChatMessageListViewHolder_ViewBinding(VideoChatMessageAdapter.VideoChatMessageListViewHolder target, View source) {
        this.target = target;

        target.tvVideoChatMessage = Utils.findRequiredViewAsType(source, R.id.tv_video_chat_message, "field 'tvVideoChatMessage'", TextView.class);
        target.rlVideoChatMessage = Utils.findRequiredViewAsType(source, R.id.rl_video_chat_message, "field 'rlVideoChatMessage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChatMessageAdapter.VideoChatMessageListViewHolder target = this.target;
        // Nulling target before the fields are cleared makes a second unbind call throw instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVideoChatMessage = null;
        target.rlVideoChatMessage = null;
    }
}
