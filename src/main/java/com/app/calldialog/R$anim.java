/*
 * Holds integer identifiers for animation resources as public static final constants, so other
 * code can refer to each animation by a field name instead of a raw number. Each value follows the
 * Android resource ID layout: the top byte is the package, the next byte is the resource type and
 * the low 16 bits are the entry index. Every constant here shares the 0x7f01 prefix, so they all
 * belong to one package and one resource type.
 */
package com.app.calldialog;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated and serves purely as a namespace for constants.
 */
public final class R$anim {
    /**
     * Each field is a compile-time constant, so the Java compiler copies its value into every
     * class that reads it. Changing a value here does not reach already compiled callers until
     * they are recompiled as well.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * As a worked example of the ID layout, 0x7f01000c splits into package byte 0x7f, type byte
     * 0x01 and entry index 0x000c, which is 12.
     */
    public static final int activity_back = 0x7f01000c;
    public static final int activity_finish = 0x7f01000d;
    public static final int activity_in = 0x7f01000e;
    public static final int activity_out = 0x7f01000f;
    public static final int anim_gift_in = 0x7f010012;
    public static final int anim_gift_out = 0x7f010013;
    public static final int bottom_dialog_enter = 0x7f010015;
    public static final int bottom_dialog_exit = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int camera_pop_in = 0x7f010023;
    public static final int camera_pop_out = 0x7f010024;
    public static final int close_bottom_left = 0x7f010026;
    public static final int close_bottom_right = 0x7f010027;
    public static final int close_top_left = 0x7f010028;
    public static final int close_top_right = 0x7f010029;
    public static final int design_bottom_sheet_slide_in = 0x7f01002a;
    public static final int design_bottom_sheet_slide_out = 0x7f01002b;
    public static final int design_snackbar_in = 0x7f01002c;
    public static final int design_snackbar_out = 0x7f01002d;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002f;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010030;
    public static final int mtrl_card_lowers_interpolator = 0x7f010031;
    public static final int open_bottom_left = 0x7f010032;
    public static final int open_bottom_right = 0x7f010033;
    public static final int open_top_in = 0x7f010034;
    public static final int open_top_left = 0x7f010035;
    public static final int open_top_out = 0x7f010036;
    public static final int open_top_right = 0x7f010037;
    public static final int picture_anim_album_dismiss = 0x7f010038;
    public static final int picture_anim_album_show = 0x7f010039;
    public static final int picture_anim_anticipate_interpolator = 0x7f01003a;
    public static final int picture_anim_down_out = 0x7f01003b;
    public static final int picture_anim_enter = 0x7f01003c;
    public static final int picture_anim_exit = 0x7f01003d;
    public static final int picture_anim_fade_in = 0x7f01003e;
    public static final int picture_anim_fade_out = 0x7f01003f;
    public static final int picture_anim_modal_in = 0x7f010040;
    public static final int picture_anim_modal_out = 0x7f010041;
    public static final int picture_anim_overshoot_interpolator = 0x7f010042;
    public static final int picture_anim_up_in = 0x7f010043;
    /**
     * Entry indexes are not consecutive across the class (0x43 is followed by 0x52 here), so an ID
     * should always be read from its field and never computed by adding to a neighbouring
     * constant.
     */
    public static final int svga_gift_streamer_enter_anim = 0x7f010052;
    public static final int svga_gift_streamer_exit_anim = 0x7f010053;
    public static final int ucrop_anim_fade_in = 0x7f010058;
    public static final int ucrop_close = 0x7f010059;
    public static final int ucrop_item_animation_fall_down = 0x7f01005a;
    public static final int ucrop_layout_animation_fall_down = 0x7f01005b;
    public static final int ucrop_loader_circle_path = 0x7f01005c;
    /**
     * This is the highest value in the class, with entry index 0x005d, which is 93. Values must
     * stay unique within the type, because two fields sharing a value would resolve to the same
     * resource.
     */
    public static final int ucrop_loader_circle_scale = 0x7f01005d;

    /**
     * The constructor is private and empty so that no instance can be created, since every member
     * is static.
     */
    private R$anim() {
    }
}
