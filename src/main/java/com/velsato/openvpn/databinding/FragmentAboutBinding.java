/*
 * Turns the fragment_about layout into a binding whose root is a ConstraintLayout. inflate creates
 * the tree and hands its root to bind. bind resolves nine child views plus one included toolbar by
 * id, then builds the binding from them. The toolbar is not kept as a raw view; its view is passed
 * to LayoutToolbarBinding.bind, so callers reach its children through a nested binding. A missing
 * id stops the lookups and raises an exception naming that id, so no partly filled binding can
 * exist.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTwitter;

  /**
   * Nested binding built inside bind from the view with id lToolbar; it is created once here, not
   * each time a caller reaches for the toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final TextView tvAboutApp;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView txtLink;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtTermOfUse;

  @NonNull
  public final TextView txtVisit;

  /**
   * Private, so the only way to obtain an instance is bind, after every lookup, including the
   * toolbar's, has succeeded.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivLogo, @NonNull ImageView ivTwitter,
      @NonNull LayoutToolbarBinding lToolbar, @NonNull TextView tvAboutApp,
      @NonNull TextView tvVersion, @NonNull TextView txtLink, @NonNull TextView txtPrivacyPolicy,
      @NonNull TextView txtTermOfUse, @NonNull TextView txtVisit) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivLogo = ivLogo;
    this.ivTwitter = ivTwitter;
    this.lToolbar = lToolbar;
    this.tvAboutApp = tvAboutApp;
    this.tvVersion = tvVersion;
    this.txtLink = txtLink;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtTermOfUse = txtTermOfUse;
    this.txtVisit = txtVisit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent, when non-null, still supplies
    // layout params; parent must be non-null if attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the failing id, jumping straight to
    // the throw. Since lookups run in declaration order, only the first missing view is named,
    // even when several are missing.
    missingId: {
      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTwitter;
      ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      // The toolbar lookup only checks that a view with this id exists. Its inner children are
      // then resolved by LayoutToolbarBinding.bind, which runs before the remaining lookups here.
      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.tvAboutApp;
      TextView tvAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutApp == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.txtLink;
      TextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtTermOfUse;
      TextView txtTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (txtTermOfUse == null) {
        break missingId;
      }

      id = R.id.txtVisit;
      TextView txtVisit = ViewBindings.findChildViewById(rootView, id);
      if (txtVisit == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast throws ClassCastException if the passed
      // root is not a ConstraintLayout.
      return new FragmentAboutBinding((ConstraintLayout) rootView, ivFacebook, ivLogo, ivTwitter,
          binding_lToolbar, tvAboutApp, tvVersion, txtLink, txtPrivacyPolicy, txtTermOfUse,
          txtVisit);
    }
    // Full resource name of the first id not found, e.g. one ending in id/txtVisit when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
