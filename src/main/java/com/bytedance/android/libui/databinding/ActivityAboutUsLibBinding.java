/*
 * Binds the views of the about-screen layout to typed fields. Both inflate methods build
 * R.layout.activity_about_us_lib and pass its root to bind. bind finds seven child views by id and
 * creates the instance through the private constructor. After a successful bind every field is
 * non-null; the first missing view stops the lookup with a NullPointerException that names its
 * resource.
 */
package com.bytedance.android.libui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.libui.R;

public final class ActivityAboutUsLibBinding implements ViewBinding {
  @NonNull
  public final ImageView backImg;
  
  @NonNull
  public final CardView holder;
  
  @NonNull
  public final ConstraintLayout myTitle;
  
  /**
   * Private and reachable only through getRoot, which returns the same view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final ImageView sethWifiHouseImg;
  
  @NonNull
  public final TextView title;
  
  @NonNull
  public final TextView versioncode;
  
  @NonNull
  public final View view;
  
  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityAboutUsLibBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg, @NonNull CardView holder, @NonNull ConstraintLayout myTitle, @NonNull ImageView sethWifiHouseImg, @NonNull TextView title, @NonNull TextView versioncode, @NonNull View view) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.holder = holder;
    this.myTitle = myTitle;
    this.sethWifiHouseImg = sethWifiHouseImg;
    this.title = title;
    this.versioncode = versioncode;
    this.view = view;
  }
  
  /**
   * Each lookup is nested inside the previous null check, so the first failed lookup skips the
   * remaining ones and falls through to the throw below.
   */
  @NonNull
  public static ActivityAboutUsLibBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, used for the error message
    int id = R.id.back_img;
    ImageView backImg = (ImageView)rootView.findViewById(id);
    if (backImg != null) {
      id = R.id.holder;
      CardView holder = (CardView)rootView.findViewById(id);
      if (holder != null) {
        id = R.id.my_title;
        ConstraintLayout myTitle = (ConstraintLayout)rootView.findViewById(id);
        if (myTitle != null) {
          id = R.id.seth_wifi_house_img;
          ImageView sethWifiHouseImg = (ImageView)rootView.findViewById(id);
          if (sethWifiHouseImg != null) {
            id = R.id.title;
            TextView title = (TextView)rootView.findViewById(id);
            if (title != null) {
              id = R.id.versioncode;
              TextView versioncode = (TextView)rootView.findViewById(id);
              if (versioncode != null) {
                id = R.id.view;
                View view = rootView.findViewById(id);
                // The root is cast to ConstraintLayout only here, after all children are found; a
                // root of any other type throws ClassCastException.
                if (view != null)
                  return new ActivityAboutUsLibBinding((ConstraintLayout)rootView, backImg, holder, myTitle, sethWifiHouseImg, title, versioncode, view); 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached only on a null lookup. For example, if back_img is found but holder is missing, id
    // is R.id.holder and the message names the holder resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static ActivityAboutUsLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityAboutUsLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, so bind always
    // gets that root; parent only supplies layout params unless the view is added below.
    View root = inflater.inflate(R.layout.activity_about_us_lib, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
