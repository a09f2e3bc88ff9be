// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel at the bottom of the decor view (the activity's content unless one is given) with the picking widget and
 * cancel / confirm buttons.
 */
public abstract class BasePickerView {
    final Context context;
    private final ViewGroup decor;
    private View widget;
    private FrameLayout overlay;

    BasePickerView(Context context, ViewGroup decor) {
        this.context = context;
        this.decor = decor;
    }

    abstract View createWidget();

    /** Reports the picked value; confirm is the tapped button. */
    abstract void confirm(View confirm);

    View widget() {
        if (widget == null) {
            widget = createWidget();
        }
        return widget;
    }

    /** Shows the picker. */
    public void show() {
        if (overlay != null) {
            return;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", v -> dismiss()), new LinearLayout.LayoutParams(0, -2, 1));
        // Here the panel is removed before the picked value is reported, while Android-PickerView
        // reports the value first and then dismisses.
        bar.addView(button("确定", v -> {
            dismiss();
            confirm(v);
        }), new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        panel.addView(bar);
        if (widget().getParent() != null) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }
        panel.addView(widget);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());
        overlay.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        ViewGroup parent = decor != null ? decor : ((Activity) context).findViewById(android.R.id.content);
        parent.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setOnClickListener(listener);
        return button;
    }

    private void dismiss() {
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }
}
