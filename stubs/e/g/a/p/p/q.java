// Stand-in for Glide's GlideException under its obfuscated name e.g.a.p.p.q.
package e.g.a.p.p;

public class q extends Exception {
    public q(String message) {
        super(message);
    }
}
