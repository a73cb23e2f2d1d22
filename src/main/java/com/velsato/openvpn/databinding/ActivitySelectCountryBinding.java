/*
 * Holds typed references to the views of the select-country screen, so callers reach them through
 * fields instead of repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind, which is the only path to an instance. bind looks up each required child by id in
 * a fixed order and throws on the first one that is absent. The shared toolbar is exposed as a
 * nested LayoutToolbarBinding rather than a bare view, and every reference is final, fixed at the
 * moment of binding.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView get24Limit;

  @NonNull
  public final ImageView get24LimitImage;

  @NonNull
  public final LinearLayout getAllCountries;

  /**
   * Same object as the view returned by getRoot; the root itself is the ConstraintLayout, so bind
   * takes it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout lRoot;

  /**
   * Nested binding over the included toolbar view; the toolbar's own children are reached through
   * it, not by ids in this class.
   */
  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final RecyclerView rvAvailableCountries;

  @NonNull
  public final SwipeRefreshLayout srlRefreshCountries;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvSelectedCountryMessage;

  /**
   * Private so that every instance comes from bind, which has already checked each argument before
   * construction.
   */
  private ActivitySelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull TextView get24Limit,
      @NonNull ImageView get24LimitImage, @NonNull LinearLayout getAllCountries,
      @NonNull ConstraintLayout lRoot, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull RecyclerView rvAvailableCountries, @NonNull SwipeRefreshLayout srlRefreshCountries,
      @NonNull View topDivider, @NonNull TextView tvSelectedCountryMessage) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.get24Limit = get24Limit;
    this.get24LimitImage = get24LimitImage;
    this.getAllCountries = getAllCountries;
    this.lRoot = lRoot;
    this.lToolbar = lToolbar;
    this.rvAvailableCountries = rvAvailableCountries;
    this.srlRefreshCountries = srlRefreshCountries;
    this.topDivider = topDivider;
    this.tvSelectedCountryMessage = tvSelectedCountryMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent, and the caller
    // must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A real parent with attachToRoot false lets the inflater derive the root's layout parameters
    // from that parent and leaves attaching to the next step; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a failed lookup throws while the view is already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves this labelled block with id still holding the failed lookup; only a run in
    // which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.bottom_navigation;
      // findChildViewById searches the root's children, not the root itself; the result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.get24Limit;
      TextView get24Limit = ViewBindings.findChildViewById(rootView, id);
      if (get24Limit == null) {
        break missingId;
      }

      id = R.id.get24LimitImage;
      ImageView get24LimitImage = ViewBindings.findChildViewById(rootView, id);
      if (get24LimitImage == null) {
        break missingId;
      }

      id = R.id.getAllCountries;
      LinearLayout getAllCountries = ViewBindings.findChildViewById(rootView, id);
      if (getAllCountries == null) {
        break missingId;
      }

      // This cast does not change id, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.rvAvailableCountries;
      RecyclerView rvAvailableCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableCountries == null) {
        break missingId;
      }

      id = R.id.srlRefreshCountries;
      SwipeRefreshLayout srlRefreshCountries = ViewBindings.findChildViewById(rootView, id);
      if (srlRefreshCountries == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvSelectedCountryMessage;
      TextView tvSelectedCountryMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountryMessage == null) {
        break missingId;
      }

      return new ActivitySelectCountryBinding((ConstraintLayout) rootView, bottomNavigation,
          get24Limit, get24LimitImage, getAllCountries, lRoot, binding_lToolbar,
          rvAvailableCountries, srlRefreshCountries, topDivider, tvSelectedCountryMessage);
    }
    // Example: if topDivider is absent, every earlier lookup succeeded and id equals
    // R.id.topDivider, so getResourceName yields a package:id/topDivider style name that ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
