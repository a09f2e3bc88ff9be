package com.app.player;

/**
 * Holds the ids of the animator resources. The type byte here is 0x02, so 0x7f020000 and the anim
 * id 0x7f010000 share an entry number but are still distinct ids.
 */
public final class R$animator {

    /**
     * The constructor is private so the class is never instantiated. Like the anim ids, these
     * constants are inlined into callers at compile time, so callers must be recompiled when a
     * value changes.
     */
    private R$animator() {
    }

    /**
     * The id for the {@code design_appbar_state_list_animator} resource.
     */
    public static final int design_appbar_state_list_animator = 0x7f020000;

    /**
     * The id for the {@code design_fab_hide_motion_spec} resource.
     */
    public static final int design_fab_hide_motion_spec = 0x7f020001;

    /**
     * The id for the {@code design_fab_show_motion_spec} resource.
     */
    public static final int design_fab_show_motion_spec = 0x7f020002;

    /**
     * The id for the {@code mtrl_btn_state_list_anim} resource.
     */
    public static final int mtrl_btn_state_list_anim = 0x7f020007;

    /**
     * The id for the {@code mtrl_btn_unelevated_state_list_anim} resource.
     */
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020008;

    /**
     * The id for the {@code mtrl_card_state_list_anim} resource.
     */
    public static final int mtrl_card_state_list_anim = 0x7f020009;

    /**
     * The id for the {@code mtrl_chip_state_list_anim} resource.
     */
    public static final int mtrl_chip_state_list_anim = 0x7f02000a;

    /**
     * The id for the {@code mtrl_extended_fab_hide_motion_spec} resource.
     */
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000d;

    /**
     * The id for the {@code mtrl_extended_fab_show_motion_spec} resource.
     */
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000e;

    /**
     * The id for the {@code mtrl_extended_fab_state_list_animator} resource.
     */
    public static final int mtrl_extended_fab_state_list_animator = 0x7f02000f;

    /**
     * The id for the {@code mtrl_fab_hide_motion_spec} resource.
     */
    public static final int mtrl_fab_hide_motion_spec = 0x7f020010;

    /**
     * The id for the {@code mtrl_fab_show_motion_spec} resource.
     */
    public static final int mtrl_fab_show_motion_spec = 0x7f020011;

    /**
     * The id for the {@code mtrl_fab_transformation_sheet_collapse_spec} resource.
     */
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020012;

    /**
     * The id for the {@code mtrl_fab_transformation_sheet_expand_spec} resource.
     */
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020013;
}
