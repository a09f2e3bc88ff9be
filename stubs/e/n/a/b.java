// Stand-in for ImmersionBar's BarHide under flower's obfuscated name e.n.a.b.
package e.n.a;

public enum b {
    FLAG_HIDE_NAVIGATION_BAR
}
