// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller: brings the target item into view, then scrolls it to
// where calculateDtToFit puts it (no animation frames).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;
    private PointF vector;

    /**
     * The context is ignored here; the library reads the display metrics from it to time its
     * scrolling.
     */
    public LinearSmoothScroller(Context context) {
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).computeScrollVectorForPosition(targetPosition) : null;
    }

    private static int snap(float direction) {
        return direction == 0 ? SNAP_TO_ANY : direction > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - viewStart;
            case SNAP_TO_END:
                return boxEnd - viewEnd;
            default:
                int dtStart = boxStart - viewStart;
                if (dtStart > 0) return dtStart;
                int dtEnd = boxEnd - viewEnd;
                return dtEnd < 0 ? dtEnd : 0;
        }
    }

    @Override
    void start(RecyclerView rv, RecyclerView.LayoutManager lm) {
        super.start(rv, lm);
        // A target already in view is fitted either way; one still to come is fitted from its direction.
        vector = lm.findViewByPosition(getTargetPosition()) != null ? null : computeScrollVectorForPosition(getTargetPosition());
    }

    /**
     * The fit is applied at once and on one axis only, vertical first; the library computes both
     * dx and dy and animates them with deceleration.
     */
    @Override
    protected void onTargetFound(View v, RecyclerView rv) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        if (lm.canScrollVertically()) {
            int dy = calculateDtToFit(v.getTop() - lp.insets.top - lp.topMargin, v.getBottom() + lp.insets.bottom + lp.bottomMargin,
                    lm.getPaddingTop(), lm.getHeight() - lm.getPaddingBottom(), vector == null ? SNAP_TO_ANY : snap(vector.y));
            rv.scrollByInternal(0, -dy);
        } else if (lm.canScrollHorizontally()) {
            int dx = calculateDtToFit(v.getLeft() - lp.insets.left - lp.leftMargin, v.getRight() + lp.insets.right + lp.rightMargin,
                    lm.getPaddingLeft(), lm.getWidth() - lm.getPaddingRight(), vector == null ? SNAP_TO_ANY : snap(vector.x));
            rv.scrollByInternal(-dx, 0);
        }
    }
}
