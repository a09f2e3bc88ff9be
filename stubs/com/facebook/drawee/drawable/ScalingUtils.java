// Stand-in for Fresco (drawee.drawable.ScalingUtils): the ScaleType a hierarchy is given; only accepted.
package com.facebook.drawee.drawable;

public final class ScalingUtils {
    private ScalingUtils() {
    }

    public interface ScaleType {
        ScaleType CENTER_CROP = new ScaleType() {
        };
    }
}
