/*
 * Fills an image cell holder's three view fields from its item view and casts each to its declared
 * type. unbind nulls them and the stored target, so calling it twice throws.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.R;

public class PublishAdapter$ImgHolder_ViewBinding implements Unbinder {
    public PublishAdapter.ImgHolder target;

    @UiThread
    public PublishAdapter$ImgHolder_ViewBinding(PublishAdapter.ImgHolder target, View source) {
        this.target = target;

        // All three views are required; a missing id fails at bind time rather than later when a
        // cell is drawn.
        target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivVideoPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_play_icon, "field 'ivVideoPlayIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishAdapter.ImgHolder target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivImg = null;
        target.ivDelete = null;
        target.ivVideoPlayIcon = null;
    }
}
