/*
 * Wraps the lib_translation_record_item_layout resource, a LinearLayout with two TextViews.
 * inflate builds the tree and hands its root to bind, which finds targetText, then
 * translationText, by ID and stores both with the root. A missing child ends bind with a
 * NullPointerException naming it, so no half-filled holder is made.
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

public final class LibTranslationRecordItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView translationText;

  private LibTranslationRecordItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView targetText, @NonNull TextView translationText) {
    this.rootView = rootView;
    this.targetText = targetText;
    this.translationText = translationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibTranslationRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibTranslationRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; addView does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lib_translation_record_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibTranslationRecordItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so a break leaves it at the first absent child: if targetText
    // exists but translationText does not, the message names translationText.
    int id;
    missingId: {
      id = R.id.targetText;
      TextView targetText = rootView.findViewById(id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.translationText;
      TextView translationText = rootView.findViewById(id);
      if (translationText == null) {
        break missingId;
      }

      return new LibTranslationRecordItemLayoutBinding((LinearLayout) rootView, targetText,
          translationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
