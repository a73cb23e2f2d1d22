/*
 * Holds the views of the activity_navigation_drawer layout, whose root is a FrameLayout holding
 * two child layouts, each wrapped in its own binding. inflate creates the tree, and bind looks up
 * appBarNavDrawer and then splashLayout. It binds each one as soon as it is found and throws a
 * NullPointerException naming the first id that is absent.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ActivityNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarNavigationDrawerBinding appBarNavDrawer;

  @NonNull
  public final FrameLayout lRoot;

  @NonNull
  public final SplashLayoutBinding splashLayout;

  private ActivityNavigationDrawerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarNavigationDrawerBinding appBarNavDrawer, @NonNull FrameLayout lRoot,
      @NonNull SplashLayoutBinding splashLayout) {
    this.rootView = rootView;
    this.appBarNavDrawer = appBarNavDrawer;
    this.lRoot = lRoot;
    this.splashLayout = splashLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Same FrameLayout as lRoot.
    return rootView;
  }

  @NonNull
  public static ActivityNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. When
    // parent is present, it only shapes layout params.
    View root = inflater.inflate(R.layout.activity_navigation_drawer, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarNavDrawer;
      View appBarNavDrawer = ViewBindings.findChildViewById(rootView, id);
      if (appBarNavDrawer == null) {
        break missingId;
      }
      AppBarNavigationDrawerBinding binding_appBarNavDrawer = AppBarNavigationDrawerBinding.bind(appBarNavDrawer);

      // The root is cast rather than looked up; a root of another class throws ClassCastException,
      // not the missing-view error.
      FrameLayout lRoot = (FrameLayout) rootView;

      id = R.id.splashLayout;
      View splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }
      SplashLayoutBinding binding_splashLayout = SplashLayoutBinding.bind(splashLayout);

      return new ActivityNavigationDrawerBinding((FrameLayout) rootView, binding_appBarNavDrawer,
          lRoot, binding_splashLayout);
    }
    // If appBarNavDrawer is found but splashLayout is not, id still holds splashLayout's id and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
