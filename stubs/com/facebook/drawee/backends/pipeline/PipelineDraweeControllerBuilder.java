// Stand-in for Fresco (drawee.backends.pipeline.PipelineDraweeControllerBuilder): builds a controller for a Uri.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class PipelineDraweeControllerBuilder extends AbstractDraweeControllerBuilder {
    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }
}
