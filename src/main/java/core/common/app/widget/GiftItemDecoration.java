/*
 * Gives each gift-wall tile an 8 dp gap on its right and bottom edges, converted to pixels on
 * every call.
 */
package core.common.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the tiles of a gift wall.
 */
public class GiftItemDecoration extends RecyclerView.ItemDecoration {
    private static final int GAP_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, at density 2.75 the gap is 8 × 2.75 = 22 px; the cast drops any fraction.
        int gap = (int) (GAP_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(0, 0, gap, gap);
    }
}
