/*
 * Binds a layout whose root is a LinearLayout with one required TextView. inflate creates the view
 * tree and calls bind, which finds tv_text_ozxqsm and pairs it with the root or throws. Every
 * binding it returns therefore holds a non-null text view.
 */
package com.bytedance.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yiyingfanyijingling.fyb.R;

public final class AeComYiyingfanyijinglingFybAcjpxmb38ActivityEwjkem12Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextOzxqsm;

  private AeComYiyingfanyijinglingFybAcjpxmb38ActivityEwjkem12Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextOzxqsm) {
    this.rootView = rootView;
    this.tvTextOzxqsm = tvTextOzxqsm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeComYiyingfanyijinglingFybAcjpxmb38ActivityEwjkem12Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the XML root are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeComYiyingfanyijinglingFybAcjpxmb38ActivityEwjkem12Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the layout params, and the explicit addView
    // does the attaching. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.ae_com_yiyingfanyijingling_fyb_acjpxmb38_activity_ewjkem12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeComYiyingfanyijinglingFybAcjpxmb38ActivityEwjkem12Binding bind(
      @NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, leaving id equal to the ID that was not found.
    missingId: {
      id = R.id.tv_text_ozxqsm;
      TextView tvTextOzxqsm = rootView.findViewById(id);
      if (tvTextOzxqsm == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be a LinearLayout; otherwise
      // ClassCastException.
      return new AeComYiyingfanyijinglingFybAcjpxmb38ActivityEwjkem12Binding((LinearLayout) rootView,
          tvTextOzxqsm);
    }
    // The resource name, in package:type/name form, makes the message say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
