/*
 * Shows the option list as rows one fifth of the view's height, drawing the selected option and up
 * to two options on each side. Touch drags build up in dragged; each full row of drag moves the
 * selection by one and is taken out of dragged, and the rest carries into the next move. setData
 * resets the selection to the first option.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltetix.quyouchat.bean.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of options: the selected one in the middle, larger and dark, its neighbours above and
 * below fading out. Dragging up or down by one row moves the selection by one.
 */
public class PickerScrollView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Pickers> data = new ArrayList<>();
    private int selected;
    private float lastY;
    private float dragged;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Pickers> list) {
        data = list;
        selected = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    /** The selected option, null when there are none. */
    public Pickers getCurrentPickers() {
        return data.isEmpty() ? null : data.get(selected);
    }

    private float rowHeight() {
        // At least 1 px, so a view not yet laid out still gives a finite row count when a drag is
        // divided by it.
        return Math.max(1, getHeight() / (float) VISIBLE_ROWS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true on down takes the gesture, so the move events that follow come here.
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down is positive and moves to earlier options: with 100 px rows, a 250
                // px drag moves selection 4 to 2 and leaves 50 px; the clamp keeps the index in
                // the list, and with no options setSelected rejects it.
                int rows = (int) (dragged / rowHeight());
                if (rows != 0) {
                    dragged -= rows * rowHeight();
                    setSelected(Math.max(0, Math.min(data.size() - 1, selected - rows)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = Math.max(0, selected - 2); i <= Math.min(data.size() - 1, selected + 2); i++) {
            int distance = Math.abs(i - selected);
            paint.setTextSize(row * (distance == 0 ? 0.5f : 0.4f));
            // Neighbours fade with distance: alpha 165 one row away, 75 two rows away.
            paint.setColor(distance == 0 ? Color.parseColor("#333333") : Color.argb(255 - 90 * distance, 153, 153, 153));
            // Subtracting half of descent plus ascent puts the middle of the text on the row's
            // centre line.
            float y = centerY + (i - selected) * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i).getShowContent(), getWidth() / 2f, y, paint);
        }
    }
}
