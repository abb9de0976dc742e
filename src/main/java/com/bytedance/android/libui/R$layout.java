package com.bytedance.android.libui;

/**
 * Layout resource IDs for setContentView or LayoutInflater.inflate. The binding classes and
 * PermissionDialog each inflate one of these.
 */
public final class R$layout {
  public static final int activity_about_us_lib = 2131492892;
  
  public static final int activity_cancel_account_lib = 2131492894;
  
  public static final int activity_help_and_feedback_lib = 2131492895;
  
  public static final int activity_main_audit = 2131492896;
  
  public static final int activity_webview_lib = 2131492899;
  
  public static final int app_ops_dialog = 2131493651;
  
  public static final int dialog_permission_description = 2131493686;
  
  public static final int fragment_default = 2131493688;
  
  public static final int fragment_home_my = 2131493691;
  
  public static final int fragment_webview_lib = 2131493694;
  
  private R$layout() {}
}
