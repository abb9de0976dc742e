/*
 * Binds a layout whose root is a LinearLayout to six child views, two of them ImageViews and one a
 * nested LinearLayout. The inflate overloads inflate the resource and delegate to bind. bind
 * resolves the ids one at a time and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. The binding holds view references
 * only and keeps no other state.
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

public final class AuditActivitySimultaneousVoiceTranslationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  /**
   * Typed as LinearLayout, so bind fails with ClassCastException if the view under this id is of
   * another class.
   */
  @NonNull
  public final LinearLayout dummyTop;

  @NonNull
  public final ImageView ivBeginSpeak;

  @NonNull
  public final ConstraintLayout myTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  private AuditActivitySimultaneousVoiceTranslationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImg, @NonNull LinearLayout dummyTop, @NonNull ImageView ivBeginSpeak,
      @NonNull ConstraintLayout myTitle, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.dummyTop = dummyTop;
    this.ivBeginSpeak = ivBeginSpeak;
    this.myTitle = myTitle;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditActivitySimultaneousVoiceTranslationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditActivitySimultaneousVoiceTranslationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached yet. If attachToParent is set, addView adds it afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.audit_activity_simultaneous_voice_translation, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditActivitySimultaneousVoiceTranslationBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported by name.
    int id;
    // Lookups run in alphabetical id order. If dummy_top and iv_begin_speak are both absent, only
    // dummy_top is named, because the break happens at the first null.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.dummy_top;
      LinearLayout dummyTop = rootView.findViewById(id);
      if (dummyTop == null) {
        break missingId;
      }

      id = R.id.iv_begin_speak;
      ImageView ivBeginSpeak = rootView.findViewById(id);
      if (ivBeginSpeak == null) {
        break missingId;
      }

      id = R.id.my_title;
      ConstraintLayout myTitle = rootView.findViewById(id);
      if (myTitle == null) {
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

      return new AuditActivitySimultaneousVoiceTranslationBinding((LinearLayout) rootView, backImg,
          dummyTop, ivBeginSpeak, myTitle, title, view);
    }
    // getResourceName turns the numeric id into its full resource name so that the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
