/*
 * Splits its height into equal rows, one per index string, and draws each string centred in its
 * row. A touch down or move maps the finger's y to a row, clamped to the first and last, and calls
 * the listener only when that row differs from the last one selected. Lifting or cancelling clears
 * the selection, so the next touch reports again. With an empty list nothing is drawn or reported.
 */
package com.beltetix.quyouchat.base.ui.view.areacode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The index letters down the side of the list; touching or sliding over one selects it. */
public class AreaIndexView extends View {
    public interface OnSelectedListener {
        void onSelected(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexList = new ArrayList<>();
    private OnSelectedListener listener;
    private int selected = -1;

    public AreaIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexList(List<String> indexList) {
        this.indexList = indexList;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // An empty list gives row height 0, which onTouchEvent treats as no selection.
        return indexList.isEmpty() ? 0 : (float) getHeight() / indexList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = 0; i < indexList.size(); i++) {
            // Subtracting the mean of ascent and descent puts the text's vertical centre on the
            // row's centre.
            canvas.drawText(indexList.get(i), getWidth() / 2f, row * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every branch returns true, which claims the whole gesture so the later moves keep
        // arriving here.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            return true;
        }
        float row = rowHeight();
        // Positions outside the view clamp: with 10 rows on a 500 px view, y 275 gives row 5 and y
        // 620 gives row 9.
        int i = row == 0 ? -1 : Math.min(indexList.size() - 1, Math.max(0, (int) (event.getY() / row)));
        if (i >= 0 && i != selected) {
            selected = i;
            if (listener != null) {
                listener.onSelected(indexList.get(i));
            }
        }
        return true;
    }
}
