package com.bytedance.android.libui;

/**
 * Integer IDs of the drawable resources in this library, for any Android API that takes a drawable
 * resource ID. Always refer to them by constant name. The literal values belong to one build's
 * resource table, so never store them or compare them across builds.
 */
public final class R$drawable {
  public static final int cancel_accpunt_button_shape = 2131165482;
  
  public static final int connect_dialog_layout_shape = 2131165483;
  
  public static final int help_and_feedback_shape_blue = 2131165493;
  
  public static final int help_and_feedback_shape_grey = 2131165494;
  
  public static final int layer_list_progress_bar_drawable = 2131165752;
  
  public static final int progress_background = 2131165796;
  
  public static final int progress_background2 = 2131165797;
  
  public static final int progress_primary = 2131165798;
  
  public static final int selector_help_and_feedback = 2131165799;
  
  public static final int selector_home_text_color = 2131165800;
  
  public static final int selector_switch_selected = 2131165801;
  
  public static final int shape_27c446_24 = 2131165802;
  
  public static final int shape_3875f6_10 = 2131165803;
  
  public static final int shape_3875f6_24 = 2131165804;
  
  public static final int shape_4a92ff_10 = 2131165805;
  
  public static final int shape_656565_6 = 2131165806;
  
  public static final int shape_8b80f8_16 = 2131165807;
  
  public static final int shape_8b80f8_1622 = 2131165808;
  
  public static final int shape_bottom_16 = 2131165809;
  
  public static final int shape_contact_us_bg = 2131165810;
  
  public static final int shape_cursor = 2131165811;
  
  public static final int shape_f8f8f8_10 = 2131165812;
  
  public static final int shape_ff5c3d_14 = 2131165813;
  
  public static final int shape_ff5c3d_14_2 = 2131165814;
  
  public static final int shape_ffffff_10 = 2131165815;
  
  public static final int shape_ffffff_20 = 2131165816;
  
  public static final int shape_ffffff_24 = 2131165817;
  
  public static final int shape_ffffff_8 = 2131165818;
  
  public static final int shape_gradient_6a5aff = 2131165819;
  
  public static final int shape_item_withdraw_deposit_label = 2131165820;
  
  public static final int shape_login_out_bg = 2131165821;
  
  public static final int shape_mine_head_background = 2131165822;
  
  public static final int shape_popup_get_energy_button = 2131165823;
  
  public static final int shape_user_and_privacy_agreement_consent = 2131165824;
  
  public static final int shape_user_and_privacy_agreement_refused = 2131165825;
  
  /**
   * The IDs are not contiguous: one value is skipped before shape_white_12. Code must never step
   * from one ID to the next.
   */
  public static final int shape_white_12 = 2131165827;
  
  public static final int shape_white_progressbar_bg = 2131165828;
  
  public static final int shape_yellow_progressbar_progress = 2131165829;
  
  public static final int splash_bg = 2131165830;
  
  public static final int white_radius_15 = 2131165839;
  
  public static final int white_radius_20 = 2131165841;
  
  public static final int white_radius_32_bg = 2131165843;
  
  public static final int white_radius_bg = 2131165844;
  
  /**
   * This class holds only constants, and the private constructor stops it from being instantiated.
   */
  private R$drawable() {}
}
