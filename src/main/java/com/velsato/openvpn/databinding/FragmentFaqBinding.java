/*
 * Turns the fragment_faq layout, which holds a LollipopFixedWebView and an included toolbar, into
 * a binding rooted in a ConstraintLayout. inflate builds the tree and delegates to bind. bind
 * finds the web view first and the toolbar second, wraps the toolbar in its own nested binding,
 * and throws an exception naming the first id it cannot find.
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

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LollipopFixedWebView faqWebView;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  private FragmentFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull LollipopFixedWebView faqWebView, @NonNull LayoutToolbarBinding lToolbar) {
    this.rootView = rootView;
    this.faqWebView = faqWebView;
    this.lToolbar = lToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, the root is added explicitly,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // If faqWebView is absent, the error names it even when lToolbar is missing too, because
    // lookups stop at the first failure.
    missingId: {
      id = R.id.faqWebView;
      LollipopFixedWebView faqWebView = ViewBindings.findChildViewById(rootView, id);
      if (faqWebView == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // The toolbar's own children are resolved by LayoutToolbarBinding.bind, and the nested
      // binding, not the raw view, is what gets stored.
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      // Built only when both lookups succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentFaqBinding((ConstraintLayout) rootView, faqWebView, binding_lToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
