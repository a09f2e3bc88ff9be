// Stand-in for androidx.recyclerview.widget.GridLayoutManager: rows (or columns) of spanCount spans, items sized by a SpanSizeLookup.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.util.Arrays;

public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    private int spanCount;
    private SpanSizeLookup lookup = new DefaultSpanSizeLookup();
    // First item of each row, plus the item count at the end.
    private int[] rowStarts = new int[]{0};
    private int[] spanIndex = new int[0];

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, 1);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        this.spanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.lookup = lookup != null ? lookup : new DefaultSpanSizeLookup();
        requestLayout();
    }

    @Override
    int unitCount(int itemCount) {
        int[] starts = new int[itemCount + 1];
        spanIndex = new int[itemCount];
        int rows = 0, used = spanCount;
        for (int p = 0; p < itemCount; p++) {
            int size = Math.min(spanCount, Math.max(1, lookup.getSpanSize(p)));
            if (used + size > spanCount) {
                starts[rows++] = p;
                used = 0;
            }
            spanIndex[p] = used;
            used += size;
        }
        starts[rows] = itemCount;
        rowStarts = Arrays.copyOf(starts, rows + 1);
        return rows;
    }

    @Override
    int unitOf(int position) {
        int row = Arrays.binarySearch(rowStarts, position);
        return row >= 0 ? Math.min(row, rowStarts.length - 2) : -row - 2;
    }

    @Override
    int layoutUnit(RecyclerView.Recycler recycler, int row, int start, int crossExtent, Unit out) {
        int size = 0;
        for (int p = rowStarts[row]; p < rowStarts[row + 1]; p++) {
            int span = Math.min(spanCount, Math.max(1, lookup.getSpanSize(p)));
            int from = crossExtent * spanIndex[p] / spanCount, to = crossExtent * (spanIndex[p] + span) / spanCount;
            View v = recycler.getViewForPosition(p);
            out.views.add(v);
            measure(v, to - from);
            place(v, start, from);
            size = Math.max(size, mainSize(v));
        }
        return size;
    }
}
