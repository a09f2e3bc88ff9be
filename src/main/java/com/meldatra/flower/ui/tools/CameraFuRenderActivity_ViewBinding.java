/*
 * Finds each view of CameraFuRenderActivity in a root view by id, casts it and stores it in the
 * activity's fields. Clicks on the four clickable views are routed to the activity's single
 * onClick, which switches on the view id. The one-argument constructor uses the window's decor
 * view as the root. unbind clears the fields and the listeners, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

import org.webrtc.sdk.SophonSurfaceView;

public class CameraFuRenderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its already-cleared
     * marker.
     */
    private CameraFuRenderActivity target;

    /**
     * The clickable views are kept separately, so unbind can still detach their listeners after
     * the activity's fields have been nulled.
     */
    private View tvCancleView;

    private View tvTakePhotoView;

    private View ivTakePhotoView;

    private View tvCommitView;

    @UiThread
    public CameraFuRenderActivity_ViewBinding(final CameraFuRenderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraFuRenderActivity_ViewBinding(final CameraFuRenderActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the id is missing from the root, and a cast fails if
        // the view has another type.
        target.flLocalVideoHolder = Utils.findRequiredViewAsType(source, R.id.fl_local_video_holder, "field 'flLocalVideoHolder'", SophonSurfaceView.class);
        target.ivSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_sample_photo, "field 'ivSamplePhoto'", ImageView.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        tvCancleView = view;
        // Each click goes through ButterKnife's debouncing listener and then to target.onClick
        // with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onClick'");
        target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
        tvTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onClick'");
        target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
        ivTakePhotoView = view;
        // The activity's setupTakePhotoClick later replaces this listener, so shutter taps reach
        // the activity's own handler rather than onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomTakePhoto = Utils.findRequiredViewAsType(source, R.id.bottom_take_photo, "field 'bottomTakePhoto'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraFuRenderActivity target = this.target;
        // A second unbind fails fast instead of clearing an activity that has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flLocalVideoHolder = null;
        target.ivSamplePhoto = null;
        target.ivPicture = null;
        target.tvCancle = null;
        target.tvTakePhoto = null;
        target.ivTakePhoto = null;
        target.tvCommit = null;
        target.bottomTakePhoto = null;

        // Each listener captures target, so detaching it before the view reference is dropped
        // stops the views from keeping the activity reachable.
        tvCancleView.setOnClickListener(null);
        tvCancleView = null;
        tvTakePhotoView.setOnClickListener(null);
        tvTakePhotoView = null;
        ivTakePhotoView.setOnClickListener(null);
        ivTakePhotoView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
