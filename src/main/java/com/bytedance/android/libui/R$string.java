package com.bytedance.android.libui;

/**
 * The only string resource here. Read it with Context.getString(app_other_name).
 */
public final class R$string {
  public static final int app_other_name = 2131755088;
  
  private R$string() {}
}
