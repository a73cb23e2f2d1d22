/*
 * Gives typed access to the views of the fragment_options layout: a scroll container and three
 * included layouts (a toolbar and two items), each include wrapped in its own binding. Both
 * inflate overloads funnel into bind, which resolves the four children in order and fails on the
 * first one that is missing.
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

public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemDisableAnimationBinding clAnimation;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final ScrollView scrollMenuItems;

  /**
   * Despite the name, this holds a binding for an included layout, built with
   * ItemDisableSubscribeBinding.bind. Its root view is available through that binding's getRoot.
   */
  @NonNull
  public final ItemDisableSubscribeBinding unsubscribeButton;

  private FragmentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDisableAnimationBinding clAnimation, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull ScrollView scrollMenuItems, @NonNull ItemDisableSubscribeBinding unsubscribeButton) {
    this.rootView = rootView;
    this.clAnimation = clAnimation;
    this.lToolbar = lToolbar;
    this.scrollMenuItems = scrollMenuItems;
    this.unsubscribeButton = unsubscribeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. The parent only supplies layout params here, because attaching
    // is left to the attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. A break jumps past the return to the throw below, which
    // reports whichever id was set last.
    missingId: {
      id = R.id.clAnimation;
      View clAnimation = ViewBindings.findChildViewById(rootView, id);
      if (clAnimation == null) {
        break missingId;
      }
      ItemDisableAnimationBinding binding_clAnimation = ItemDisableAnimationBinding.bind(clAnimation);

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
      View unsubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeButton == null) {
        break missingId;
      }
      ItemDisableSubscribeBinding binding_unsubscribeButton = ItemDisableSubscribeBinding.bind(unsubscribeButton);

      // Reached only when all four lookups succeeded. The root cast requires fragment_options to
      // have a ConstraintLayout at its top.
      return new FragmentOptionsBinding((ConstraintLayout) rootView, binding_clAnimation,
          binding_lToolbar, scrollMenuItems, binding_unsubscribeButton);
    }
    // The message carries the resource name of the first missing view. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
