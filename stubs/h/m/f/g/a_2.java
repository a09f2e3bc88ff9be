// Stand-in for Fresco's GenericDraweeHierarchy under its obfuscated name h.m.f.g.a_2. The drawable is
// drawn by the SimpleDraweeView itself with the view's scale type and no fade, so both settings
// (s = fade duration, q = actual image scale type) are only accepted.
package h.m.f.g;

public class a_2 {
    public void s(int fadeDurationMs) {
    }

    public void q(h.m.f.f.q.b scaleType) {
    }
}
