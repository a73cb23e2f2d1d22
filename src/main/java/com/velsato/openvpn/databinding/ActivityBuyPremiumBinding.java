/*
 * Typed references to the views of the activity_buy_premium layout, found by ID under the root.
 * inflate inflates the layout and passes its root to bind, which looks up the four plan buttons,
 * the close button and the container, then either builds the binding or throws with the name of
 * the missing ID. The constructor is private, so every binding comes from bind and holds non-null
 * views.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

/**
 * Binding for the phone purchase screen: four plan buttons in one container and a close button.
 */
public final class ActivityBuyPremiumBinding implements ViewBinding {
  /**
   * The view getRoot returns; the same object as lRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyHalfYear;

  @NonNull
  public final Button buyMonth;

  @NonNull
  public final Button buyWeek;

  @NonNull
  public final Button buyYear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout lRoot;

  @NonNull
  public final LinearLayout subscriptionButtonsContainer;

  private ActivityBuyPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buyHalfYear, @NonNull Button buyMonth, @NonNull Button buyWeek,
      @NonNull Button buyYear, @NonNull ImageView ivClose, @NonNull ConstraintLayout lRoot,
      @NonNull LinearLayout subscriptionButtonsContainer) {
    this.rootView = rootView;
    this.buyHalfYear = buyHalfYear;
    this.buyMonth = buyMonth;
    this.buyWeek = buyWeek;
    this.buyYear = buyYear;
    this.ivClose = ivClose;
    this.lRoot = lRoot;
    this.subscriptionButtonsContainer = subscriptionButtonsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to apply to and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is added below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_buy_premium, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPremiumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Labeled block: each break skips the return and reaches the throw with id still holding the
    // ID that was not found.
    missingId: {
      // Lookup order decides the report: if buyHalfYear and buyMonth are both missing, only
      // buyHalfYear's name appears.
      id = R.id.buyHalfYear;
      Button buyHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (buyHalfYear == null) {
        break missingId;
      }

      id = R.id.buyMonth;
      Button buyMonth = ViewBindings.findChildViewById(rootView, id);
      if (buyMonth == null) {
        break missingId;
      }

      id = R.id.buyWeek;
      Button buyWeek = ViewBindings.findChildViewById(rootView, id);
      if (buyWeek == null) {
        break missingId;
      }

      id = R.id.buyYear;
      Button buyYear = ViewBindings.findChildViewById(rootView, id);
      if (buyYear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // lRoot is rootView itself; a root of another class throws ClassCastException.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      // Checked last, so its name is reported only when all five views above were found.
      id = R.id.subscriptionButtonsContainer;
      LinearLayout subscriptionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButtonsContainer == null) {
        break missingId;
      }

      // rootView passed the same cast for lRoot, so this cast cannot fail.
      return new ActivityBuyPremiumBinding((ConstraintLayout) rootView, buyHalfYear, buyMonth,
          buyWeek, buyYear, ivClose, lRoot, subscriptionButtonsContainer);
    }
    // Turns the numeric ID into its full package:type/entry name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
