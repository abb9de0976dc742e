package com.bytedance.android.libui;

/**
 * IDs of font resources, for APIs such as ResourcesCompat.getFont that take a font resource ID.
 */
public final class R$font {
  public static final int ding_talk_regular = 2131230720;
  
  public static final int roboto = 2131230721;
  
  public static final int sf_pro_display_regular = 2131230722;
  
  private R$font() {}
}
