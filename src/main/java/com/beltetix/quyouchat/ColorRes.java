/*
 * Holds public int constants, each equal to the R.color id of the same name, so callers can reach
 * these colors through this class.
 */
package com.beltetix.quyouchat;

/** The app's color resource ids, the same as R.color. */
public final class ColorRes {
    /**
     * Each field holds a resource id, not a color value. Pass it to a resource lookup such as
     * ContextCompat.getColor to get the ARGB int.
     */
    public static final int black = R.color.black;
    public static final int black_light_333333 = R.color.black_light_333333;
    public static final int colorAccent = R.color.colorAccent;
    /**
     * Names that contain hex digits are only resource names; the color itself comes from the
     * resource definition, not from this class.
     */
    public static final int color_04da64 = R.color.color_04da64;
    public static final int color_07da66 = R.color.color_07da66;
    public static final int color_1ece10 = R.color.color_1ece10;
    public static final int color_409eff = R.color.color_409eff;
    public static final int color_black_333333 = R.color.color_black_333333;
    public static final int color_f5f5f5 = R.color.color_f5f5f5;
    public static final int color_f7c46c = R.color.color_f7c46c;
    public static final int color_ff3333 = R.color.color_ff3333;
    public static final int color_ff5240 = R.color.color_ff5240;
    public static final int color_ffeb45 = R.color.color_ffeb45;
    public static final int color_fff608 = R.color.color_fff608;
    public static final int color_grey_999999 = R.color.color_grey_999999;
    public static final int gray_99 = R.color.gray_99;
    /**
     * The three indicator constants are distinct ids, so editing one indicator color resource
     * leaves the other two unchanged.
     */
    public static final int indicator_line_color = R.color.indicator_line_color;
    public static final int indicator_normal_color = R.color.indicator_normal_color;
    public static final int indicator_select_color = R.color.indicator_select_color;
    public static final int main_btn_text_color = R.color.main_btn_text_color;
    public static final int main_color = R.color.main_color;
    public static final int main_title_bg = R.color.main_title_bg;
    public static final int red = R.color.red;
    /**
     * transparent and transparent_background are two separate ids, and callers using one are
     * unaffected by edits to the other's resource.
     */
    public static final int transparent = R.color.transparent;
    public static final int transparent_background = R.color.transparent_background;
    public static final int white = R.color.white;
}
