package com.meldatra.flower.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldatra.flower.http.model.PopMenuMoreItem;

import java.util.List;

/**
 * A drop-down menu of text items under a view; choosing an item closes it and tells the listener.
 */
public class PopMenu extends PopupWindow {
    public interface OnItemSelectedListener {
        void onItemSelected(View view, PopMenuMoreItem item, int position);
    }

    private final Context context;
    private final float textSize;
    private final LinearLayout panel;
    private Drawable itemBackground;
    private int itemPadding;
    private OnItemSelectedListener listener;

    /** textSize in sp. */
    public PopMenu(Context context, float textSize) {
        super(context);
        this.context = context;
        this.textSize = textSize;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Each item on this background, with this vertical padding in dp. */
    public void setItemBackground(Drawable background, int paddingDp) {
        itemBackground = background;
        itemPadding = (int) (paddingDp * context.getResources().getDisplayMetrics().density);
    }

    public void setPanelColor(int color) {
        panel.setBackgroundColor(color);
    }

    public void setColor(int color) {
        setPanelColor(color);
    }

    public void setItems(List<PopMenuMoreItem> items) {
        panel.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            PopMenuMoreItem item = items.get(i);
            TextView view = new TextView(context);
            view.setText(item.title);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setGravity(Gravity.CENTER);
            view.setPadding(itemPadding * 2, itemPadding, itemPadding * 2, itemPadding);
            if (itemBackground != null) {
                view.setBackground(itemBackground.getConstantState() == null ? itemBackground
                        : itemBackground.getConstantState().newDrawable());
            }
            int position = i;
            view.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(v, item, position);
                }
            });
            panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void showBelow(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void show(View anchor, int xOffset, int yOffset) {
        showBelow(anchor, xOffset, yOffset);
    }
}
