package com.meldatra.flower.view;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import com.meldatra.flower.widget.PopMenuMore;

/**
 * A pop-up menu of text items shown where the user long-pressed.
 */
public class PopMenu extends PopMenuMore {
    public PopMenu(Context context, float textSize) {
        super(context, textSize);
    }

    public void setBackgroundColor(int color) {
        setColor(color);
    }

    /** Shows the menu at the point (in the anchor's window) where it was asked for. */
    public void show(Context context, View anchor, Point point) {
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, point.x, point.y);
    }
}
