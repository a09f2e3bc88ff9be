// Stand-in for an image loader's singleton (obfuscated h.w.a.b.d_2).
package h.w.a.b;

/**
 * The apps load no image through it, so its memory and disk caches stay empty and clearing them has nothing to remove.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 k() {
        return INSTANCE;
    }

    /** Clears the memory cache. */
    public void b() {
    }

    /** Clears the disk cache. */
    public void c() {
    }
}
