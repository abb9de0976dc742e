/*
 * Holds typed references to the views of the activity_photo_translation layout. inflate inflates
 * without attaching, adds the root to the parent only on request and passes it to bind. bind finds
 * eight required children one after another; the first null result stops the search and throws a
 * NullPointerException naming that ID, and otherwise the root, cast to RelativeLayout, and every
 * child become the binding's final fields.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class ActivityPhotoTranslationBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnReDo;

  @NonNull
  public final TextView btnTranslate;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvSourceLang;

  @NonNull
  public final TextView tvTargetLang;

  private ActivityPhotoTranslationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull ImageView backBtn, @NonNull TextView btnReDo,
      @NonNull TextView btnTranslate, @NonNull ImageView photoImage, @NonNull LinearLayout title,
      @NonNull TextView tvSourceLang, @NonNull TextView tvTargetLang) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.backBtn = backBtn;
    this.btnReDo = btnReDo;
    this.btnTranslate = btnTranslate;
    this.photoImage = photoImage;
    this.title = title;
    this.tvSourceLang = tvSourceLang;
    this.tvTargetLang = tvTargetLang;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_photo_translation, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoTranslationBinding bind(@NonNull View rootView) {
    int id;
    // Keeping id outside the block lets the error path name the failed lookup; e.g. if
    // btn_translate is missing, three lookups pass and the message names btn_translate.
    missingId: {
      id = R.id.actions_layout;
      LinearLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_re_do;
      TextView btnReDo = rootView.findViewById(id);
      if (btnReDo == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      TextView btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_source_lang;
      TextView tvSourceLang = rootView.findViewById(id);
      if (tvSourceLang == null) {
        break missingId;
      }

      id = R.id.tv_target_lang;
      TextView tvTargetLang = rootView.findViewById(id);
      if (tvTargetLang == null) {
        break missingId;
      }

      // ClassCastException if the root is not a RelativeLayout, even when all children were found.
      return new ActivityPhotoTranslationBinding((RelativeLayout) rootView, actionsLayout, backBtn,
          btnReDo, btnTranslate, photoImage, title, tvSourceLang, tvTargetLang);
    }
    // Builds the message from the resource's full name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
