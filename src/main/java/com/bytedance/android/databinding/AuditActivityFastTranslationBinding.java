/*
 * Binds the views of a layout rooted in a LinearLayout to nine typed fields, among them an
 * EditText and several TextViews. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind directly. In both cases bind resolves every id
 * before the private constructor runs, so an instance never exists with a missing view. A missing
 * id ends binding with a NullPointerException that names it.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AuditActivityFastTranslationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView btnTranslate;

  @NonNull
  public final EditText edtSource;

  @NonNull
  public final ConstraintLayout myTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSourceLang;

  @NonNull
  public final TextView tvTargetLang;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded. The
   * parameters follow the alphabetical order of the ids, which is also the order in which bind
   * checks them.
   */
  private AuditActivityFastTranslationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImg, @NonNull TextView btnTranslate, @NonNull EditText edtSource,
      @NonNull ConstraintLayout myTitle, @NonNull TextView title, @NonNull TextView tvCount,
      @NonNull TextView tvSourceLang, @NonNull TextView tvTargetLang, @NonNull View view) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.btnTranslate = btnTranslate;
    this.edtSource = edtSource;
    this.myTitle = myTitle;
    this.title = title;
    this.tvCount = tvCount;
    this.tvSourceLang = tvSourceLang;
    this.tvTargetLang = tvTargetLang;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditActivityFastTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's own layout attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditActivityFastTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audit_activity_fast_translation, parent, false);
    if (attachToParent) {
      // Attaching is kept separate from inflating so that the returned binding is built on the new
      // root. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditActivityFastTranslationBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      // findViewById is generic, so the assignment casts the match to TextView. A view of another
      // class under this id throws ClassCastException instead of being reported as missing.
      TextView btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.edt_source;
      EditText edtSource = rootView.findViewById(id);
      if (edtSource == null) {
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

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Each local is non-null at this point, because every failed lookup left the block before
      // reaching here.
      return new AuditActivityFastTranslationBinding((LinearLayout) rootView, backImg,
          btnTranslate, edtSource, myTitle, title, tvCount, tvSourceLang, tvTargetLang, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
