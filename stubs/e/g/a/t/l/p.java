// Stand-in for Glide's Target under its obfuscated name e.g.a.t.l.p; the real-name Target extends it.
package e.g.a.t.l;

public interface p<R> {
}
