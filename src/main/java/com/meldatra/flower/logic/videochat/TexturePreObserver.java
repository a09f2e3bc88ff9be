/*
 * Pipes each RTC preview texture through the renderer that RenderManager holds at that moment,
 * looking it up again on every callback; while the activity is finishing, creation and drawing
 * skip it.
 */
package com.meldatra.flower.logic.videochat;

import android.app.Activity;

import com.alivc.rtc.AliRtcEngine;
import com.meldatra.flower.render.RenderManager;

import app.beauty.render.RenderConfig;

/**
 * Hands the camera textures of the RTC preview to the beauty renderer now set in RenderManager,
 * while the screen that registered it is alive.
 */
public class TexturePreObserver implements AliRtcEngine.AliTextureObserver {
    private final Activity activity;

    public TexturePreObserver(Activity activity) {
        this.activity = activity;
    }

    private RenderConfig renderer() {
        return activity.isFinishing() ? null : RenderManager.get().getRenderer();
    }

    @Override
    public void onTextureCreate(String uid, long extra) {
        RenderConfig renderer = renderer();
        if (renderer != null) {
            // Releasing before creating makes the renderer start each new texture from fresh
            // surface state.
            renderer.onSurfaceDestroyed();
            renderer.onSurfaceCreated();
        }
    }

    @Override
    public int onTexture(String uid, int textureId, int textureWidth, int textureHeight, int rotation, int textureFmt, long extra) {
        RenderConfig renderer = renderer();
        // Without a renderer, the camera's own texture id goes back unchanged, so the preview
        // still shows raw frames.
        return renderer == null ? textureId : renderer.onDrawFrame(textureId, textureWidth, textureHeight);
    }

    @Override
    public void onTextureDestroy(String uid) {
        // Looked up without the finishing check, so the surface is released even while the screen
        // closes.
        RenderConfig renderer = RenderManager.get().getRenderer();
        if (renderer != null) {
            renderer.onSurfaceDestroyed();
        }
    }
}
