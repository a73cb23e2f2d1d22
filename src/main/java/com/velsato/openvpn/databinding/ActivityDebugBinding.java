/*
 * Holds typed references to the views of R.layout.activity_debug. inflate creates the layout and
 * hands its root to bind. bind finds each required child by ID, wraps the included toolbar in its
 * own LayoutToolbarBinding, and builds the binding only after every lookup has succeeded. A
 * missing child ends the lookups and raises a NullPointerException naming that ID. The root is
 * cast to ConstraintLayout and stored both as rootView and as lRoot.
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

/**
 * Binding for R.layout.activity_debug: logo, version and the two copyable IDs.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout lRoot;

  /**
   * A nested binding for the included toolbar, made by LayoutToolbarBinding.bind from the view
   * found under R.id.lToolbar.
   */
  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final TextView tvFirebaseToken;

  @NonNull
  public final TextView tvInstallationID;

  @NonNull
  public final TextView tvVersion;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout lRoot, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull TextView tvFirebaseToken, @NonNull TextView tvInstallationID,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.lRoot = lRoot;
    this.lToolbar = lToolbar;
    this.tvFirebaseToken = tvFirebaseToken;
    this.tvInstallationID = tvInstallationID;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is added below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The root is added only after it was
      // inflated with attach set to false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // When any lookup returns null, id holds the missing ID as control leaves this block. For
    // example, a layout lacking tvVersion reaches the throw below with id equal to R.id.tvVersion.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // lRoot is rootView itself; a root of another class throws ClassCastException.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar root in its own binding; this method checks only the include's
      // root ID.
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.tvFirebaseToken;
      TextView tvFirebaseToken = ViewBindings.findChildViewById(rootView, id);
      if (tvFirebaseToken == null) {
        break missingId;
      }

      id = R.id.tvInstallationID;
      TextView tvInstallationID = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallationID == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityDebugBinding((ConstraintLayout) rootView, ivLogo, lRoot, binding_lToolbar,
          tvFirebaseToken, tvInstallationID, tvVersion);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
