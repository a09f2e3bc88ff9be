/*
 * Binds the four VoiceToastView image and text fields to their layout IDs and clears them on
 * unbind. Every lookup is required, so a missing or wrongly typed view throws while binding. In
 * VoiceToastView that happens inside init, before the handler and recorder are built.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class VoiceToastView_ViewBinding implements Unbinder {
    public VoiceToastView target;

    @UiThread
    public VoiceToastView_ViewBinding(VoiceToastView target) {
        // The target view doubles as the root searched for all four IDs.
        this(target, target);
    }

    @UiThread
    public VoiceToastView_ViewBinding(VoiceToastView target, View source) {
        this.target = target;

        target.viewVoiceToastMicro = Utils.findRequiredViewAsType(source, R.id.view_voice_toast_micro, "field 'viewVoiceToastMicro'", ImageView.class);
        target.viewVoiceToastVlo = Utils.findRequiredViewAsType(source, R.id.view_voice_toast_vlo, "field 'viewVoiceToastVlo'", ImageView.class);
        target.viewVoiceToastCancel = Utils.findRequiredViewAsType(source, R.id.view_voice_toast_cancel, "field 'viewVoiceToastCancel'", ImageView.class);
        target.viewVoiceToastText = Utils.findRequiredViewAsType(source, R.id.view_voice_toast_text, "field 'viewVoiceToastText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceToastView target = this.target;
        // Nulling this.target before the fields makes a repeated unbind throw. After this, the
        // view's bound fields are null until it is bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewVoiceToastMicro = null;
        target.viewVoiceToastVlo = null;
        target.viewVoiceToastCancel = null;
        target.viewVoiceToastText = null;
    }
}
