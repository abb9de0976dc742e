/*
 * Binds the eight views of the fragment_home_connect layout, whose root is a NestedScrollView.
 * They include an EditText, two TextViews for the source and target language, and two
 * LinearLayouts. Both inflate overloads pass the inflated root to bind, which resolves the views
 * in a fixed order. It creates the instance only when all eight are found, so a binding never
 * holds a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class FragmentHomeConnectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView doTranslation;

  @NonNull
  public final TextView goCheckFrequent;

  @NonNull
  public final LinearLayout goPicTranslate;

  @NonNull
  public final LinearLayout goSimVoice;

  @NonNull
  public final ImageView title;

  @NonNull
  public final EditText translationText;

  @NonNull
  public final TextView tvSourceLang;

  @NonNull
  public final TextView tvTargetLang;

  private FragmentHomeConnectBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView doTranslation, @NonNull TextView goCheckFrequent,
      @NonNull LinearLayout goPicTranslate, @NonNull LinearLayout goSimVoice,
      @NonNull ImageView title, @NonNull EditText translationText, @NonNull TextView tvSourceLang,
      @NonNull TextView tvTargetLang) {
    this.rootView = rootView;
    this.doTranslation = doTranslation;
    this.goCheckFrequent = goCheckFrequent;
    this.goPicTranslate = goPicTranslate;
    this.goSimVoice = goSimVoice;
    this.title = title;
    this.translationText = translationText;
    this.tvSourceLang = tvSourceLang;
    this.tvTargetLang = tvTargetLang;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. This way inflate returns the layout's
    // own root, and attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.fragment_home_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeConnectBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the first null result breaks out with that ID. For
    // example, if the first four views exist but title does not, the exception names title, and
    // translationText and the views after it are skipped.
    missingId: {
      id = R.id.do_translation;
      TextView doTranslation = (TextView) rootView.findViewById(id);
      if (doTranslation == null) {
        break missingId;
      }

      id = R.id.go_check_frequent;
      TextView goCheckFrequent = (TextView) rootView.findViewById(id);
      if (goCheckFrequent == null) {
        break missingId;
      }

      id = R.id.go_pic_translate;
      LinearLayout goPicTranslate = (LinearLayout) rootView.findViewById(id);
      if (goPicTranslate == null) {
        break missingId;
      }

      id = R.id.go_sim_voice;
      LinearLayout goSimVoice = (LinearLayout) rootView.findViewById(id);
      if (goSimVoice == null) {
        break missingId;
      }

      id = R.id.title;
      // Here title is an ImageView, so the cast throws ClassCastException if the layout's title
      // view has another type.
      ImageView title = (ImageView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.translationText;
      EditText translationText = (EditText) rootView.findViewById(id);
      if (translationText == null) {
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

      // Casts the root to NestedScrollView, so this binding fails for a layout with a different
      // root type.
      return new FragmentHomeConnectBinding((NestedScrollView) rootView, doTranslation,
          goCheckFrequent, goPicTranslate, goSimVoice, title, translationText, tvSourceLang,
          tvTargetLang);
    }
    // The resource name comes from the root's Resources and has the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
