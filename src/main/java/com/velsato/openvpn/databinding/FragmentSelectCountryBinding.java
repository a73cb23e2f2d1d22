/*
 * Binds the views of the fragment_select_country layout into final public fields: a toolbar, a
 * list inside a swipe-refresh container, a divider, and several text, image and container views.
 * Inflating and binding an existing tree both end in bind. bind looks up the eight children in
 * field order and wraps the toolbar include in LayoutToolbarBinding. It then either returns a
 * complete instance or throws, naming the first absent id.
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

public final class FragmentSelectCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * get24Limit and getAllCountries are fields named after layout ids, not accessor methods; they
   * hold the views directly.
   */
  @NonNull
  public final TextView get24Limit;

  @NonNull
  public final ImageView get24LimitImage;

  @NonNull
  public final LinearLayout getAllCountries;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final RecyclerView rvAvailableCountries;

  @NonNull
  public final SwipeRefreshLayout srlRefreshCountries;

  /**
   * Held as a plain View: the lookup below asks for no narrower type, so only View methods are
   * available on it.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvSelectedCountryMessage;

  private FragmentSelectCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView get24Limit, @NonNull ImageView get24LimitImage,
      @NonNull LinearLayout getAllCountries, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull RecyclerView rvAvailableCountries,
      @NonNull SwipeRefreshLayout srlRefreshCountries, @NonNull View topDivider,
      @NonNull TextView tvSelectedCountryMessage) {
    this.rootView = rootView;
    this.get24Limit = get24Limit;
    this.get24LimitImage = get24LimitImage;
    this.getAllCountries = getAllCountries;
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
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent-derived layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.get24Limit;
      // findChildViewById is generic, so the declared local type drives an unchecked cast at this
      // assignment. An id that exists on a different widget type fails with ClassCastException
      // here rather than with the missing-id error.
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

      id = R.id.lToolbar;
      // The toolbar is an include, so the found view is passed to LayoutToolbarBinding.bind to
      // obtain its own typed fields.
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
      // SwipeRefreshLayout and RecyclerView come from their AndroidX libraries, so the layout must
      // declare those exact classes for the casts to hold.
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

      // Reached only after all eight lookups return non-null. The root must be a ConstraintLayout
      // for this cast to succeed.
      return new FragmentSelectCountryBinding((ConstraintLayout) rootView, get24Limit,
          get24LimitImage, getAllCountries, binding_lToolbar, rvAvailableCountries,
          srlRefreshCountries, topDivider, tvSelectedCountryMessage);
    }
    // Converts the last assigned id to its resource name so the message identifies the missing
    // view, e.g. a layout without topDivider reports that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
