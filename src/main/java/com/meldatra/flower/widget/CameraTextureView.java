/*
 * Creates one CameraProxy bound to this view when the view is constructed, and hands that same
 * instance out through getCameraProxy so callers drive the preview through it.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import common.shared.core.util.CameraProxy;

/**
 * The camera's preview; its camera is driven through getCameraProxy().
 */
public class CameraTextureView extends TextureView {
    private final CameraProxy cameraProxy;

    public CameraTextureView(Context context) {
        this(context, null);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this one, so every instance has its proxy from the start.
        cameraProxy = new CameraProxy(context, this);
    }

    public CameraProxy getCameraProxy() {
        return cameraProxy;
    }
}
