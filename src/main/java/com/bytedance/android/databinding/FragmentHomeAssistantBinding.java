/*
 * Binds the five views of the fragment_home_assistant layout, whose root is a RelativeLayout,
 * including a CameraX PreviewView and an ImageView. Inflating goes through bind, which checks the
 * views in the order lang_layout, photoImage, previewView, tv_source_lang, tv_target_lang. It
 * stops at the first one it cannot find and reports that one.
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

public final class FragmentHomeAssistantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout langLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvSourceLang;

  @NonNull
  public final TextView tvTargetLang;

  private FragmentHomeAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout langLayout, @NonNull ImageView photoImage,
      @NonNull PreviewView previewView, @NonNull TextView tvSourceLang,
      @NonNull TextView tvTargetLang) {
    this.rootView = rootView;
    this.langLayout = langLayout;
    this.photoImage = photoImage;
    this.previewView = previewView;
    this.tvSourceLang = tvSourceLang;
    this.tvTargetLang = tvTargetLang;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no parent layout params, so the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated root. Adding it to parent
    // happens afterwards, only when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_home_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAssistantBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, the break leaves it at the failing ID. For
    // example, if lang_layout and photoImage are found but previewView is missing, the message
    // names previewView.
    missingId: {
      id = R.id.lang_layout;
      LinearLayout langLayout = (LinearLayout) rootView.findViewById(id);
      if (langLayout == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = (ImageView) rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.previewView;
      // findViewById searches the root and all of its descendants. The cast fails with
      // ClassCastException if the view with this ID is not a PreviewView.
      PreviewView previewView = (PreviewView) rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_source_lang;
      TextView tvSourceLang = (TextView) rootView.findViewById(id);
      if (tvSourceLang == null) {
        break missingId;
      }

      id = R.id.tv_target_lang;
      TextView tvTargetLang = (TextView) rootView.findViewById(id);
      if (tvTargetLang == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new FragmentHomeAssistantBinding((RelativeLayout) rootView, langLayout, photoImage,
          previewView, tvSourceLang, tvTargetLang);
    }
    // Turns the numeric ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
