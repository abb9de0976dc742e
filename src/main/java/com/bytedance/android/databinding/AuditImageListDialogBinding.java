/*
 * Binds a layout rooted in a ConstraintLayout to three TextViews, an ImageView and a RecyclerView.
 * Inflation and binding are split: the inflate methods only create the tree and optionally attach
 * it, while bind does every id lookup, so a tree inflated elsewhere can be bound directly. Any
 * absent id stops binding with a NullPointerException that names it.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AuditImageListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final TextView dummyOne;

  @NonNull
  public final TextView dummyTwo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private. bind calls it with the root cast to ConstraintLayout and five views already checked
   * for null, passed in the same order as the lookups.
   */
  private AuditImageListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSelect, @NonNull TextView dummyOne, @NonNull TextView dummyTwo,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.dummyOne = dummyOne;
    this.dummyTwo = dummyTwo;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditImageListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is used for layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditImageListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audit_image_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditImageListDialogBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported by name.
    int id;
    // Five lookups run in alphabetical id order. The first null among btn_select, dummy_one,
    // dummy_two, iv_close and recyclerView ends the block.
    missingId: {
      id = R.id.btn_select;
      TextView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.dummy_one;
      TextView dummyOne = rootView.findViewById(id);
      if (dummyOne == null) {
        break missingId;
      }

      id = R.id.dummy_two;
      TextView dummyTwo = rootView.findViewById(id);
      if (dummyTwo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AuditImageListDialogBinding((ConstraintLayout) rootView, btnSelect, dummyOne,
          dummyTwo, ivClose, recyclerView);
    }
    // id still holds the value set just before the failed lookup. For a missing iv_close, the
    // message reads Missing required view with ID: followed by a name of the form
    // package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
