/*
 * Holds named int identifiers for animator resources in a separate final class that cannot be
 * instantiated, apart from the animation identifiers.
 */
package k.i.w.i.m.upgrade_remind;

public final class R$animator {
	private R$animator() {}

	  /**
	   * Numbering starts at 2130837504, a different base from the animation constants, and has
	   * gaps, such as 2130837507 through 2130837510 before mtrl_btn_state_list_anim, so
	   * identifiers cannot be computed from one another.
	   */
	  public final static int design_appbar_state_list_animator = 2130837504;
	  public final static int design_fab_hide_motion_spec = 2130837505;
	  public final static int design_fab_show_motion_spec = 2130837506;
	  public final static int mtrl_btn_state_list_anim = 2130837511;
	  public final static int mtrl_btn_unelevated_state_list_anim = 2130837512;
	  public final static int mtrl_card_state_list_anim = 2130837513;
	  public final static int mtrl_chip_state_list_anim = 2130837514;
	  public final static int mtrl_extended_fab_hide_motion_spec = 2130837517;
	  public final static int mtrl_extended_fab_show_motion_spec = 2130837518;
	  public final static int mtrl_extended_fab_state_list_animator = 2130837519;
	  public final static int mtrl_fab_hide_motion_spec = 2130837520;
	  public final static int mtrl_fab_show_motion_spec = 2130837521;
	  public final static int mtrl_fab_transformation_sheet_collapse_spec = 2130837522;
	  public final static int mtrl_fab_transformation_sheet_expand_spec = 2130837523;
}
