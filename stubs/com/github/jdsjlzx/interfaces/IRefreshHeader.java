// Stand-in for LRecyclerView's IRefreshHeader under its obfuscated name h.p.a.g.b.
package h.p.a.g;

import android.view.View;

public interface b {
    View getHeaderView();

    int getType();

    int getVisibleHeight();

    void onMove(float offSet, float sumOffSet);

    // Returns whether the release starts a refresh.
    boolean onRelease();
}
