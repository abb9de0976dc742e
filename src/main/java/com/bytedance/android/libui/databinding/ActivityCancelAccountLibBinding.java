/*
 * Binds the views of the cancel-account layout to typed fields. The inflate methods build
 * R.layout.activity_cancel_account_lib and hand its root to bind. bind finds ten child views by
 * id, in the order the fields are declared, and builds the instance via the private constructor.
 * Every field is non-null after a successful bind; the first missing view ends the lookup with a
 * NullPointerException naming its resource. getRoot returns the root passed to bind, which must be
 * a ConstraintLayout.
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

public final class ActivityCancelAccountLibBinding implements ViewBinding {
  @NonNull
  public final ImageView backImg;
  
  @NonNull
  public final TextView cacheSize;
  
  @NonNull
  public final TextView cancelAccount;
  
  @NonNull
  public final CardView cardView;
  
  @NonNull
  public final TextView clean;
  
  @NonNull
  public final TextView copyText;
  
  @NonNull
  public final ConstraintLayout myTitle;
  
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final TextView text;
  
  @NonNull
  public final TextView title;
  
  @NonNull
  public final View view;
  
  /**
   * Only bind calls this, and only once all ten lookups have returned a view.
   */
  private ActivityCancelAccountLibBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg, @NonNull TextView cacheSize, @NonNull TextView cancelAccount, @NonNull CardView cardView, @NonNull TextView clean, @NonNull TextView copyText, @NonNull ConstraintLayout myTitle, @NonNull TextView text, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.cacheSize = cacheSize;
    this.cancelAccount = cancelAccount;
    this.cardView = cardView;
    this.clean = clean;
    this.copyText = copyText;
    this.myTitle = myTitle;
    this.text = text;
    this.title = title;
    this.view = view;
  }
  
  @NonNull
  public static ActivityCancelAccountLibBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, used for the error message
    int id = R.id.back_img;
    ImageView backImg = (ImageView)rootView.findViewById(id);
    if (backImg != null) {
      id = R.id.cache_size;
      TextView cacheSize = (TextView)rootView.findViewById(id);
      if (cacheSize != null) {
        id = R.id.cancel_account;
        TextView cancelAccount = (TextView)rootView.findViewById(id);
        if (cancelAccount != null) {
          id = R.id.card_view;
          CardView cardView = (CardView)rootView.findViewById(id);
          if (cardView != null) {
            id = R.id.clean;
            TextView clean = (TextView)rootView.findViewById(id);
            if (clean != null) {
              id = R.id.copyText;
              TextView copyText = (TextView)rootView.findViewById(id);
              if (copyText != null) {
                id = R.id.my_title;
                ConstraintLayout myTitle = (ConstraintLayout)rootView.findViewById(id);
                if (myTitle != null) {
                  id = R.id.text;
                  TextView text = (TextView)rootView.findViewById(id);
                  if (text != null) {
                    id = R.id.title;
                    TextView title = (TextView)rootView.findViewById(id);
                    if (title != null) {
                      id = R.id.view;
                      View view = rootView.findViewById(id);
                      // The cast of rootView comes last, so a root that is not a ConstraintLayout
                      // throws ClassCastException even when every child was found.
                      if (view != null)
                        return new ActivityCancelAccountLibBinding((ConstraintLayout)rootView, backImg, cacheSize, cancelAccount, cardView, clean, copyText, myTitle, text, title, view); 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached only after a null lookup, with id set to the view that failed. For example, if
    // back_img through clean are present but copyText is absent, id is R.id.copyText and the
    // message ends with that resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static ActivityCancelAccountLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityCancelAccountLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value, so bind sees the layout's own
    // root; when attachToParent is true, that root is added to parent before binding.
    View root = inflater.inflate(R.layout.activity_cancel_account_lib, parent, false);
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
