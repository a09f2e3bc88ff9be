// Stand-in for Fresco (imagepipeline.image.ImmutableQualityInfo): of(quality, isOfGoodEnoughQuality,
// isOfFullQuality).
package com.facebook.imagepipeline.image;

public final class ImmutableQualityInfo implements QualityInfo {
    final int quality;
    final boolean goodEnough;
    final boolean full;

    private ImmutableQualityInfo(int quality, boolean goodEnough, boolean full) {
        this.quality = quality;
        this.goodEnough = goodEnough;
        this.full = full;
    }

    /**
     * The values are stored but, unlike Fresco, cannot be read back.
     */
    public static QualityInfo of(int quality, boolean goodEnough, boolean full) {
        return new ImmutableQualityInfo(quality, goodEnough, full);
    }
}
