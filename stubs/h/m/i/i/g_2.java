// Stand-in for Fresco's ImmutableQualityInfo under its obfuscated name h.m.i.i.g_2 (d = of(quality,
// isOfGoodEnoughQuality, isOfFullQuality)).
package h.m.i.i;

public final class g_2 implements h_2 {
    final int quality;
    final boolean goodEnough;
    final boolean full;

    private g_2(int quality, boolean goodEnough, boolean full) {
        this.quality = quality;
        this.goodEnough = goodEnough;
        this.full = full;
    }

    public static h_2 d(int quality, boolean goodEnough, boolean full) {
        return new g_2(quality, goodEnough, full);
    }
}
