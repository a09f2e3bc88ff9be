/*
 * Builds one 12 px square child view per page with 6 px side margins, and colours the selected one
 * opaque white and the rest translucent white.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots: one per page, the current one lit. */
public class PagePointNew extends LinearLayout {
    private static final int DOT = 12;
    private int selected;

    public PagePointNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(DOT, DOT);
            params.setMargins(DOT / 2, 0, DOT / 2, 0);
            addView(dot, params);
        }
        // With one page or none, the row is hidden but keeps its space.
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        // Keeps the old selection within the new range and colours the new dots: selected 5 with 3
        // pages becomes 2.
        setSelected(Math.min(selected, Math.max(count - 1, 0)));
    }

    public void setSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? 0xffffffff : 0x66ffffff);
        }
    }
}
