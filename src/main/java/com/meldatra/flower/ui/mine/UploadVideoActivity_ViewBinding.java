/*
 * Fills the upload-video screen's six view fields from its layout by id and type, and clears them
 * again on unbind. No listeners are attached, so unbinding only nulls the fields.
 */
package com.meldatra.flower.ui.mine;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.CornersCoverView;

public class UploadVideoActivity_ViewBinding implements Unbinder {
    public UploadVideoActivity target;

    @UiThread
    public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadVideoActivity_ViewBinding(UploadVideoActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.tvMyVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_video_title, "field 'tvMyVideoTitle'", TextView.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
        target.svSurface = Utils.findRequiredViewAsType(source, R.id.sv_surface, "field 'svSurface'", SurfaceView.class);
        target.ccVCover = Utils.findRequiredViewAsType(source, R.id.ccV_cover, "field 'ccVCover'", CornersCoverView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadVideoActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyVideoTitle = null;
        target.tvUpload = null;
        target.svSurface = null;
        target.ccVCover = null;
        target.ivCover = null;
        target.pbLoading = null;
    }
}
