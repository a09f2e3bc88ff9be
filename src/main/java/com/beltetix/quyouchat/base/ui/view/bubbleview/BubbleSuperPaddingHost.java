package com.beltetix.quyouchat.base.ui.view.bubbleview;

/** A bubble view as its delegate sees it: the view's own padding, before the arrow is added. */
public interface BubbleSuperPaddingHost {
    int getSuperPaddingLeft();

    int getSuperPaddingTop();

    int getSuperPaddingRight();

    int getSuperPaddingBottom();

    void setSuperPadding(int left, int top, int right, int bottom);
}
