/*
 * Holds typed references to the views of the activity_camera layout. Both inflate overloads
 * inflate without attaching, add the root to the parent only when asked, then call bind, which
 * looks up each required child by ID in a fixed order. The first lookup returning null stops the
 * search and throws a NullPointerException naming that resource; otherwise the root, cast to
 * RelativeLayout, and all nine children fill the final fields.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot; each public field was found by findViewById on this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout langLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView pickImage;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView takePic;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvSourceLang;

  @NonNull
  public final TextView tvTargetLang;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout langLayout, @NonNull ImageView photoImage,
      @NonNull ImageView pickImage, @NonNull PreviewView previewView, @NonNull ImageView takePic,
      @NonNull LinearLayout title, @NonNull TextView tvSourceLang,
      @NonNull TextView tvTargetLang) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.langLayout = langLayout;
    this.photoImage = photoImage;
    this.pickImage = pickImage;
    this.previewView = previewView;
    this.takePic = takePic;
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
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the result is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params for the root while attachment is
    // left to the next step.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // id lives outside the labeled block so after any break it still holds the failed ID; e.g.
    // with only tv_target_lang absent, eight lookups pass and the message names tv_target_lang.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.lang_layout;
      LinearLayout langLayout = rootView.findViewById(id);
      if (langLayout == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.pick_image;
      ImageView pickImage = rootView.findViewById(id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.take_pic;
      ImageView takePic = rootView.findViewById(id);
      if (takePic == null) {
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

      // A root that is not a RelativeLayout fails this cast with ClassCastException even when
      // every child was found.
      return new ActivityCameraBinding((RelativeLayout) rootView, backBtn, langLayout, photoImage,
          pickImage, previewView, takePic, title, tvSourceLang, tvTargetLang);
    }
    // Turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
