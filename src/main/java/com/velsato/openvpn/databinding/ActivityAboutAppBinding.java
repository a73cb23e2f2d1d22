/*
 * Holds the views of the activity_about_app layout in final fields: three image views, six text
 * views, the root, and the toolbar wrapped in LayoutToolbarBinding. inflate builds the view tree
 * from the layout and passes its root to bind, which checks each child id in a fixed order and
 * stops at the first one that is absent. A binding object therefore exists only when all of them
 * were found, and the private constructor just stores them.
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

public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ConstraintLayout lRoot;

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

  private ActivityAboutAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivLogo, @NonNull ImageView ivTwitter, @NonNull ConstraintLayout lRoot,
      @NonNull LayoutToolbarBinding lToolbar, @NonNull TextView tvAboutApp,
      @NonNull TextView tvVersion, @NonNull TextView txtLink, @NonNull TextView txtPrivacyPolicy,
      @NonNull TextView txtTermOfUse, @NonNull TextView txtVisit) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivLogo = ivLogo;
    this.ivTwitter = ivTwitter;
    this.lRoot = lRoot;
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
    // Returns the same object stored in lRoot.
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has nothing to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs. The parent only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivFacebook;
      // findChildViewById returns null when no view under the root has this id. A view of another
      // type with this id throws ClassCastException on this assignment instead.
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

      // This is not a lookup: lRoot is rootView itself, cast to ConstraintLayout.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // The toolbar view is bound right away through LayoutToolbarBinding, before the text-view
      // lookups below run.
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

      // rootView is passed twice, once as the root returned by getRoot and once as lRoot.
      return new ActivityAboutAppBinding((ConstraintLayout) rootView, ivFacebook, ivLogo, ivTwitter,
          lRoot, binding_lToolbar, tvAboutApp, tvVersion, txtLink, txtPrivacyPolicy, txtTermOfUse,
          txtVisit);
    }
    // id is the last one assigned, which is the failed lookup. For example, with every view
    // present except txtTermOfUse, the message ends in that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
