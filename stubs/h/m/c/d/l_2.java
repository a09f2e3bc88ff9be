// Stand-in for Fresco's Supplier under its obfuscated name h.m.c.d.l_2.
package h.m.c.d;

public interface l_2<T> {
    T get();
}
