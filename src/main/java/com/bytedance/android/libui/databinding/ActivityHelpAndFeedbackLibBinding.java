/*
 * Binds the help-and-feedback layout to typed fields. inflate builds the view tree from
 * R.layout.activity_help_and_feedback_lib and hands its root to bind. bind looks up each of
 * twenty-one required child views by id and passes them, with the root, to the private
 * constructor. A caller either inflates through this class or binds a root that is already
 * inflated. The resulting object only holds references and does no work after construction.
 */
package com.bytedance.android.libui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.libui.R;

/**
 * Every field is non-null once constructed, because bind is the only caller of the private
 * constructor and it throws before construction if any lookup fails.
 */
public final class ActivityHelpAndFeedbackLibBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; its type is
   * ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final EditText contact;

  @NonNull
  public final TextView editTextLength;

  @NonNull
  public final EditText feedbackContentEdit;

  @NonNull
  public final ConstraintLayout feedbackContentLayout;

  @NonNull
  public final ConstraintLayout myTitle;

  @NonNull
  public final TextView problemDescription;

  @NonNull
  public final TextView problemType;

  @NonNull
  public final ConstraintLayout problemTypeLayout;

  /**
   * radio1 to radio9 are nine separate buttons, and nothing in this class groups them, so any
   * exclusive selection has to be done by the code that uses the binding.
   */
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  @NonNull
  public final RadioButton radio7;

  @NonNull
  public final RadioButton radio8;

  @NonNull
  public final RadioButton radio9;

  @NonNull
  public final LinearLayout radioLayout;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * Only assigns; it checks nothing and relies on bind to pass views that were all found.
   */
  private ActivityHelpAndFeedbackLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImg, @NonNull EditText contact, @NonNull TextView editTextLength,
      @NonNull EditText feedbackContentEdit, @NonNull ConstraintLayout feedbackContentLayout,
      @NonNull ConstraintLayout myTitle, @NonNull TextView problemDescription,
      @NonNull TextView problemType, @NonNull ConstraintLayout problemTypeLayout,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull RadioButton radio4, @NonNull RadioButton radio5, @NonNull RadioButton radio6,
      @NonNull RadioButton radio7, @NonNull RadioButton radio8, @NonNull RadioButton radio9,
      @NonNull LinearLayout radioLayout, @NonNull TextView submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.contact = contact;
    this.editTextLength = editTextLength;
    this.feedbackContentEdit = feedbackContentEdit;
    this.feedbackContentLayout = feedbackContentLayout;
    this.myTitle = myTitle;
    this.problemDescription = problemDescription;
    this.problemType = problemType;
    this.problemTypeLayout = problemTypeLayout;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radio7 = radio7;
    this.radio8 = radio8;
    this.radio9 = radio9;
    this.radioLayout = radioLayout;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityHelpAndFeedbackLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndFeedbackLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With a non-null parent the inflater still uses it to
    // build layout params for the root, and the attach happens in the next step. That way inflate
    // returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_help_and_feedback_lib, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and the caller must then supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedbackLibBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that after a break it identifies the view that
    // was missing.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the constructor and falling
    // through to the throw below; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.back_img;
      // findViewById searches the root and its descendants. The lookups run in this fixed order,
      // so when several views are missing only the first one in this order is reported.
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.edit_text_length;
      TextView editTextLength = rootView.findViewById(id);
      if (editTextLength == null) {
        break missingId;
      }

      id = R.id.feedback_content_edit;
      EditText feedbackContentEdit = rootView.findViewById(id);
      if (feedbackContentEdit == null) {
        break missingId;
      }

      id = R.id.feedback_content_layout;
      ConstraintLayout feedbackContentLayout = rootView.findViewById(id);
      if (feedbackContentLayout == null) {
        break missingId;
      }

      id = R.id.my_title;
      ConstraintLayout myTitle = rootView.findViewById(id);
      if (myTitle == null) {
        break missingId;
      }

      id = R.id.problem_description;
      TextView problemDescription = rootView.findViewById(id);
      if (problemDescription == null) {
        break missingId;
      }

      id = R.id.problem_type;
      TextView problemType = rootView.findViewById(id);
      if (problemType == null) {
        break missingId;
      }

      id = R.id.problem_type_layout;
      ConstraintLayout problemTypeLayout = rootView.findViewById(id);
      if (problemTypeLayout == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = rootView.findViewById(id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = rootView.findViewById(id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio5;
      RadioButton radio5 = rootView.findViewById(id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio6;
      RadioButton radio6 = rootView.findViewById(id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radio7;
      RadioButton radio7 = rootView.findViewById(id);
      if (radio7 == null) {
        break missingId;
      }

      id = R.id.radio8;
      RadioButton radio8 = rootView.findViewById(id);
      if (radio8 == null) {
        break missingId;
      }

      id = R.id.radio9;
      RadioButton radio9 = rootView.findViewById(id);
      if (radio9 == null) {
        break missingId;
      }

      id = R.id.radio_layout;
      LinearLayout radioLayout = rootView.findViewById(id);
      if (radioLayout == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // though all lookups have passed.
      return new ActivityHelpAndFeedbackLibBinding((ConstraintLayout) rootView, backImg, contact,
          editTextLength, feedbackContentEdit, feedbackContentLayout, myTitle, problemDescription,
          problemType, problemTypeLayout, radio1, radio2, radio3, radio4, radio5, radio6, radio7,
          radio8, radio9, radioLayout, submit, title);
    }
    // Turns the numeric id into a resource name of the form package:id/contact for the message,
    // for example when the contact lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
