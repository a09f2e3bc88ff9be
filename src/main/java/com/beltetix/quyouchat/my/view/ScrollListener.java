package com.beltetix.quyouchat.my.view;

/** What an ObservableScrollView reports: the scroll position, reaching the bottom, a scroll starting and ending. */
public interface ScrollListener {
    /** y: the new vertical scroll; oldY: the one before. */
    void onScrollChanged(int y, int oldY);

    void onBottomStateChanged(boolean isBottom);

    void onScrollStart();

    void onScrollEnd();
}
