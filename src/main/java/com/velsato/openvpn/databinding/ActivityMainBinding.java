/*
 * Holds typed references to the views of R.layout.activity_main: a fragment container, an included
 * splash layout wrapped in SplashLayoutBinding, and a BottomNavigationView. inflate builds the
 * layout and passes its root to bind. bind first casts the root to ConstraintLayout, then finds
 * each child by ID and builds the binding only when all are present. The first missing child stops
 * the lookups and is reported by name in a NullPointerException.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsato.openvpn.R;

/**
 * Binding for the phone main screen: a navigation host, the bottom navigation and the splash
 * layout on top.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRootMainActivity;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * A nested binding built from the view with ID R.id.splashLayout.
   */
  @NonNull
  public final SplashLayoutBinding splashLayout;

  @NonNull
  public final BottomNavigationView vBottomNavigation;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootMainActivity, @NonNull FragmentContainerView navHostFragment,
      @NonNull SplashLayoutBinding splashLayout, @NonNull BottomNavigationView vBottomNavigation) {
    this.rootView = rootView;
    this.clRootMainActivity = clRootMainActivity;
    this.navHostFragment = navHostFragment;
    this.splashLayout = splashLayout;
    this.vBottomNavigation = vBottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root that gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is added below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root is added only after it was inflated
      // with attach set to false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The root cast comes before any lookup. So a root that is not a ConstraintLayout fails with
    // ClassCastException even when children are also missing.
    missingId: {
      // clRootMainActivity is rootView itself; a root of another class throws ClassCastException.
      ConstraintLayout clRootMainActivity = (ConstraintLayout) rootView;

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.splashLayout;
      View splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }
      // Wraps the included splash root in its own binding before the bottom navigation is looked
      // up.
      SplashLayoutBinding binding_splashLayout = SplashLayoutBinding.bind(splashLayout);

      id = R.id.vBottomNavigation;
      BottomNavigationView vBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (vBottomNavigation == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, clRootMainActivity,
          navHostFragment, binding_splashLayout, vBottomNavigation);
    }
    // id still holds the ID of the first failed lookup, for example R.id.vBottomNavigation when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
