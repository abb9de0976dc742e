/*
 * Binds the views of a layout with a LinearLayout root to final fields: two ImageViews, three
 * TextViews, a ConstraintLayout and a plain View. inflate turns the layout resource into a view
 * tree, and bind walks seven ids in alphabetical order, stopping at the first one findViewById
 * cannot resolve. Only when all of them resolve does bind create the binding, whose getRoot then
 * returns the same root it was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AuditActivityFastTranslationResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ConstraintLayout myTitle;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final View view;

  private AuditActivityFastTranslationResultsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImg, @NonNull ImageView ivCopy, @NonNull ConstraintLayout myTitle,
      @NonNull TextView targetText, @NonNull TextView title, @NonNull TextView tvSource,
      @NonNull View view) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.ivCopy = ivCopy;
    this.myTitle = myTitle;
    this.targetText = targetText;
    this.title = title;
    this.tvSource = tvSource;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditActivityFastTranslationResultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used for layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditActivityFastTranslationResultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the root's layout attributes
    // against that parent without adding the root to it yet.
    View root = inflater.inflate(R.layout.audit_activity_fast_translation_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditActivityFastTranslationResultsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported by name.
    int id;
    // The labeled block lets each failed check jump straight to the error path below while id
    // still holds the id that failed.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.my_title;
      ConstraintLayout myTitle = rootView.findViewById(id);
      if (myTitle == null) {
        break missingId;
      }

      id = R.id.targetText;
      TextView targetText = rootView.findViewById(id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // For example, a tree where all seven ids resolve but whose root is a FrameLayout still
      // fails here, with ClassCastException rather than the NullPointerException below.
      return new AuditActivityFastTranslationResultsBinding((LinearLayout) rootView, backImg,
          ivCopy, myTitle, targetText, title, tvSource, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
