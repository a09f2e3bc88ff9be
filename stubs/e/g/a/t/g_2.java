// Stand-in for Glide's RequestListener under its obfuscated name e.g.a.t.g_2 (a = onLoadFailed /
// onResourceReady).
package e.g.a.t;

public interface g_2<R> {
    boolean a(e.g.a.p.p.q e, Object model, e.g.a.t.l.p<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, e.g.a.t.l.p<R> target, e.g.a.p.a_2 dataSource, boolean isFirstResource);
}
