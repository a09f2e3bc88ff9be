/*
 * Holds named int identifiers for animation resources, so code can refer to each animation by a
 * constant instead of a literal number. The class is final and has a private constructor, so it is
 * never instantiated and only its static fields are used. Each field is a compile-time constant,
 * which Java copies into any class that reads it, so changing a value here has no effect on
 * already compiled callers until they are recompiled.
 */
package k.i.w.i.m.upgrade_remind;

public final class R$anim {
	/**
	 * Private so that no instance can be created; every member is static, and the class serves
	 * only as a namespace for the constants.
	 */
	private R$anim() {}

	  /**
	   * Values rise in declaration order, starting at 2130771968 and going up by one for each
	   * following field until a gap appears.
	   */
	  public final static int abc_fade_in = 2130771968;
	  public final static int abc_fade_out = 2130771969;
	  public final static int abc_grow_fade_in_from_bottom = 2130771970;
	  public final static int abc_popup_enter = 2130771971;
	  public final static int abc_popup_exit = 2130771972;
	  public final static int abc_shrink_fade_out_from_bottom = 2130771973;
	  public final static int abc_slide_in_bottom = 2130771974;
	  public final static int abc_slide_in_top = 2130771975;
	  public final static int abc_slide_out_bottom = 2130771976;
	  public final static int abc_slide_out_top = 2130771977;
	  public final static int abc_tooltip_enter = 2130771978;
	  public final static int abc_tooltip_exit = 2130771979;
	  public final static int activity_back = 2130771980;
	  public final static int activity_finish = 2130771981;
	  public final static int activity_in = 2130771982;
	  public final static int activity_out = 2130771983;
	  /**
	   * The sequence skips 2130771984 between activity_out and this field, so identifiers are not
	   * contiguous; never derive one identifier by adding an offset to another.
	   */
	  public final static int anim_always_roate = 2130771985;
	  /**
	   * Another gap: 2130771986 through 2130771988 are absent, so bottom_dialog_enter is three
	   * values past anim_always_roate, not one.
	   */
	  public final static int bottom_dialog_enter = 2130771989;
	  public final static int bottom_dialog_exit = 2130771990;
	  public final static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
	  public final static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
	  public final static int btn_checkbox_to_checked_icon_null_animation = 2130771993;
	  public final static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
	  public final static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
	  public final static int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
	  public final static int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
	  public final static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
	  public final static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
	  public final static int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
	  public final static int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
	  public final static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
	  public final static int camera_pop_in = 2130772003;
	  public final static int camera_pop_out = 2130772004;
	  /**
	   * 2130772005 is skipped between camera_pop_out and this field.
	   */
	  public final static int close_bottom_left = 2130772006;
	  public final static int close_bottom_right = 2130772007;
	  public final static int close_top_left = 2130772008;
	  public final static int close_top_right = 2130772009;
	  public final static int design_bottom_sheet_slide_in = 2130772010;
	  public final static int design_bottom_sheet_slide_out = 2130772011;
	  public final static int design_snackbar_in = 2130772012;
	  public final static int design_snackbar_out = 2130772013;
	  /**
	   * 2130772014 is skipped after design_snackbar_out, so the two bottom-sheet pairs are not
	   * adjacent in value.
	   */
	  public final static int mtrl_bottom_sheet_slide_in = 2130772015;
	  public final static int mtrl_bottom_sheet_slide_out = 2130772016;
	  public final static int mtrl_card_lowers_interpolator = 2130772017;
	  public final static int open_bottom_left = 2130772018;
	  public final static int open_bottom_right = 2130772019;
	  public final static int open_top_in = 2130772020;
	  public final static int open_top_left = 2130772021;
	  public final static int open_top_out = 2130772022;
	  public final static int open_top_right = 2130772023;
	  public final static int picture_anim_album_dismiss = 2130772024;
	  public final static int picture_anim_album_show = 2130772025;
	  public final static int picture_anim_anticipate_interpolator = 2130772026;
	  public final static int picture_anim_down_out = 2130772027;
	  public final static int picture_anim_enter = 2130772028;
	  public final static int picture_anim_exit = 2130772029;
	  public final static int picture_anim_fade_in = 2130772030;
	  public final static int picture_anim_fade_out = 2130772031;
	  public final static int picture_anim_modal_in = 2130772032;
	  public final static int picture_anim_modal_out = 2130772033;
	  public final static int picture_anim_overshoot_interpolator = 2130772034;
	  public final static int picture_anim_up_in = 2130772035;
	  /**
	   * The largest gap in this class: 2130772036 through 2130772055 are absent, so the ucrop
	   * identifiers start twenty values after picture_anim_up_in.
	   */
	  public final static int ucrop_anim_fade_in = 2130772056;
	  public final static int ucrop_close = 2130772057;
	  public final static int ucrop_item_animation_fall_down = 2130772058;
	  public final static int ucrop_layout_animation_fall_down = 2130772059;
	  public final static int ucrop_loader_circle_path = 2130772060;
	  public final static int ucrop_loader_circle_scale = 2130772061;
}
