/*
 * Binds the item_subscription_plan layout, whose root doubles as the clPremiumPurchase field, to
 * typed references for a divider and two text views. inflate hands the inflated root to bind. bind
 * checks the three child ids in order and returns the binding, or throws naming the first id not
 * found.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ItemSubscriptionPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child of the root but the root itself, so it and getRoot() always refer to one view.
   */
  @NonNull
  public final ConstraintLayout clPremiumPurchase;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPrice;

  private ItemSubscriptionPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPremiumPurchase, @NonNull View divider,
      @NonNull TextView tvPeriod, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clPremiumPurchase = clPremiumPurchase;
    this.divider = divider;
    this.tvPeriod = tvPeriod;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionPlanBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so that its id can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup. A root of another type throws ClassCastException before
      // the missing-view check can run.
      ConstraintLayout clPremiumPurchase = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clPremiumPurchase, which is why
      // those two fields always refer to the same view.
      return new ItemSubscriptionPlanBinding((ConstraintLayout) rootView, clPremiumPurchase,
          divider, tvPeriod, tvPrice);
    }
    // Only divider, tvPeriod or tvPrice can reach this line. For instance, a missing tvPrice gives
    // a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
