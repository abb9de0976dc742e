package com.bytedance.android.libui;

/**
 * View IDs shared by this library's layouts. Both binding classes look up back_img, my_title,
 * title and view, so one ID can sit in several layouts. findViewById resolves an ID only inside
 * the view tree it is called on.
 */
public final class R$id {
  public static final int about_us_layout = 2131296270;
  
  public static final int about_us_text = 2131296271;
  
  /**
   * This back_img is a view ID. R$mipmap.back_img is a separate image resource with the same name,
   * and the two cannot be swapped.
   */
  public static final int back_img = 2131296351;
  
  public static final int cache_size = 2131296381;
  
  public static final int cancel = 2131296383;
  
  public static final int cancel_account = 2131296384;
  
  public static final int cancel_your_account_layout = 2131296386;
  
  public static final int cancel_your_account_text = 2131296387;
  
  public static final int card_view = 2131296388;
  
  public static final int clean = 2131296409;
  
  public static final int confirm_button = 2131296419;
  
  public static final int contact = 2131296421;
  
  public static final int content_frame = 2131296425;
  
  public static final int copyText = 2131296432;
  
  public static final int data_plan_month_sel_layout = 2131296439;
  
  public static final int debug_layout = 2131296441;
  
  public static final int debug_text = 2131296442;
  
  public static final int description = 2131296450;
  
  public static final int edit_text_length = 2131296489;
  
  public static final int feedback_content_edit = 2131296503;
  
  public static final int feedback_content_layout = 2131296504;
  
  public static final int help_and_feedback_layout = 2131296544;
  
  public static final int help_and_feedback_text = 2131296545;
  
  public static final int holder = 2131296547;
  
  public static final int home_bg = 2131296550;
  
  public static final int introduce = 2131296567;
  
  public static final int my_title = 2131297316;
  
  public static final int no_internet_layout = 2131297329;
  
  public static final int permissions_illustrate = 2131297357;
  
  public static final int privacy_policy_layout = 2131297365;
  
  public static final int privacy_policy_text = 2131297366;
  
  public static final int problem_description = 2131297368;
  
  public static final int problem_type = 2131297369;
  
  public static final int problem_type_layout = 2131297370;
  
  public static final int progress_bar = 2131297373;
  
  /**
   * radio1 through radio9 are separate constants. Refer to each by name, never by an offset from
   * radio1.
   */
  public static final int radio1 = 2131297378;
  
  public static final int radio2 = 2131297379;
  
  public static final int radio3 = 2131297380;
  
  public static final int radio4 = 2131297381;
  
  public static final int radio5 = 2131297382;
  
  public static final int radio6 = 2131297383;
  
  public static final int radio7 = 2131297384;
  
  public static final int radio8 = 2131297385;
  
  public static final int radio9 = 2131297386;
  
  public static final int radio_layout = 2131297388;
  
  public static final int seth_wifi_house_img = 2131297443;
  
  public static final int submit = 2131297488;
  
  public static final int text = 2131297512;
  
  public static final int title = 2131297535;
  
  public static final int tvReload = 2131297558;
  
  public static final int user_service_agreement = 2131298326;
  
  public static final int user_service_agreement_layout = 2131298327;
  
  public static final int versioncode = 2131298332;
  
  public static final int view = 2131298336;
  
  /**
   * webView and web_view are distinct IDs, so a lookup must use the one its layout declares.
   */
  public static final int webView = 2131298347;
  
  public static final int web_view = 2131298348;
  
  private R$id() {}
}
