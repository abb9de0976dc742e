package com.bytedance.android.libui;

/**
 * Image resource IDs from the mipmap folders. back_img also exists in R$id as a view ID, so use
 * this one only where an image resource is expected, such as setImageResource.
 */
public final class R$mipmap {
  public static final int arrow_down = 2131558400;
  
  public static final int arrow_up = 2131558401;
  
  public static final int back_img = 2131558446;
  
  public static final int chevron_right = 2131558447;
  
  public static final int connect_not_turned_img = 2131558448;
  
  public static final int contact_us_bg = 2131558449;
  
  public static final int contact_us_close = 2131558450;
  
  public static final int contact_us_ic = 2131558451;
  
  public static final int contact_us_text = 2131558452;
  
  public static final int ic_back = 2131558454;
  
  public static final int ic_launcher = 2131558455;
  
  public static final int my_right_arrow = 2131558456;
  
  public static final int popup_user_and_privacy_agreement_bg = 2131558457;
  
  public static final int unknown_type_ic = 2131558458;
  
  private R$mipmap() {}
}
