/*
 * Binds the default fragment layout, whose only view is its ConstraintLayout root. inflate builds
 * R.layout.fragment_default, and bind wraps the root without any child lookups, so getRoot is the
 * only view reachable through this binding.
 */
package com.bytedance.android.libui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.libui.R;

public final class FragmentDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentDefaultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case checked; it throws NullPointerException
    // with the message rootView instead of a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentDefaultBinding((ConstraintLayout) rootView);
  }
}
