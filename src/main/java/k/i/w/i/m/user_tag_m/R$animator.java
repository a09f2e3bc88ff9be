/*
 * Assigns a fixed int to each animator name through public static final fields, in the same
 * constant-only, non-instantiable form as the animation table. The values ascend in declaration
 * order, with gaps after design_fab_show_motion_spec and mtrl_chip_state_list_anim, so identifiers
 * cannot be derived from one another by arithmetic.
 */
package k.i.w.i.m.user_tag_m;

public final class R$animator {
    /**
     * The private constructor blocks instantiation; only the static fields are meant to be used.
     */
    private R$animator() {
    }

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
