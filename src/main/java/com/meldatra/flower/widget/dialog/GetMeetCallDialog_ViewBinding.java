/*
 * Butter Knife binder for GetMeetCallDialog. It looks up each bound view once in the dialog's view
 * tree and stores it in the matching public field. unbind() clears those fields and can be called
 * only once.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

public class GetMeetCallDialog_ViewBinding implements Unbinder {
    public GetMeetCallDialog target;

    @UiThread
    public GetMeetCallDialog_ViewBinding(GetMeetCallDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog must already have
        // its content view set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetMeetCallDialog_ViewBinding(GetMeetCallDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of another type; the
        // quoted field name only labels that error message.
        target.uivIcon = Utils.findRequiredViewAsType(source, R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_name, "field 'tvName'", TextView.class);
        target.vvView = Utils.findRequiredViewAsType(source, R.id.vv_view, "field 'vvView'", VipView.class);
        target.tvGenderAndAge = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_gender_and_age, "field 'tvGenderAndAge'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTag0 = Utils.findRequiredViewAsType(source, R.id.tv_tag_0, "field 'tvTag0'", TextView.class);
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tvTag1'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tvTag2'", TextView.class);
        target.ivMeetTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_meet_type_icon, "field 'ivMeetTypeIcon'", ImageView.class);
        target.tvWantChatTxt = Utils.findRequiredViewAsType(source, R.id.tv_want_chat_txt, "field 'tvWantChatTxt'", TextView.class);
        target.tvFreeTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_free_time_txt, "field 'tvFreeTimeTxt'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_btn, "field 'tvBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetMeetCallDialog target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the link to the dialog before clearing its fields, so this binder no longer refers
        // to it after unbinding.
        this.target = null;

        target.uivIcon = null;
        target.tvName = null;
        target.vvView = null;
        target.tvGenderAndAge = null;
        target.tvAddress = null;
        target.tvTag0 = null;
        target.tvTag1 = null;
        target.tvTag2 = null;
        target.ivMeetTypeIcon = null;
        target.tvWantChatTxt = null;
        target.tvFreeTimeTxt = null;
        target.tvBtn = null;
    }
}
