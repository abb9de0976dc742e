/*
 * Shows a dialog pinned to the top of the screen with two caller-supplied strings, one about a
 * permission and one introducing it. The constructor only stores the strings; onCreate sets the
 * layout, sizes the window and then fills the two text views.
 */
package com.bytedance.android.libui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.android.libui.R;

public class PermissionDialog extends Dialog {
  private String introduceText;
  
  private String permissionText;
  
  public PermissionDialog(@NonNull Context context, String permissionText, String introduceText) {
    super(context);
    this.permissionText = permissionText;
    this.introduceText = introduceText;
  }
  
  /**
   * Must run after setContentView, because both lookups search the content view set in onCreate.
   */
  private void fillText() {
    TextView permissionTextView = findViewById(R.id.permissions_illustrate);
    TextView introduceTextView = findViewById(R.id.introduce);
    permissionTextView.setText(this.permissionText);
    introduceTextView.setText(this.introduceText);
  }
  
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.dialog_permission_description);
    // Lets a tap outside the dialog dismiss it.
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Changes to these params take effect only through setAttributes.
    layoutParams.gravity = Gravity.TOP;
    window.setBackgroundDrawableResource(android.R.color.white);
    // The dialog spans the full screen width, and its height follows its content.
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
    fillText();
  }
}
