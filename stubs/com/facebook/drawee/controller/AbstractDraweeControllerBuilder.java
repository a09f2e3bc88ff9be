// Stand-in for Fresco (drawee.controller.AbstractDraweeControllerBuilder).
package com.facebook.drawee.controller;

import android.net.Uri;

import com.facebook.imagepipeline.image.ImageInfo;

public abstract class AbstractDraweeControllerBuilder {
    protected Uri uri;
    protected BaseControllerListener<? super ImageInfo> listener;

    public AbstractDraweeControllerBuilder setControllerListener(BaseControllerListener<? super ImageInfo> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Fresco's builder, only the Uri and listener reach the controller.
     */
    public AbstractDraweeController build() {
        return new AbstractDraweeController(uri, listener);
    }
}
