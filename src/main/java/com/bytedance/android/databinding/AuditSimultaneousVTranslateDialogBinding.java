/*
 * Gives typed access to the views of the audit_simultaneous_v_translate_dialog layout, whose root
 * is a FrameLayout. Both inflate overloads end in bind, which looks up seven child views by ID and
 * builds an instance only if every one of them is found. The private constructor sets each final
 * field once, so an instance stays tied to the view tree it was bound from.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AuditSimultaneousVTranslateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView initLayout;

  @NonNull
  public final ImageView ivWave;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTranslated;

  private AuditSimultaneousVTranslateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAction, @NonNull LinearLayout errorLayout,
      @NonNull TextView initLayout, @NonNull ImageView ivWave, @NonNull LinearLayout resultLayout,
      @NonNull TextView tvSource, @NonNull TextView tvTranslated) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.errorLayout = errorLayout;
    this.initLayout = initLayout;
    this.ivWave = ivWave;
    this.resultLayout = resultLayout;
    this.tvSource = tvSource;
    this.tvTranslated = tvTranslated;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditSimultaneousVTranslateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditSimultaneousVTranslateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when a parent is given, so the parent only supplies layout
    // params. Attaching happens below, which makes the value handed to bind the inflated layout
    // and not the parent.
    View root = inflater.inflate(R.layout.audit_simultaneous_v_translate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditSimultaneousVTranslateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // ID. For example, if btn_action is found but error_layout is not, the error names
    // error_layout and the remaining five lookups never run.
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = (TextView) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.init_layout;
      TextView initLayout = (TextView) rootView.findViewById(id);
      if (initLayout == null) {
        break missingId;
      }

      id = R.id.iv_wave;
      ImageView ivWave = (ImageView) rootView.findViewById(id);
      if (ivWave == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = (LinearLayout) rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = (TextView) rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_translated;
      TextView tvTranslated = (TextView) rootView.findViewById(id);
      if (tvTranslated == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type raises ClassCastException
      // instead of the missing-view error.
      return new AuditSimultaneousVTranslateDialogBinding((FrameLayout) rootView, btnAction,
          errorLayout, initLayout, ivWave, resultLayout, tvSource, tvTranslated);
    }
    // getResourceName returns the full name in the form package:id/entry, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
