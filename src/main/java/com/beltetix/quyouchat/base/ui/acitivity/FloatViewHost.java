package com.beltetix.quyouchat.base.ui.acitivity;

import android.view.View;

/** A screen that can carry floating views (call and topic hints) over its content. */
public interface FloatViewHost {
    boolean isAddView();

    void addView(View view);

    void removeView(View view);
}
