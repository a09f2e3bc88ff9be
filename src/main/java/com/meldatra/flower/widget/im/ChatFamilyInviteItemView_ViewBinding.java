/*
 * Binds the views of a family-invite chat item into the fields of its ChatFamilyInviteItemView and
 * releases them again. The constructor looks up each view by resource ID inside the source view
 * and stores it on the target, and unbind nulls those same fields. Binding must run on the UI
 * thread before any field is read, and unbind may run only once for each binding.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.FamilyLevelView;
import com.meldatra.flower.widget.UserIconView;

public class ChatFamilyInviteItemView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so a second unbind finds null and
     * throws.
     */
    public ChatFamilyInviteItemView target;

    @UiThread
    public ChatFamilyInviteItemView_ViewBinding(ChatFamilyInviteItemView target) {
        // Uses the item view itself as the search root, so every ID must exist somewhere in its
        // own inflated layout.
        this(target, target);
    }

    @UiThread
    public ChatFamilyInviteItemView_ViewBinding(ChatFamilyInviteItemView target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is missing from the source or the view has the
        // wrong class; the quoted text names the field in that error.
        target.chatDataItemTimestamp = Utils.findRequiredViewAsType(source, R.id.chat_data_item_timestamp, "field 'chatDataItemTimestamp'", TextView.class);
        target.chatDataItemAvatar = Utils.findRequiredViewAsType(source, R.id.chat_data_item_avatar, "field 'chatDataItemAvatar'", UserIconView.class);
        target.chatDataItemName = Utils.findRequiredViewAsType(source, R.id.chat_data_item_name, "field 'chatDataItemName'", TextView.class);
        // The blur avatar is optional: if the layout lacks it the field stays null, so code that
        // reads rivAvatarBlur must allow null.
        target.rivAvatarBlur = Utils.findOptionalViewAsType(source, R.id.riv_avatar_blur, "field 'rivAvatarBlur'", RoundedImageView.class);
        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        // This ID and flv_family_level come from a second resource class rather than this app's R,
        // and they must still match views in the same layout.
        target.tvName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrestige = Utils.findRequiredViewAsType(source, R.id.tv_prestige, "field 'tvPrestige'", TextView.class);
        target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
        target.flvFamilyLevel = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.flv_family_level, "field 'flvFamilyLevel'", FamilyLevelView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFamilyInviteItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatDataItemTimestamp = null;
        target.chatDataItemAvatar = null;
        target.chatDataItemName = null;
        target.rivAvatarBlur = null;
        target.rivAvatar = null;
        target.tvName = null;
        target.tvPrestige = null;
        target.tvPeopleNum = null;
        target.flvFamilyLevel = null;
        target.rlContent = null;
    }
}
