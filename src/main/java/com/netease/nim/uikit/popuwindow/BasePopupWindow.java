package com.netease.nim.uikit.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A full-screen popup over a dimmed screen; it takes the touches and closes on back. */
public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }
}
