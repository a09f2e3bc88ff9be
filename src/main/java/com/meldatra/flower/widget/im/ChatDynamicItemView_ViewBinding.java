/*
 * Links six views of a ChatDynamicItemView to its fields by looking them up in a source view, and
 * nulls them again in unbind. The one-argument constructor uses the target itself as the source
 * view. findRequiredViewAsType throws if a view is missing or has the wrong type, so construction
 * fails on a layout that doesn't match.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public final class ChatDynamicItemView_ViewBinding implements Unbinder {
    public ChatDynamicItemView target;

    @UiThread
    public ChatDynamicItemView_ViewBinding(ChatDynamicItemView target) {
        this(target, target);
    }

    @UiThread
    public ChatDynamicItemView_ViewBinding(ChatDynamicItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.ivDynamicImg = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_img, "field 'ivDynamicImg'", ImageView.class);
        target.tvDynamicText = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_text, "field 'tvDynamicText'", TextView.class);
        target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tvDynamicTime'", TextView.class);
        // The RelativeLayout field rlDynamic is looked up under the
        // chat_data_item_content_chat_view id, not an id that matches its name.
        target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.chat_data_item_content_chat_view, "field 'rlDynamic'", RelativeLayout.class);
        target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatDynamicItemView target = this.target;
        // unbind works only once: target is cleared right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTimestamp = null;
        target.ivDynamicImg = null;
        target.tvDynamicText = null;
        target.tvDynamicTime = null;
        target.rlDynamic = null;
        target.ivPlayVideo = null;
    }
}
