/*
 * Implements every SurfaceTextureListener callback as a no-op, so subclasses override only the
 * events they need.
 */
package com.app.core.util;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * A texture listener whose callers override only the events they use.
 */
public abstract class SimpleSurfaceListener implements TextureView.SurfaceTextureListener {

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself after this call.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
