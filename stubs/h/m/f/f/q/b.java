// Stand-in for Fresco's ScalingUtils.ScaleType under its obfuscated name h.m.f.f.q.b (constant g).
package h.m.f.f.q;

public final class b {
    public static final b g = new b();

    private b() {
    }
}
