/*
 * Binds the nine views of the fragment_home_tool layout, whose root is a NestedScrollView. They
 * include a RecyclerView, a FrameLayout, two speak TextViews and several LinearLayouts. The
 * inflate overloads create the view tree and pass it to bind, which resolves the views in
 * declaration order. bind builds the instance only after the last view, tv_title, is found, and
 * reports the first missing ID otherwise.
 */
package com.bytedance.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.R;

public final class FragmentHomeToolBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnSpeakChinese;

  @NonNull
  public final TextView btnSpeakEnglish;

  @NonNull
  public final LinearLayout dummyBottom;

  @NonNull
  public final LinearLayout dummyTop;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout speakLayout;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvTitle;

  private FragmentHomeToolBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnSpeakChinese, @NonNull TextView btnSpeakEnglish,
      @NonNull LinearLayout dummyBottom, @NonNull LinearLayout dummyTop,
      @NonNull ImageView ivDeleteAll, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout speakLayout, @NonNull FrameLayout topLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSpeakChinese = btnSpeakChinese;
    this.btnSpeakEnglish = btnSpeakEnglish;
    this.dummyBottom = dummyBottom;
    this.dummyTop = dummyTop;
    this.ivDeleteAll = ivDeleteAll;
    this.recyclerView = recyclerView;
    this.speakLayout = speakLayout;
    this.topLayout = topLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent exists. The parent only contributes layout params,
    // and addView below does the attaching, so bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_home_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeToolBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, and a null result breaks out of the block with that ID
    // still set. For example, if the first five views are found but recyclerView is missing, the
    // exception names recyclerView and the remaining three lookups are skipped.
    missingId: {
      id = R.id.btn_speak_chinese;
      TextView btnSpeakChinese = (TextView) rootView.findViewById(id);
      if (btnSpeakChinese == null) {
        break missingId;
      }

      id = R.id.btn_speak_english;
      TextView btnSpeakEnglish = (TextView) rootView.findViewById(id);
      if (btnSpeakEnglish == null) {
        break missingId;
      }

      id = R.id.dummy_bottom;
      LinearLayout dummyBottom = (LinearLayout) rootView.findViewById(id);
      if (dummyBottom == null) {
        break missingId;
      }

      id = R.id.dummy_top;
      LinearLayout dummyTop = (LinearLayout) rootView.findViewById(id);
      if (dummyTop == null) {
        break missingId;
      }

      id = R.id.iv_delete_all;
      ImageView ivDeleteAll = (ImageView) rootView.findViewById(id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The view with this ID must be a RecyclerView, or the cast throws ClassCastException
      // instead of the missing-view error.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.speak_layout;
      LinearLayout speakLayout = (LinearLayout) rootView.findViewById(id);
      if (speakLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // topLayout must be a FrameLayout for this cast to succeed.
      FrameLayout topLayout = (FrameLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a layout with another root type cannot be bound.
      return new FragmentHomeToolBinding((NestedScrollView) rootView, btnSpeakChinese,
          btnSpeakEnglish, dummyBottom, dummyTop, ivDeleteAll, recyclerView, speakLayout, topLayout,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
