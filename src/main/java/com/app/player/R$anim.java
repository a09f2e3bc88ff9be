package com.app.player;

/**
 * Holds the ids of the anim resources. Each id packs three fields. In 0x7f010000 the top byte 0x7f
 * is the package, the next byte 0x01 is the anim type, and the low two bytes 0x0000 are the entry.
 * Every id in this class shares the 0x7f01 prefix.
 */
public final class R$anim {

    /**
     * The constructor is private so the class is never instantiated and only its static fields are
     * used.
     */
    private R$anim() {
    }

    /**
     * The id for the {@code abc_fade_in} resource.
     */
    public static final int abc_fade_in = 0x7f010000;

    /**
     * The id for the {@code abc_fade_out} resource.
     */
    public static final int abc_fade_out = 0x7f010001;

    /**
     * The id for the {@code abc_grow_fade_in_from_bottom} resource.
     */
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

    /**
     * The id for the {@code abc_popup_enter} resource.
     */
    public static final int abc_popup_enter = 0x7f010003;

    /**
     * The id for the {@code abc_popup_exit} resource.
     */
    public static final int abc_popup_exit = 0x7f010004;

    /**
     * The id for the {@code abc_shrink_fade_out_from_bottom} resource.
     */
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

    /**
     * The id for the {@code abc_slide_in_bottom} resource.
     */
    public static final int abc_slide_in_bottom = 0x7f010006;

    /**
     * The id for the {@code abc_slide_in_top} resource.
     */
    public static final int abc_slide_in_top = 0x7f010007;

    /**
     * The id for the {@code abc_slide_out_bottom} resource.
     */
    public static final int abc_slide_out_bottom = 0x7f010008;

    /**
     * The id for the {@code abc_slide_out_top} resource.
     */
    public static final int abc_slide_out_top = 0x7f010009;

    /**
     * The id for the {@code abc_tooltip_enter} resource.
     */
    public static final int abc_tooltip_enter = 0x7f01000a;

    /**
     * The id for the {@code abc_tooltip_exit} resource.
     */
    public static final int abc_tooltip_exit = 0x7f01000b;

    /**
     * The id for the activity_back resource. As a static final int, its value is copied into each
     * caller at compile time, so a change here reaches callers only after they are recompiled.
     */
    public static final int activity_back = 0x7f01000c;

    /**
     * The id for the activity_finish resource, with entry 0x000d.
     */
    public static final int activity_finish = 0x7f01000d;

    /**
     * The id for the activity_in resource, with entry 0x000e.
     */
    public static final int activity_in = 0x7f01000e;

    /**
     * The id for the activity_out resource. The next id in this class is 0x7f010015, not
     * 0x7f010010, so an id cannot be found by adding one to its neighbour.
     */
    public static final int activity_out = 0x7f01000f;

    /**
     * The id for the {@code bottom_dialog_enter} resource.
     */
    public static final int bottom_dialog_enter = 0x7f010015;

    /**
     * The id for the {@code bottom_dialog_exit} resource.
     */
    public static final int bottom_dialog_exit = 0x7f010016;

    /**
     * The id for the {@code btn_checkbox_to_checked_box_inner_merged_animation} resource.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;

    /**
     * The id for the {@code btn_checkbox_to_checked_box_outer_merged_animation} resource.
     */
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;

    /**
     * The id for the {@code btn_checkbox_to_checked_icon_null_animation} resource.
     */
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;

    /**
     * The id for the {@code btn_checkbox_to_unchecked_box_inner_merged_animation} resource.
     */
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;

    /**
     * The id for the {@code btn_checkbox_to_unchecked_check_path_merged_animation} resource.
     */
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;

    /**
     * The id for the {@code btn_checkbox_to_unchecked_icon_null_animation} resource.
     */
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;

    /**
     * The id for the {@code btn_radio_to_off_mtrl_dot_group_animation} resource.
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;

    /**
     * The id for the {@code btn_radio_to_off_mtrl_ring_outer_animation} resource.
     */
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;

    /**
     * The id for the {@code btn_radio_to_off_mtrl_ring_outer_path_animation} resource.
     */
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;

    /**
     * The id for the {@code btn_radio_to_on_mtrl_dot_group_animation} resource.
     */
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;

    /**
     * The id for the {@code btn_radio_to_on_mtrl_ring_outer_animation} resource.
     */
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;

    /**
     * The id for the {@code btn_radio_to_on_mtrl_ring_outer_path_animation} resource.
     */
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;

    /**
     * The id for the camera_pop_in resource, with entry 0x0023.
     */
    public static final int camera_pop_in = 0x7f010023;

    /**
     * The id for the camera_pop_out resource, with entry 0x0024.
     */
    public static final int camera_pop_out = 0x7f010024;

