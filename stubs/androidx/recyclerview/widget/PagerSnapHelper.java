// Stand-in for androidx.recyclerview.widget.PagerSnapHelper: when a drag settles, the item
// nearest the list's center is scrolled to the center.
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private boolean scrolled;

    public void attachToRecyclerView(RecyclerView rv) {
        if (recyclerView == rv) return;
        if (recyclerView != null) recyclerView.removeOnScrollListener(this);
        recyclerView = rv;
        if (rv == null) return;
        if (rv.getOnFlingListener() != null) throw new IllegalStateException("An instance of OnFlingListener already set.");
        // Flings are not handled here; the library's helper turns a fling into a smooth scroll to
        // the neighbouring page.
        rv.setOnFlingListener(this);
        rv.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        if (dx != 0 || dy != 0) scrolled = true;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolled) return;
        scrolled = false;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm == null) return;
        boolean vertical = lm.canScrollVertically();
        int center = vertical ? rv.getPaddingTop() + (rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / 2
                : rv.getPaddingLeft() + (rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()) / 2;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            int d = (vertical ? (c.getTop() + c.getBottom()) / 2 : (c.getLeft() + c.getRight()) / 2) - center;
            if (Math.abs(d) < Math.abs(bestDistance)) {
                best = c;
                bestDistance = d;
            }
        }
        if (best != null && bestDistance != 0) rv.smoothScrollBy(vertical ? 0 : bestDistance, vertical ? bestDistance : 0);
    }
}
