/*
 * Binds the view fields of FamilyInfoRedEvenlopeItemView to the child views of its inflated layout
 * and clears them again on unbind. The constructor looks up each field by resource ID in the
 * source view. Five lookups are required and fail when the ID is missing or the view has another
 * type. The content container is optional and may be left null. unbind can run only once, and
 * afterwards every one of the target's bound fields is null.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;

public class FamilyInfoRedEvenlopeItemView_ViewBinding implements Unbinder {
    public FamilyInfoRedEvenlopeItemView target;

    @UiThread
    public FamilyInfoRedEvenlopeItemView_ViewBinding(FamilyInfoRedEvenlopeItemView target) {
        // With no separate source, the target view itself is searched for every child ID.
        this(target, target);
    }

    @UiThread
    public FamilyInfoRedEvenlopeItemView_ViewBinding(FamilyInfoRedEvenlopeItemView target, View source) {
        this.target = target;

        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        // This lookup is optional, so code using chatDataItemContent must allow for null when the
        // layout lacks this ID.
        target.chatDataItemContent = Utils.findOptionalViewAsType(source, R.id.rl_chat_data_item_content, "field 'chatDataItemContent'", RelativeLayout.class);
        target.ivRedEnvelope = Utils.findRequiredViewAsType(source, R.id.iv_red_envelope, "field 'ivRedEnvelope'", ImageView.class);
        target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyInfoRedEvenlopeItemView target = this.target;
        // Clearing this.target before the fields makes a second unbind throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTimestamp = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.chatDataItemContent = null;
        target.ivRedEnvelope = null;
        target.tvRedEnvelope = null;
    }
}
