package com.bytedance.android.libui;

/**
 * The only XML resource here. Open it with Resources.getXml(network_security_config).
 */
public final class R$xml {
  public static final int network_security_config = 2131951622;
  
  private R$xml() {}
}
