/*
 * Holds integer IDs for animator resources, all in the 0x7f02 range, as inlined compile-time
 * constants.
 */
package k.i.w.i.m.music_manage;

public final class R$animator {
  public static final int design_appbar_state_list_animator = 0x7f020000;
  public static final int design_fab_hide_motion_spec = 0x7f020001;
  public static final int design_fab_show_motion_spec = 0x7f020002;
  /**
   * Values 0x7f020003 to 0x7f020006 are skipped after design_fab_show_motion_spec.
   */
  public static final int mtrl_btn_state_list_anim = 0x7f020007;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020008;
  public static final int mtrl_card_state_list_anim = 0x7f020009;
  public static final int mtrl_chip_state_list_anim = 0x7f02000a;
  /**
   * 0x7f02000b and 0x7f02000c are skipped here.
   */
  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000d;
  public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000e;
  public static final int mtrl_extended_fab_state_list_animator = 0x7f02000f;
  public static final int mtrl_fab_hide_motion_spec = 0x7f020010;
  public static final int mtrl_fab_show_motion_spec = 0x7f020011;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020012;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020013;

  /**
   * A private constructor keeps this constants holder from being instantiated.
   */
  private R$animator() {}
}
