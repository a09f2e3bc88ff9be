package lib.common.core.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps grid tiles apart: half the gap on each side of every tile.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int GAP_DP = 6;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = (int) (GAP_DP * view.getResources().getDisplayMetrics().density / 2);
        outRect.set(half, half, half, half);
    }
}
