package com.bytedance.android.libui;

/**
 * Style and theme IDs. A dot in an XML style name becomes an underscore here, as in
 * Theme_CustomizedFullScreen.
 */
public final class R$style {
  public static final int BaseDialogTheme = 2131820814;
  
  public static final int EditTextAutoSizeStyle = 2131820826;
  
  public static final int Theme_Androidwz = 2131821061;
  
  public static final int Theme_CustomizedFullScreen = 2131821084;
  
  public static final int TranslucentTheme2 = 2131821265;
  
  public static final int help_and_feedback_rb_style = 2131821621;
  
  public static final int main_AppTheme_Start_Progress = 2131821626;
  
  public static final int main_rp_transparent_style = 2131821627;
  
  public static final int main_transparent_style = 2131821628;
  
  private R$style() {}
}
