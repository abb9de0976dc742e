/*
 * Wraps the lib_language_group_item_layout resource, a FrameLayout holding one TextView. inflate
 * builds the tree and passes its root to bind, which finds groupText by ID and stores it with the
 * root.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class LibLanguageGroupItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView groupText;

  private LibLanguageGroupItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView groupText) {
    this.rootView = rootView;
    this.groupText = groupText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibLanguageGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibLanguageGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is the item itself; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.lib_language_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibLanguageGroupItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupText;
      TextView groupText = rootView.findViewById(id);
      if (groupText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LibLanguageGroupItemLayoutBinding((FrameLayout) rootView, groupText);
    }
    // id still holds R.id.groupText, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
