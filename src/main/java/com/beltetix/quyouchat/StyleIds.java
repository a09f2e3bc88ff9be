package com.beltetix.quyouchat;

/** The app's style resource ids, the same as R.style. */
public final class StyleIds {
    public static final int DialogStyleBottom = R.style.DialogStyleBottom;
    public static final int picture_default_style = R.style.picture_default_style;
}
