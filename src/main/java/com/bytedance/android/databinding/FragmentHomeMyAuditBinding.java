/*
 * Binds the seven views of the fragment_home_my_audit layout, whose root is a ConstraintLayout.
 * They are mostly TextViews, plus the LinearLayouts goIcp and linearLayout. Callers either inflate
 * the layout through an inflate overload or bind an existing view. Either way bind checks every ID
 * in a fixed order and throws as soon as one is absent, so an instance exists only when all seven
 * views are present.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class FragmentHomeMyAuditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutUsLayout;

  @NonNull
  public final LinearLayout goIcp;

  @NonNull
  public final TextView helpAndFeedbackLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView privacyPolicyLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userServiceAgreementLayout;

  private FragmentHomeMyAuditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutUsLayout, @NonNull LinearLayout goIcp,
      @NonNull TextView helpAndFeedbackLayout, @NonNull LinearLayout linearLayout,
      @NonNull TextView privacyPolicyLayout, @NonNull TextView title,
      @NonNull TextView userServiceAgreementLayout) {
    this.rootView = rootView;
    this.aboutUsLayout = aboutUsLayout;
    this.goIcp = goIcp;
    this.helpAndFeedbackLayout = helpAndFeedbackLayout;
    this.linearLayout = linearLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.title = title;
    this.userServiceAgreementLayout = userServiceAgreementLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMyAuditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMyAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation, and attaching is done below. Because
    // of this, bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_home_my_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMyAuditBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before it is searched, so a break leaves the failing ID there. For
    // example, if about_us_layout and go_icp exist but help_and_feedback_layout does not, the
    // message names help_and_feedback_layout and the last four lookups never run.
    missingId: {
      id = R.id.about_us_layout;
      TextView aboutUsLayout = (TextView) rootView.findViewById(id);
      if (aboutUsLayout == null) {
        break missingId;
      }

      id = R.id.go_icp;
      LinearLayout goIcp = (LinearLayout) rootView.findViewById(id);
      if (goIcp == null) {
        break missingId;
      }

      id = R.id.help_and_feedback_layout;
      TextView helpAndFeedbackLayout = (TextView) rootView.findViewById(id);
      if (helpAndFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_layout;
      TextView privacyPolicyLayout = (TextView) rootView.findViewById(id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // In this layout title is a TextView, and the cast throws ClassCastException if the view
      // with that ID is another type.
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_service_agreement_layout;
      TextView userServiceAgreementLayout = (TextView) rootView.findViewById(id);
      if (userServiceAgreementLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so this throws if the layout's root is of another
      // type.
      return new FragmentHomeMyAuditBinding((ConstraintLayout) rootView, aboutUsLayout, goIcp,
          helpAndFeedbackLayout, linearLayout, privacyPolicyLayout, title,
          userServiceAgreementLayout);
    }
    // Converts the failing ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
