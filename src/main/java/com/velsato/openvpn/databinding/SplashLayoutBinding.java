/*
 * Binds the views of the splash_layout layout: a RelativeLayout root holding a logo container,
 * images, text and a version container. inflate creates the tree and passes it to bind. bind first
 * casts the root, then finds five required children in order and throws naming the first one that
 * is absent. The private constructor runs only when all five are present.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * itemRoot is the same object as the private root that getRoot returns; bind casts it from
   * rootView instead of searching for it.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView ivSplashCandy;

  @NonNull
  public final RelativeLayout logoContainer;

  @NonNull
  public final TextView splashTextVersion;

  @NonNull
  public final ImageView splashTriangle;

  @NonNull
  public final TextView textCandy;

  @NonNull
  public final LinearLayout versionContainer;

  private SplashLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemRoot,
      @NonNull ImageView ivSplashCandy, @NonNull RelativeLayout logoContainer,
      @NonNull TextView splashTextVersion, @NonNull ImageView splashTriangle,
      @NonNull TextView textCandy, @NonNull LinearLayout versionContainer) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivSplashCandy = ivSplashCandy;
    this.logoContainer = logoContainer;
    this.splashTextVersion = splashTextVersion;
    this.splashTriangle = splashTriangle;
    this.textCandy = textCandy;
    this.versionContainer = versionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it. addView does the adding, and it throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once, before any missing child can be reported.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      // Setting id before each lookup keeps it valid for the throw below. If ivSplashCandy and
      // logoContainer exist but splashTextVersion does not, id is R.id.splashTextVersion at the
      // throw.
      id = R.id.ivSplashCandy;
      ImageView ivSplashCandy = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashCandy == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      RelativeLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.splashTextVersion;
      TextView splashTextVersion = ViewBindings.findChildViewById(rootView, id);
      if (splashTextVersion == null) {
        break missingId;
      }

      id = R.id.splashTriangle;
      ImageView splashTriangle = ViewBindings.findChildViewById(rootView, id);
      if (splashTriangle == null) {
        break missingId;
      }

      id = R.id.textCandy;
      TextView textCandy = ViewBindings.findChildViewById(rootView, id);
      if (textCandy == null) {
        break missingId;
      }

      id = R.id.versionContainer;
      LinearLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      return new SplashLayoutBinding((RelativeLayout) rootView, itemRoot, ivSplashCandy,
          logoContainer, splashTextVersion, splashTriangle, textCandy, versionContainer);
    }
    // getResourceName maps the id to its full package:type/entry name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
