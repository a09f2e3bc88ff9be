package com.meldatra.flower.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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

    /** Each item's background: the drawable, padded by the given pixels. */
    public void setItemBackground(Drawable background, int padding) {
        setBackgroundDrawable(background, padding);
    }

    public void setBackground(Drawable background, int padding) {
        setBackgroundDrawable(background, padding);
    }

    public void setPanelColor(int color) {
        setColor(color);
    }

    public void setMenuBgColor(int color) {
        setColor(color);
    }

    public void showAtView(View anchor, int xOffset, int yOffset) {
        show(anchor, xOffset, yOffset);
    }

    /** Shows the menu below the anchor, moved by the offsets. */
    public void showBelow(View anchor, int xOffset, int yOffset) {
        show(anchor, xOffset, yOffset);
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        show(anchor, xOffset, yOffset);
    }

    /** Shows the menu at the point (in the anchor's window) where it was asked for. */
    public void show(Context context, View anchor, Point point) {
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, point.x, point.y);
    }
}
