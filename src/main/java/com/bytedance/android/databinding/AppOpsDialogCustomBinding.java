/*
 * Holds typed references to the views of the app_ops_dialog_custom layout. inflate inflates
 * without attaching, adds the root to the parent only when asked and passes it to bind. bind finds
 * five required children by ID and throws a NullPointerException naming the first one missing;
 * rootLayout is not looked up but is the root itself, so it can never be the missing one.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AppOpsDialogCustomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView text;

  private AppOpsDialogCustomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull TextView cancel,
      @NonNull TextView confirmButton, @NonNull TextView description,
      @NonNull LinearLayout rootLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.cancel = cancel;
    this.confirmButton = confirmButton;
    this.description = description;
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOpsDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppOpsDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_ops_dialog_custom, parent, false);
    // Throws NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOpsDialogCustomBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the failed ID; e.g. if description is missing, three lookups
    // pass and the message names description.
    missingId: {
      id = R.id.actions_layout;
      LinearLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // Cast rather than looked up, so it is never missing; a root that is not a LinearLayout
      // fails here with ClassCastException before text is even checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AppOpsDialogCustomBinding((LinearLayout) rootView, actionsLayout, cancel,
          confirmButton, description, rootLayout, text);
    }
    // Converts the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
