/*
 * Frame layout that remembers whether its window is visible and forwards each visibility change to
 * one optional listener.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.common.app.callback.OnWindowVisibleListener;

public class LookableHolder extends FrameLayout {

    public OnWindowVisibleListener windowVisibleListener;
    /**
     * False until the first onWindowVisibilityChanged call, so isWindowVisible reports false
     * before the holder is attached to a window.
     */
    public boolean visible;

    public LookableHolder(@NonNull Context context) {
        super(context);
    }

    public LookableHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LookableHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isWindowVisible() {
        return visible;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts, so INVISIBLE and GONE both give false; the listener is called on
        // every call, even when the boolean does not change.
        visible = visibility == VISIBLE;
        if (windowVisibleListener != null) {
            windowVisibleListener.onVisibleChanged(visible);
        }
    }

    public void setOnWindowVisible(OnWindowVisibleListener listener){
        this.windowVisibleListener = listener;
    }
}
