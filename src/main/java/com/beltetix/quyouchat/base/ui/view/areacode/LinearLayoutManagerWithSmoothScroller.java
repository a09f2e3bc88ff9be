package com.beltetix.quyouchat.base.ui.view.areacode;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The area lists' layout: a vertical list that scrolls smoothly to an item. */
public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }
}
