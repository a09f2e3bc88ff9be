package app.common.core.ui.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the edge space before the first of count frames and after the last, so the frames sit
 * between the range bar's handles.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int count;

    public SpacingDecoration(int edge, int count) {
        this.edge = edge;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? edge : 0;
        outRect.right = position == count - 1 ? edge : 0;
    }
}
