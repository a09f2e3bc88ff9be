// Stand-in for Glide's DataSource under its obfuscated name e.g.a.p.a_2; the real-name enum implements it.
package e.g.a.p;

public interface a_2 {
}
