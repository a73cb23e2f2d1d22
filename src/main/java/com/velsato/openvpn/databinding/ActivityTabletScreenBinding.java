/*
 * Gives typed access to the tablet screen layout: a LinearLayout root holding three fragment
 * containers and an included splash layout. Both inflate overloads end in bind, which finds each
 * required child by ID in order and throws naming the first missing one. The included layout is
 * wrapped in its own SplashLayoutBinding, so its inner views are reached through splashLayout
 * rather than through fields of this class.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ActivityTabletScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView countryFragment;

  @NonNull
  public final FragmentContainerView homeFragment;

  @NonNull
  public final LinearLayout lRootFragment;

  @NonNull
  public final FragmentContainerView menuFragment;

  /**
   * Nested binding, not a View: bind builds it by passing the view found under the splashLayout ID
   * to SplashLayoutBinding.bind.
   */
  @NonNull
  public final SplashLayoutBinding splashLayout;

  private ActivityTabletScreenBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView countryFragment, @NonNull FragmentContainerView homeFragment,
      @NonNull LinearLayout lRootFragment, @NonNull FragmentContainerView menuFragment,
      @NonNull SplashLayoutBinding splashLayout) {
    this.rootView = rootView;
    this.countryFragment = countryFragment;
    this.homeFragment = homeFragment;
    this.lRootFragment = lRootFragment;
    this.menuFragment = menuFragment;
    this.splashLayout = splashLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabletScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabletScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's LinearLayout root, which bind
    // casts; attaching happens below only when requested.
    View root = inflater.inflate(R.layout.activity_tablet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabletScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.country_fragment;
      FragmentContainerView countryFragment = ViewBindings.findChildViewById(rootView, id);
      if (countryFragment == null) {
        break missingId;
      }

      id = R.id.home_fragment;
      FragmentContainerView homeFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeFragment == null) {
        break missingId;
      }

      // The root itself serves as lRootFragment, so this field and getRoot refer to the same
      // LinearLayout.
      LinearLayout lRootFragment = (LinearLayout) rootView;

      id = R.id.menu_fragment;
      FragmentContainerView menuFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuFragment == null) {
        break missingId;
      }

      id = R.id.splashLayout;
      View splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }
      // An exception thrown by the nested bind propagates unchanged, bypassing the missing-ID
      // message built below for this class.
      SplashLayoutBinding binding_splashLayout = SplashLayoutBinding.bind(splashLayout);

      return new ActivityTabletScreenBinding((LinearLayout) rootView, countryFragment, homeFragment,
          lRootFragment, menuFragment, binding_splashLayout);
    }
    // id holds the last ID tried, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
