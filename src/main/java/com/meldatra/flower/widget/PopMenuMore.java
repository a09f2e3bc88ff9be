/*
 * Builds a vertical panel of TextViews, one per item, inside a PopupWindow that wraps its content.
 * setItems rebuilds the rows and applies the text size and item colour held at that moment, so
 * setColor must be called before setItems to take effect. show opens the window below the anchor.
 * A tap on a row dismisses the window before calling the listener with the row view, the item and
 * its index.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldatra.flower.http.model.PopMenuMoreItem;

import java.util.List;

/**
 * A pop-up menu of text items shown below a view; picking one closes it.
 */
public class PopMenuMore {
    /** An item was picked. */
    public interface OnItemSelectedListener {
        void onItemSelected(View menu, PopMenuMoreItem item, int position);
    }

    private final Context context;
    /**
     * In sp for the row text; it also sets the row padding.
     */
    private final float textSize;
    private final LinearLayout panel;
    protected final PopupWindow window;
    private OnItemSelectedListener listener;
    private int itemColor;

    public PopMenuMore(Context context, float textSize) {
        this.context = context;
        this.textSize = textSize;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        window = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** The panel's background, padded by the given pixels. */
    public void setBackgroundDrawable(Drawable background, int padding) {
        panel.setBackground(background);
        panel.setPadding(padding, padding, padding, padding);
    }

    /** The background of each item. */
    public void setColor(int color) {
        itemColor = color;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PopMenuMoreItem> items) {
        // Earlier rows are removed, so calling setItems again replaces the menu instead of adding
        // to it.
        panel.removeAllViews();
        // Vertical padding is 0.6 of the text size in pixels at the screen density, and horizontal
        // padding is twice that; for example, 14 sp at density 3 gives 25 and 50.
        int pad = (int) (textSize * context.getResources().getDisplayMetrics().density * 0.6f);
        for (int i = 0; i < items.size(); i++) {
            PopMenuMoreItem item = items.get(i);
            // A per-row copy of i for the click lambda, which needs an effectively final value.
            int position = i;
            TextView view = new TextView(context);
            view.setText(item.getTitle());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setBackgroundColor(itemColor);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setOnClickListener(v -> {
                // The window closes before the listener runs, and it still closes when no listener
                // is set.
                window.dismiss();
                if (listener != null) {
                    listener.onItemSelected(v, item, position);
                }
            });
            panel.addView(view);
        }
    }

    public void show(View anchor, int xOffset, int yOffset) {
        window.showAsDropDown(anchor, xOffset, yOffset);
    }
}
