/*
 * Binds CameraActivity's eight @BindView fields and sends clicks on four of them to its single
 * onClick through debouncing listeners. The one-argument constructor searches the window's decor
 * view, so it needs the content view to be set first. findRequiredView throws if an id is missing,
 * and castView throws if a view has the wrong type. unbind nulls the fields and detaches the
 * listeners, and may run only once.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.CameraTextureView;

public class CameraActivity_ViewBinding implements Unbinder {
    public CameraActivity target;
    /**
     * The clicked views are kept here as well as in the activity's fields, because unbind nulls
     * those fields first and still needs the views to detach listeners.
     */
    public View viewTvCancle;
    public View viewTvTakePhoto;
    public View viewIvTakePhoto;
    public View viewTvCommit;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", CameraTextureView.class);
        target.ivSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_sample_photo, "field 'ivSamplePhoto'", ImageView.class);
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        // One lookup serves both the field and the click binding, so the error message names both.
        View view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        this.viewTvCancle = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onClick, which chooses what to do by the view
                // id.
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onClick'");
        target.tvTakePhoto = Utils.castView(view2, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
        this.viewTvTakePhoto = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onClick'");
        target.ivTakePhoto = Utils.castView(view3, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
        this.viewIvTakePhoto = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = Utils.castView(view4, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        this.viewTvCommit = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // bottomTakePhoto is only bound to its field and gets no click listener.
        target.bottomTakePhoto = Utils.findRequiredViewAsType(source, R.id.bottom_take_photo, "field 'bottomTakePhoto'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        // A second unbind fails here because target was cleared by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cameraPreview = null;
        target.ivSamplePhoto = null;
        target.ivPicture = null;
        target.tvCancle = null;
        target.tvTakePhoto = null;
        target.ivTakePhoto = null;
        target.tvCommit = null;
        target.bottomTakePhoto = null;
        // Removing the listeners drops their references to the activity held through target.
        this.viewTvCancle.setOnClickListener(null);
        this.viewTvCancle = null;
        this.viewTvTakePhoto.setOnClickListener(null);
        this.viewTvTakePhoto = null;
        this.viewIvTakePhoto.setOnClickListener(null);
        this.viewIvTakePhoto = null;
        this.viewTvCommit.setOnClickListener(null);
        this.viewTvCommit = null;
    }
}
