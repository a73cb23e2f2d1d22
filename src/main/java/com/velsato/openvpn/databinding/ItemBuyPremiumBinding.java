/*
 * Binds the item_buy_premium layout: four guidelines framing the content, plus an image, a switch
 * and a text view. It can be inflated on its own. It also serves as the included
 * clPremiumItemOptionsMenu of the menu binding, whose bind passes the included root straight to
 * bind here. bind checks all seven children in order and requires the root to be a
 * ConstraintLayout.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ItemBuyPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are invisible positioning helpers of ConstraintLayout. They are still required
   * here, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivBuyPremium;

  /**
   * An AppCompat SwitchCompat, so the layout must declare that class rather than the platform
   * Switch for the lookup's cast to hold.
   */
  @NonNull
  public final SwitchCompat scPremiumItemStatus;

  @NonNull
  public final TextView tvPremiumItemOptions;

  private ItemBuyPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivBuyPremium, @NonNull SwitchCompat scPremiumItemStatus,
      @NonNull TextView tvPremiumItemOptions) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivBuyPremium = ivBuyPremium;
    this.scPremiumItemStatus = scPremiumItemStatus;
    this.tvPremiumItemOptions = tvPremiumItemOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() in a hierarchy
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params; the root is added to it only in the
    // branch below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_buy_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyPremiumBinding bind(@NonNull View rootView) {
    // When FragmentMenuBinding calls this, rootView is the included view found there. These ids
    // are therefore searched only inside that include, and the same id elsewhere in the menu
    // layout is not picked up.
    int id;
    missingId: {
      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.ivBuyPremium;
      ImageView ivBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyPremium == null) {
        break missingId;
      }

      id = R.id.scPremiumItemStatus;
      SwitchCompat scPremiumItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (scPremiumItemStatus == null) {
        break missingId;
      }

      id = R.id.tvPremiumItemOptions;
      TextView tvPremiumItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumItemOptions == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root cast fails with ClassCastException if
      // item_buy_premium does not start with a ConstraintLayout.
      return new ItemBuyPremiumBinding((ConstraintLayout) rootView, guidelineBottom, guidelineEnd,
          guidelineStart, guidelineTop, ivBuyPremium, scPremiumItemStatus, tvPremiumItemOptions);
    }
    // The last id assigned before the break is the one reported, converted to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