    /**
     * The id for the close_bottom_left resource. Its entry 0x0026 follows camera_pop_out's 0x0024,
     * another jump in the sequence.
     */
    public static final int close_bottom_left = 0x7f010026;

    /**
     * The id for the close_bottom_right resource, with entry 0x0027.
     */
    public static final int close_bottom_right = 0x7f010027;

    /**
     * The id for the close_top_left resource, with entry 0x0028.
     */
    public static final int close_top_left = 0x7f010028;

    /**
     * The id for the close_top_right resource, with entry 0x0029.
     */
    public static final int close_top_right = 0x7f010029;

    /**
     * The id for the {@code design_bottom_sheet_slide_in} resource.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01002a;

    /**
     * The id for the {@code design_bottom_sheet_slide_out} resource.
     */
    public static final int design_bottom_sheet_slide_out = 0x7f01002b;

    /**
     * The id for the {@code design_snackbar_in} resource.
     */
    public static final int design_snackbar_in = 0x7f01002c;

    /**
     * The id for the {@code design_snackbar_out} resource.
     */
    public static final int design_snackbar_out = 0x7f01002d;

    /**
     * The id for the {@code mtrl_bottom_sheet_slide_in} resource.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002f;

    /**
     * The id for the {@code mtrl_bottom_sheet_slide_out} resource.
     */
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010030;

    /**
     * The id for the {@code mtrl_card_lowers_interpolator} resource.
     */
    public static final int mtrl_card_lowers_interpolator = 0x7f010031;

    /**
     * The id for the open_bottom_left resource, with entry 0x0032.
     */
    public static final int open_bottom_left = 0x7f010032;

    /**
     * The id for the open_bottom_right resource, with entry 0x0033.
     */
    public static final int open_bottom_right = 0x7f010033;

    /**
     * The id for the open_top_in resource, with entry 0x0034.
     */
    public static final int open_top_in = 0x7f010034;

    /**
     * The id for the open_top_left resource, with entry 0x0035.
     */
    public static final int open_top_left = 0x7f010035;

    /**
     * The id for the open_top_out resource, with entry 0x0036.
     */
    public static final int open_top_out = 0x7f010036;

    /**
     * The id for the open_top_right resource, with entry 0x0037.
     */
    public static final int open_top_right = 0x7f010037;

    /**
     * The id for the {@code picture_anim_album_dismiss} resource.
     */
    public static final int picture_anim_album_dismiss = 0x7f010038;

    /**
     * The id for the {@code picture_anim_album_show} resource.
     */
    public static final int picture_anim_album_show = 0x7f010039;

    /**
     * The id for the {@code picture_anim_anticipate_interpolator} resource.
     */
    public static final int picture_anim_anticipate_interpolator = 0x7f01003a;

    /**
     * The id for the {@code picture_anim_down_out} resource.
     */
    public static final int picture_anim_down_out = 0x7f01003b;

    /**
     * The id for the {@code picture_anim_enter} resource.
     */
    public static final int picture_anim_enter = 0x7f01003c;

    /**
     * The id for the {@code picture_anim_exit} resource.
     */
    public static final int picture_anim_exit = 0x7f01003d;

    /**
     * The id for the {@code picture_anim_fade_in} resource.
     */
    public static final int picture_anim_fade_in = 0x7f01003e;

    /**
     * The id for the {@code picture_anim_fade_out} resource.
     */
    public static final int picture_anim_fade_out = 0x7f01003f;

    /**
     * The id for the {@code picture_anim_modal_in} resource.
     */
    public static final int picture_anim_modal_in = 0x7f010040;

    /**
     * The id for the {@code picture_anim_modal_out} resource.
     */
    public static final int picture_anim_modal_out = 0x7f010041;

    /**
     * The id for the {@code picture_anim_overshoot_interpolator} resource.
     */
    public static final int picture_anim_overshoot_interpolator = 0x7f010042;

    /**
     * The id for the {@code picture_anim_up_in} resource.
     */
    public static final int picture_anim_up_in = 0x7f010043;

    /**
     * The id for the {@code ucrop_anim_fade_in} resource.
     */
    public static final int ucrop_anim_fade_in = 0x7f010058;

    /**
     * The id for the {@code ucrop_close} resource.
     */
    public static final int ucrop_close = 0x7f010059;

    /**
     * The id for the {@code ucrop_item_animation_fall_down} resource.
     */
    public static final int ucrop_item_animation_fall_down = 0x7f01005a;

    /**
     * The id for the {@code ucrop_layout_animation_fall_down} resource.
     */
    public static final int ucrop_layout_animation_fall_down = 0x7f01005b;

    /**
     * The id for the {@code ucrop_loader_circle_path} resource.
     */
    public static final int ucrop_loader_circle_path = 0x7f01005c;

    /**
     * The id for the {@code ucrop_loader_circle_scale} resource.
     */
    public static final int ucrop_loader_circle_scale = 0x7f01005d;
}
