// Stand-in for Fresco (imagepipeline.core.ImagePipeline). Controllers here decode each
// image when attached and keep no cache, so there is nothing to clear.
package com.facebook.imagepipeline.core;

public class ImagePipeline {
    public void clearCaches() {
    }
}
