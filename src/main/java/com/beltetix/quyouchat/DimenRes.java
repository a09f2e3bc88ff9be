package com.beltetix.quyouchat;

/** The app's dimen resource ids, the same as R.dimen. */
public final class DimenRes {
    public static final int line_height = R.dimen.line_height;
}
