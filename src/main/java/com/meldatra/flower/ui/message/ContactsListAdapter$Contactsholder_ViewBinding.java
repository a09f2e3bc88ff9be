/*
 * Fills the seven view fields of a Contactsholder row by id under the row's item view, casting
 * each to the field's type, and nulls them all in unbind. Every lookup is required, so a row
 * layout without one of these ids fails when the holder is created rather than on its first bind.
 * unbind nulls its own target reference before clearing the fields, which makes a second call
 * throw.
 */
package com.meldatra.flower.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.UserIconView;

public class ContactsListAdapter$Contactsholder_ViewBinding implements Unbinder {
    public ContactsListAdapter.Contactsholder target;

    @UiThread
    public ContactsListAdapter$Contactsholder_ViewBinding(ContactsListAdapter.Contactsholder target,
                                                          View source) {
        // The target reference doubles as the marker that unbind checks.
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", UserIconView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.itemFriends = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.item_friends, "field 'itemFriends'", RelativeLayout.class);
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
        target.tvChat = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_chat, "field 'tvChat'", TextView.class);
        target.tvSayhi = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_say_hi, "field 'tvSayhi'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactsListAdapter.Contactsholder target = this.target;
        // Calling unbind twice throws here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvSignature = null;
        target.itemFriends = null;
        target.tvOnline = null;
        target.tvChat = null;
        target.tvSayhi = null;
    }
}
