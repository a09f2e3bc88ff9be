// Stand-in for Fresco (imagepipeline.image.QualityInfo): how good a decoded scan is.
package com.facebook.imagepipeline.image;

public interface QualityInfo {
}
