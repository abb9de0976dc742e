/*
 * Binds a layout with a LinearLayout root to a RecyclerView and a TextView. inflate feeds the new
 * root to bind, which resolves both ids or throws a NullPointerException naming the first missing
 * one.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class AuditImageGroupItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGroupItems;

  @NonNull
  public final TextView tvGroupName;

  private AuditImageGroupItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGroupItems, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.rvGroupItems = rvGroupItems;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditImageGroupItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditImageGroupItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching. The root's layout attributes are resolved from
    // parent, and the tree stays detached unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.audit_image_group_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditImageGroupItemsBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported by name.
    int id;
    missingId: {
      // rv_group_items is checked first. If it is absent, tv_group_name is never looked up and the
      // message names rv_group_items.
      id = R.id.rv_group_items;
      RecyclerView rvGroupItems = rootView.findViewById(id);
      if (rvGroupItems == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Both lookups have succeeded, so the cast to LinearLayout is the last point at which
      // binding can fail.
      return new AuditImageGroupItemsBinding((LinearLayout) rootView, rvGroupItems, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
