// Stand-in for Fresco (drawee.backends.pipeline.Fresco; f = newDraweeControllerBuilder).
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class Fresco {
    public static AbstractDraweeControllerBuilder f() {
        return new PipelineDraweeControllerBuilder();
    }
}
