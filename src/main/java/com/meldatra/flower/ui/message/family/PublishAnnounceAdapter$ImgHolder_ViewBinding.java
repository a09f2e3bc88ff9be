/*
 * Fills the three view fields of a PublishAnnounceAdapter.ImgHolder from its item view and later
 * sets them to null again. Each lookup checks both that the view exists and its type, so a missing
 * id or a view of another class fails at bind time rather than at first use.
 */
package com.meldatra.flower.ui.message.family;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;

public class PublishAnnounceAdapter$ImgHolder_ViewBinding implements Unbinder {
    public PublishAnnounceAdapter.ImgHolder holder;

    @UiThread
    public PublishAnnounceAdapter$ImgHolder_ViewBinding(PublishAnnounceAdapter.ImgHolder target, View source) {
        this.holder = target;
        target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_play_icon, "field 'ivVideoPlayIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is read into a local before the field is cleared so its view fields can still
        // be nulled afterwards, and a subclass overriding unbind must call this one.
        PublishAnnounceAdapter.ImgHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.rivImg = null;
            target.ivDelete = null;
            target.ivVideoPlayIcon = null;
        }
    }
}
