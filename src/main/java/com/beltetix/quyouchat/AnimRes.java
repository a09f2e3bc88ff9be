package com.beltetix.quyouchat;

/** The app's anim resource ids, the same as R.anim. */
public final class AnimRes {
    public static final int alpha_in = R.anim.alpha_in;
    public static final int alpha_out = R.anim.alpha_out;
    public static final int push_bottom_in = R.anim.push_bottom_in;
    public static final int push_bottom_out = R.anim.push_bottom_out;
}
