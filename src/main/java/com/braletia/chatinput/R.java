package com.braletia.chatinput;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int activity_back = 2130771980;
        public static final int activity_finish = 2130771981;
        public static final int activity_in = 2130771982;
        public static final int activity_out = 2130771983;
        public static final int bottom_dialog_enter = 2130771989;
        public static final int bottom_dialog_exit = 2130771990;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
        public static final int camera_pop_in = 2130772003;
        public static final int camera_pop_out = 2130772004;
        public static final int chatinput_bottom_enter = 2130772005;
        public static final int close_bottom_left = 2130772006;
        public static final int close_bottom_right = 2130772007;
        public static final int close_top_left = 2130772008;
        public static final int close_top_right = 2130772009;
        public static final int design_bottom_sheet_slide_in = 2130772010;
        public static final int design_bottom_sheet_slide_out = 2130772011;
        public static final int design_snackbar_in = 2130772012;
        public static final int design_snackbar_out = 2130772013;
        public static final int mtrl_bottom_sheet_slide_in = 2130772015;
        public static final int mtrl_bottom_sheet_slide_out = 2130772016;
        public static final int mtrl_card_lowers_interpolator = 2130772017;
        public static final int open_bottom_left = 2130772018;
        public static final int open_bottom_right = 2130772019;
        public static final int open_top_in = 2130772020;
        public static final int open_top_left = 2130772021;
        public static final int open_top_out = 2130772022;
        public static final int open_top_right = 2130772023;
        public static final int picture_anim_album_dismiss = 2130772024;
        public static final int picture_anim_album_show = 2130772025;
        public static final int picture_anim_anticipate_interpolator = 2130772026;
        public static final int picture_anim_down_out = 2130772027;
        public static final int picture_anim_enter = 2130772028;
        public static final int picture_anim_exit = 2130772029;
        public static final int picture_anim_fade_in = 2130772030;
        public static final int picture_anim_fade_out = 2130772031;
        public static final int picture_anim_modal_in = 2130772032;
        public static final int picture_anim_modal_out = 2130772033;
        public static final int picture_anim_overshoot_interpolator = 2130772034;
        public static final int picture_anim_up_in = 2130772035;
        public static final int ucrop_anim_fade_in = 2130772056;
        public static final int ucrop_close = 2130772057;
        public static final int ucrop_item_animation_fall_down = 2130772058;
        public static final int ucrop_layout_animation_fall_down = 2130772059;
        public static final int ucrop_loader_circle_path = 2130772060;
        public static final int ucrop_loader_circle_scale = 2130772061;
    }

    public static final class animator {
        private animator() {}

        public static final int design_appbar_state_list_animator = 2130837504;
        public static final int design_fab_hide_motion_spec = 2130837505;
        public static final int design_fab_show_motion_spec = 2130837506;
        public static final int mtrl_btn_state_list_anim = 2130837511;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837512;
        public static final int mtrl_card_state_list_anim = 2130837513;
        public static final int mtrl_chip_state_list_anim = 2130837514;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837517;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837518;
        public static final int mtrl_extended_fab_state_list_animator = 2130837519;
        public static final int mtrl_fab_hide_motion_spec = 2130837520;
        public static final int mtrl_fab_show_motion_spec = 2130837521;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837522;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837523;
    }
}
