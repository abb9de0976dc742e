/*
 * Binds the three views of the audit_voice_translate_dialog layout, whose root is a LinearLayout.
 * The inflate overloads inflate the layout and hand it to bind, which builds an instance only when
 * close, do_translation and tv_source are all present.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AuditVoiceTranslateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView doTranslation;

  @NonNull
  public final TextView tvSource;

  private AuditVoiceTranslateDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView doTranslation, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.close = close;
    this.doTranslation = doTranslation;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditVoiceTranslateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditVoiceTranslateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and any attaching is done explicitly after
    // inflation.
    View root = inflater.inflate(R.layout.audit_voice_translate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditVoiceTranslateDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a missing view breaks out with its own ID still in id.
    // For example, if close is found but do_translation is missing, the exception names
    // do_translation and tv_source is never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.do_translation;
      TextView doTranslation = (TextView) rootView.findViewById(id);
      if (doTranslation == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = (TextView) rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type fails with ClassCastException.
      return new AuditVoiceTranslateDialogBinding((LinearLayout) rootView, close, doTranslation,
          tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
