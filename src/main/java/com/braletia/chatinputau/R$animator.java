/*
 * Lists integer IDs for the app's animator resources, using type byte 0x02 where R$anim uses 0x01,
 * so IDs from the two classes cannot coincide even when their entry indices match.
 */
package com.braletia.chatinputau;

public final class R$animator {
  public static final int design_appbar_state_list_animator = 0x7f020000;

  public static final int design_fab_hide_motion_spec = 0x7f020001;

  public static final int design_fab_show_motion_spec = 0x7f020002;

  public static final int mtrl_btn_state_list_anim = 0x7f020007;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020008;

  public static final int mtrl_card_state_list_anim = 0x7f020009;

  public static final int mtrl_chip_state_list_anim = 0x7f02000a;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000d;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000e;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f02000f;

  public static final int mtrl_fab_hide_motion_spec = 0x7f020010;

  public static final int mtrl_fab_show_motion_spec = 0x7f020011;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020012;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020013;

  /**
   * The private constructor blocks instantiation, so constants are read statically; for example
   * mtrl_fab_show_motion_spec resolves to entry 0x0011, or 17.
   */
  private R$animator() {}
}
