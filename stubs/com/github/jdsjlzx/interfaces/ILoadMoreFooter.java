// Stand-in for LRecyclerView's ILoadMoreFooter under its obfuscated name h.p.a.g.a_2 (a = no more data,
// b = loading, c = back to normal).
package h.p.a.g;

import android.view.View;

public interface a_2 {
    void a();

    void b();

    void c();

    View getFootView();

    void onComplete();
}
