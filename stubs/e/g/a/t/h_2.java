// Stand-in for Glide's RequestOptions under its obfuscated name e.g.a.t.h_2.
package e.g.a.t;

public class h_2 extends a_2<h_2> {
}
