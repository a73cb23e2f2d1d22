/*
 * Holds the views of the activity_options layout in final fields, with clAnimation,
 * unsubscribeButton and the toolbar each wrapped in its own binding class. inflate builds the view
 * tree and passes the root to bind. bind checks the ids in the order clAnimation, lToolbar,
 * scrollMenuItems, unsubscribeButton and throws a NullPointerException for the first one missing.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ActivityOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemDisableAnimationBinding clAnimation;

  @NonNull
  public final ConstraintLayout lRoot;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final ScrollView scrollMenuItems;

  /**
   * Stores the ItemDisableSubscribeBinding built from the view with id unsubscribeButton, not the
   * view itself.
   */
  @NonNull
  public final ItemDisableSubscribeBinding unsubscribeButton;

  private ActivityOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDisableAnimationBinding clAnimation, @NonNull ConstraintLayout lRoot,
      @NonNull LayoutToolbarBinding lToolbar, @NonNull ScrollView scrollMenuItems,
      @NonNull ItemDisableSubscribeBinding unsubscribeButton) {
    this.rootView = rootView;
    this.clAnimation = clAnimation;
    this.lRoot = lRoot;
    this.lToolbar = lToolbar;
    this.scrollMenuItems = scrollMenuItems;
    this.unsubscribeButton = unsubscribeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as lRoot.
    return rootView;
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when parent is given,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_options, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clAnimation;
      View clAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clAnimation == null) {
        break missingId;
      }
      // The nested binding is built at once, before the toolbar lookup, so if this call throws,
      // bind ends early.
      ItemDisableAnimationBinding binding_clAnimation = ItemDisableAnimationBinding.bind(clAnimation);

      // lRoot is the root cast to ConstraintLayout, so it is never looked up or reported missing.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.scrollMenuItems;
      ScrollView scrollMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (scrollMenuItems == null) {
        break missingId;
      }

      id = R.id.unsubscribeButton;
      // Null here means the id is absent, and bind skips to building the error message.
      View unsubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeButton == null) {
        break missingId;
      }
      ItemDisableSubscribeBinding binding_unsubscribeButton = ItemDisableSubscribeBinding.bind(unsubscribeButton);

      return new ActivityOptionsBinding((ConstraintLayout) rootView, binding_clAnimation, lRoot,
          binding_lToolbar, scrollMenuItems, binding_unsubscribeButton);
    }
    // For example, with clAnimation, lToolbar and scrollMenuItems found but unsubscribeButton
    // absent, id still holds unsubscribeButton's id when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
