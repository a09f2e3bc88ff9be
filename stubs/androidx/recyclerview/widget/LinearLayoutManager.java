// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays items out in one row or column from an anchor
// (first shown unit and its offset), filling the visible extent; reverse layout and stack-from-end supported.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;
    private boolean reverseLayout;
    private boolean stackFromEnd;
    // Anchor: visual unit shown first and the offset of its start; -1 until the first layout.
    private int anchorUnit = -1;
    private int anchorOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int pendingOffset;
    private boolean pendingFromEnd;
    private int extent;
    int cross;
    // Extra pixels laid out before the start and after the end (offscreen pages).
    private final int[] extra = new int[2];
    private int crossUsed;

    /** Views of one unit (an item, or a grid row) placed along the main axis. */
    static final class Unit {
        int visual;
        int start;
        int size;
        final ArrayList<View> views = new ArrayList<>();
    }

    final ArrayList<Unit> units = new ArrayList<>();

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        this.reverseLayout = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, VERTICAL, false);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation:" + orientation);
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
        requestLayout();
    }

    public boolean getStackFromEnd() {
        return stackFromEnd;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == VERTICAL
                ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    // ---- units: one item each here; GridLayoutManager groups items into rows

    int unitCount(int itemCount) {
        return itemCount;
    }

    int unitOf(int position) {
        return position;
    }

    /** Obtains, measures and places the items of a logical unit at main offset start; returns its main size. */
    int layoutUnit(RecyclerView.Recycler recycler, int unit, int start, int crossExtent, Unit out) {
        View v = recycler.getViewForPosition(unit);
        out.views.add(v);
        measure(v, crossExtent);
        place(v, start, 0);
        return mainSize(v);
    }

    final void measure(View v, int crossExtent) {
        int cm = rv.crossMode;
        if (orientation == VERTICAL) {
            rv.measureChild(v, crossExtent, cm, extent, extent >= Integer.MAX_VALUE / 4 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY, true);
        } else {
            rv.measureChild(v, extent, extent >= Integer.MAX_VALUE / 4 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY, crossExtent, cm, false);
        }
    }

    final int mainSize(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return orientation == VERTICAL
                ? v.getMeasuredHeight() + lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin
                : v.getMeasuredWidth() + lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin;
    }

    final int crossSize(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return orientation == VERTICAL
                ? v.getMeasuredWidth() + lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin
                : v.getMeasuredHeight() + lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin;
    }

    /** Places a measured view with its decorated start at (main, cross) of the content area. */
    final void place(View v, int main, int cross) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        crossUsed = Math.max(crossUsed, cross + crossSize(v));
        int left, top;
        if (orientation == VERTICAL) {
            left = getPaddingLeft() + cross + lp.insets.left + lp.leftMargin;
            top = getPaddingTop() + main + lp.insets.top + lp.topMargin;
        } else {
            left = getPaddingLeft() + main + lp.insets.left + lp.leftMargin;
            top = getPaddingTop() + cross + lp.insets.top + lp.topMargin;
        }
        v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    private void shift(Unit u, int delta) {
        u.start += delta;
        for (View v : u.views) {
            if (orientation == VERTICAL) v.offsetTopAndBottom(delta);
            else v.offsetLeftAndRight(delta);
        }
    }

    private Unit lay(RecyclerView.Recycler recycler, int n, int visual, int start, int crossExtent, boolean before) {
        Unit u = new Unit();
        u.visual = visual;
        u.start = start;
        u.size = layoutUnit(recycler, reverseLayout ? n - 1 - visual : visual, start, crossExtent, u);
        if (before) shift(u, -u.size);
        return u;
    }

    private boolean alignEnd() {
        return reverseLayout ^ stackFromEnd;
    }

    @Override
    int fill(RecyclerView.Recycler recycler, int extent, int crossExtent) {
        this.extent = extent;
        this.cross = crossExtent;
        onLayoutChildren(recycler, rv.state);
        if (units.isEmpty()) return 0;
        return Math.min(extent, units.get(units.size() - 1).start + units.get(units.size() - 1).size - units.get(0).start);
    }

    @Override
    int contentCross() {
        return crossUsed;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        units.clear();
        crossUsed = 0;
        extra[0] = extra[1] = 0;
        calculateExtraLayoutSpace(state, extra);
        int n = unitCount(state.getItemCount());
        if (n == 0) {
            anchorUnit = -1;
            return;
        }
        int visual, offset;
        boolean fromEnd = false;
        if (pendingPosition != RecyclerView.NO_POSITION) {
            int u = unitOf(Math.max(0, Math.min(pendingPosition, state.getItemCount() - 1)));
            visual = reverseLayout ? n - 1 - u : u;
            offset = pendingOffset;
            fromEnd = pendingFromEnd;
            pendingPosition = RecyclerView.NO_POSITION;
        } else if (anchorUnit < 0) {
            visual = alignEnd() ? n - 1 : 0;
            offset = 0;
            fromEnd = alignEnd();
        } else {
            visual = Math.min(anchorUnit, n - 1);
            offset = anchorOffset;
        }
        Unit a = lay(recycler, n, visual, fromEnd ? extent - offset : offset, cross, fromEnd);
        units.add(a);
        fillForward(recycler, n);
        fillBackward(recycler, n);
        // No gap after the last unit, and none before the first unless stacked at the end.
        Unit last = units.get(units.size() - 1);
        int end = last.start + last.size;
        if (last.visual == n - 1 && end < extent) {
            for (Unit u : units) shift(u, extent - end);
            fillBackward(recycler, n);
        }
        Unit first = units.get(0);
        if (first.visual == 0 && first.start > 0) {
            last = units.get(units.size() - 1);
            boolean shortContent = last.visual == n - 1 && last.start + last.size <= extent;
            if (!(shortContent && alignEnd())) {
                int d = -first.start;
                for (Unit u : units) shift(u, d);
                fillForward(recycler, n);
            }
        }
        // Units wholly outside the extent give their views back.
        for (int i = units.size() - 1; i >= 0 && units.size() > 1; i--) {
            Unit u = units.get(i);
            if (u.start + u.size <= -extra[0] || u.start >= extent + extra[1]) {
                units.remove(i);
                for (View v : u.views) rv.removeViewInLayout(v);
            }
        }
        anchorUnit = units.get(0).visual;
        anchorOffset = units.get(0).start;
    }

    private void fillForward(RecyclerView.Recycler recycler, int n) {
        Unit last = units.get(units.size() - 1);
        while (last.start + last.size < extent + extra[1] && last.visual + 1 < n) {
            last = lay(recycler, n, last.visual + 1, last.start + last.size, cross, false);
            units.add(last);
        }
    }

    private void fillBackward(RecyclerView.Recycler recycler, int n) {
        Unit first = units.get(0);
        while (first.start > -extra[0] && first.visual > 0) {
            first = lay(recycler, n, first.visual - 1, first.start, cross, true);
            units.add(0, first);
        }
    }

    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
    }

    // ---- scrolling

    private int scrollBy(int d) {
        if (units.isEmpty() || d == 0) return 0;
        Unit ref = units.get(0);
        int visual = ref.visual, before = ref.start;
        anchorUnit = visual;
        anchorOffset = before - d;
        rv.relayout();
        for (Unit u : units) if (u.visual == visual) return before - u.start;
        return d;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx) : 0;
    }

    @Override
    boolean canScrollBack() {
        return !units.isEmpty() && (units.get(0).visual > 0 || units.get(0).start < 0);
    }

    @Override
    boolean canScrollForward() {
        if (units.isEmpty()) return false;
        Unit last = units.get(units.size() - 1);
        return last.visual < unitCount(getItemCount()) - 1 || last.start + last.size > extent;
    }

    @Override
    public void scrollToPosition(int position) {
        View v = findViewByPosition(position);
        if (v != null && visibleFraction(v) == 2) return;
        scrollToPositionWithOffset(position, Integer.MIN_VALUE);
    }

    /** An offset of Integer.MIN_VALUE (INVALID_OFFSET) only brings the item into view. */
    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset == Integer.MIN_VALUE ? 0 : offset;
        pendingFromEnd = reverseLayout;
        if (offset == Integer.MIN_VALUE) {
            // An item further on ends at the far edge; one before starts at the near edge.
            int n = unitCount(getItemCount()), u = unitOf(Math.max(0, Math.min(position, getItemCount() - 1)));
            int visual = reverseLayout ? n - 1 - u : u;
            pendingFromEnd = units.isEmpty() ? alignEnd() : visual > units.get(0).visual;
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        int firstPos = getPosition(getChildAt(0));
        for (int i = 1; i < getChildCount(); i++) firstPos = Math.min(firstPos, getPosition(getChildAt(i)));
        int direction = (targetPosition < firstPos) != reverseLayout ? -1 : 1;
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    // ---- finding items

    /** 0 = not visible, 1 = partly visible, 2 = completely visible. */
    private int visibleFraction(View v) {
        int start, end, max;
        if (orientation == VERTICAL) {
            start = v.getTop() - getPaddingTop();
            end = v.getBottom() - getPaddingTop();
            max = getHeight() - getPaddingTop() - getPaddingBottom();
        } else {
            start = v.getLeft() - getPaddingLeft();
            end = v.getRight() - getPaddingLeft();
            max = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        if (end <= 0 || start >= max) return 0;
        return start >= 0 && end <= max ? 2 : 1;
    }

    private int find(boolean first, int minFraction) {
        int best = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (visibleFraction(v) < minFraction) continue;
            int p = getPosition(v);
            if (best == RecyclerView.NO_POSITION || (first ? p < best : p > best)) best = p;
        }
        return best;
    }

    public int findFirstVisibleItemPosition() {
        return find(true, 1);
    }

    public int findLastVisibleItemPosition() {
        return find(false, 1);
    }
}
