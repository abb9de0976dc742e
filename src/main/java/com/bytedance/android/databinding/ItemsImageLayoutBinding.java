/*
 * Binds the items_image_layout layout, whose root is a CardView holding a CheckBox and an
 * ImageView. Both inflate overloads pass the root to bind, which returns an instance only when
 * both views are found.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class ItemsImageLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkedStatus;

  @NonNull
  public final ImageView image;

  private ItemsImageLayoutBinding(@NonNull CardView rootView, @NonNull CheckBox checkedStatus,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.checkedStatus = checkedStatus;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is attached below only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.items_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if checkedStatus exists but image does not, the error names
    // image.
    missingId: {
      id = R.id.checkedStatus;
      CheckBox checkedStatus = (CheckBox) rootView.findViewById(id);
      if (checkedStatus == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Casts the root to CardView, so a root of another type fails with ClassCastException.
      return new ItemsImageLayoutBinding((CardView) rootView, checkedStatus, image);
    }
    // The message ends with the package:id/entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
