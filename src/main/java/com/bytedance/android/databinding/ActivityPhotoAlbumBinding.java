/*
 * Holds typed references to the views of the activity_photo_album layout. inflate never attaches
 * during inflation and adds the root to the parent only when attachToParent is true, then
 * delegates to bind. bind looks up seven required children in a fixed order and throws a
 * NullPointerException naming the first missing ID; when all are present it casts the root to
 * ConstraintLayout and builds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class ActivityPhotoAlbumBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView checkedText;

  @NonNull
  public final LinearLayout gotoPhotoTranslation;

  @NonNull
  public final ConstraintLayout myTitle;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View view;

  private ActivityPhotoAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView checkedText, @NonNull LinearLayout gotoPhotoTranslation,
      @NonNull ConstraintLayout myTitle, @NonNull RecyclerView photoRecyclerView,
      @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.checkedText = checkedText;
    this.gotoPhotoTranslation = gotoPhotoTranslation;
    this.myTitle = myTitle;
    this.photoRecyclerView = photoRecyclerView;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the parent for layout params only; adding happens below.
    View root = inflater.inflate(R.layout.activity_photo_album, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id set to the failing lookup; e.g. if photoRecyclerView is absent, four
    // lookups pass and the thrown message names photoRecyclerView.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.checkedText;
      TextView checkedText = rootView.findViewById(id);
      if (checkedText == null) {
        break missingId;
      }

      id = R.id.gotoPhotoTranslation;
      LinearLayout gotoPhotoTranslation = rootView.findViewById(id);
      if (gotoPhotoTranslation == null) {
        break missingId;
      }

      id = R.id.my_title;
      ConstraintLayout myTitle = rootView.findViewById(id);
      if (myTitle == null) {
        break missingId;
      }

      id = R.id.photoRecyclerView;
      RecyclerView photoRecyclerView = rootView.findViewById(id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even after every
      // lookup succeeded.
      return new ActivityPhotoAlbumBinding((ConstraintLayout) rootView, backImg, checkedText,
          gotoPhotoTranslation, myTitle, photoRecyclerView, title, view);
    }
    // Resolves the integer ID to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
