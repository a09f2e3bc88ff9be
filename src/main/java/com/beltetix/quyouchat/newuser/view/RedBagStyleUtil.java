package com.beltetix.quyouchat.newuser.view;

import android.graphics.Color;

import com.beltetix.quyouchat.R;

/** The red-bag icon that goes with a style: the light one on white text, else the red one. */
public final class RedBagStyleUtil {
    private RedBagStyleUtil() {
    }

    public static int getDefaultIconRes(RedBagStyle style) {
        return style.getTextColor() == Color.WHITE ? R.drawable.icon_home_find_match_redbag_mine : R.drawable.icon_redbag;
    }
}
