/*
 * Holds the views of the actity_faq layout in final fields. inflate builds the tree and hands its
 * root to bind, which finds the web view and toolbar by id, wraps the toolbar in its own
 * LayoutToolbarBinding, and throws naming the first id it cannot find.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;
import com.velsato.openvpn.ui.view.LollipopFixedWebView;

public final class ActityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LollipopFixedWebView faqWebView;

  @NonNull
  public final ConstraintLayout lRoot;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  private ActityFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull LollipopFixedWebView faqWebView, @NonNull ConstraintLayout lRoot,
      @NonNull LayoutToolbarBinding lToolbar) {
    this.rootView = rootView;
    this.faqWebView = faqWebView;
    this.lRoot = lRoot;
    this.lToolbar = lToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent is still used to build the root's
    // layout params, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.actity_faq, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActityFaqBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.faqWebView;
      LollipopFixedWebView faqWebView = ViewBindings.findChildViewById(rootView, id);
      if (faqWebView == null) {
        break missingId;
      }

      // lRoot is the root itself, not a child. The cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      return new ActityFaqBinding((ConstraintLayout) rootView, faqWebView, lRoot, binding_lToolbar);
    }
    // id still holds the lookup that failed. If faqWebView is found but lToolbar is not, the
    // message names lToolbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
