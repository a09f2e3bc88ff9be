// Stand-in for SmartRefreshLayout's RefreshLayout under flower's obfuscated package e.w.a.a.b.
package e.w.a.a.b;

public interface RefreshLayout {
}
