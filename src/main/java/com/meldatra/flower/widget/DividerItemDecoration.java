/*
 * Reserves one pixel under each row through getItemOffsets, and in onDraw paints a light grey
 * rectangle in that gap for each visible child except the adapter's last item.
 */
package com.meldatra.flower.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line under each row of a list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HEIGHT = 1;
    private final Paint paint = new Paint();

    public DividerItemDecoration() {
        paint.setColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row, the last one included, gets the one-pixel bottom offset; only the drawing
        // skips the last.
        outRect.set(0, 0, 0, HEIGHT);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Compared with state.getItemCount(), so the adapter's last item is skipped rather
            // than the last visible child. For example, with 10 items and rows 3 to 6 on screen,
            // all four visible rows get lines.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + HEIGHT, paint);
        }
    }
}
