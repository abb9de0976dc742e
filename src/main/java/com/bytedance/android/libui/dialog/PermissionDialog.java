package com.bytedance.android.libui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.android.libui.R;

/**
 * Shows a permission label and its explanation at the top of the screen, at full width.
 */
public class PermissionDialog extends Dialog {
  private String introduceText;
  
  private String permissionText;
  
  public PermissionDialog(@NonNull Context context, String permissionText, String introduceText) {
    super(context);
    this.permissionText = permissionText;
    this.introduceText = introduceText;
  }
  
  /**
   * This must run after setContentView. Before that call findViewById returns null and setText
   * throws.
   */
  private void fillText() {
    TextView textView1 = (TextView)findViewById(R.id.permissions_illustrate);
    TextView textView2 = (TextView)findViewById(R.id.introduce);
    textView1.setText(this.permissionText);
    textView2.setText(this.introduceText);
  }
  
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.dialog_permission_description);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // 48 is Gravity.TOP, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Changes to these params take
    // effect only through setAttributes.
    layoutParams.gravity = 48;
    window.setBackgroundDrawableResource(android.R.color.white);
    layoutParams.width = -1;
    layoutParams.height = -2;
    window.setAttributes(layoutParams);
    fillText();
  }
}
