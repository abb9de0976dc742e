package com.gyf.immersionbar;

/**
 * Bool resource ID Management.
 */
public final class R$bool {

  /**
   * Private so the class is only used for its static constants.
   */
  private R$bool() {
  }

  public static final int abc_action_bar_embed_tabs = 0x7f040000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f040001;
}
