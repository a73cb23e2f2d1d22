/*
 * Gives typed access to the views of the premium purchase layout. The two inflate overloads create
 * the view tree and both end in bind, which can also be called on a tree inflated elsewhere. bind
 * looks up each required child by ID in a fixed order, then either builds an instance holding all
 * of them or throws naming the first ID it could not find. Fields are final and set once in the
 * private constructor, so an instance keeps referring to the same views for its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;
import com.velsato.openvpn.ui.view.BenefitView;

/**
 * Instances come only from bind, since the constructor is private, and every public field points
 * into the single tree whose root getRoot returns.
 */
public final class ActivityPremiumPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icCandyBlack;

  @NonNull
  public final BenefitView icPremium1;

  @NonNull
  public final BenefitView icPremium2;

  @NonNull
  public final BenefitView icPremium3;

  @NonNull
  public final BenefitView icPremium4;

  @NonNull
  public final BenefitView icPremium5;

  @NonNull
  public final BenefitView icPremium6;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as the root returned by getRoot: bind casts the root itself instead of searching
   * its children for this ID.
   */
  @NonNull
  public final ConstraintLayout lRoot;

  @NonNull
  public final RecyclerView rvSubscriptions;

  @NonNull
  public final LinearLayout startFreeTrial;

  @NonNull
  public final TextView textPremium1;

  @NonNull
  public final TextView textPremium2;

  @NonNull
  public final LinearLayout textbbbb;

  @NonNull
  public final TextView tvBuyPremiumCandy;

  @NonNull
  public final TextView tvPurchasePrice;

  /**
   * Only stores references; bind has already null-checked every child view before calling it, so
   * no checks are repeated here.
   */
  private ActivityPremiumPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icCandyBlack, @NonNull BenefitView icPremium1,
      @NonNull BenefitView icPremium2, @NonNull BenefitView icPremium3,
      @NonNull BenefitView icPremium4, @NonNull BenefitView icPremium5,
      @NonNull BenefitView icPremium6, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout lRoot, @NonNull RecyclerView rvSubscriptions,
      @NonNull LinearLayout startFreeTrial, @NonNull TextView textPremium1,
      @NonNull TextView textPremium2, @NonNull LinearLayout textbbbb,
      @NonNull TextView tvBuyPremiumCandy, @NonNull TextView tvPurchasePrice) {
    this.rootView = rootView;
    this.icCandyBlack = icCandyBlack;
    this.icPremium1 = icPremium1;
    this.icPremium2 = icPremium2;
    this.icPremium3 = icPremium3;
    this.icPremium4 = icPremium4;
    this.icPremium5 = icPremium5;
    this.icPremium6 = icPremium6;
    this.ivClose = ivClose;
    this.lRoot = lRoot;
    this.rvSubscriptions = rvSubscriptions;
    this.startFreeTrial = startFreeTrial;
    this.textPremium1 = textPremium1;
    this.textPremium2 = textPremium2;
    this.textbbbb = textbbbb;
    this.tvBuyPremiumCandy = tvBuyPremiumCandy;
    this.tvPurchasePrice = tvPurchasePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is not attached to anything; the caller adds getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityPremiumPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_premium_purchase, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws from bind if the inflated layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumPurchaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Labeled block: each failed lookup breaks out of it with id still holding the ID just tried,
    // so the code after the block reports exactly that view.
    missingId: {
      id = R.id.icCandyBlack;
      ImageView icCandyBlack = ViewBindings.findChildViewById(rootView, id);
      if (icCandyBlack == null) {
        break missingId;
      }

      id = R.id.icPremium1;
      BenefitView icPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (icPremium1 == null) {
        break missingId;
      }

      id = R.id.icPremium2;
      BenefitView icPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (icPremium2 == null) {
        break missingId;
      }

      id = R.id.icPremium3;
      BenefitView icPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (icPremium3 == null) {
        break missingId;
      }

      id = R.id.icPremium4;
      BenefitView icPremium4 = ViewBindings.findChildViewById(rootView, id);
      if (icPremium4 == null) {
        break missingId;
      }

      id = R.id.icPremium5;
      BenefitView icPremium5 = ViewBindings.findChildViewById(rootView, id);
      if (icPremium5 == null) {
        break missingId;
      }

      id = R.id.icPremium6;
      BenefitView icPremium6 = ViewBindings.findChildViewById(rootView, id);
      if (icPremium6 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // lRoot is taken as the root view itself, without a lookup; a root that is not a
      // ConstraintLayout makes this cast throw ClassCastException instead of the missing-view
      // error.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.rvSubscriptions;
      RecyclerView rvSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptions == null) {
        break missingId;
      }

      id = R.id.startFreeTrial;
      LinearLayout startFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrial == null) {
        break missingId;
      }

      id = R.id.textPremium1;
      TextView textPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (textPremium1 == null) {
        break missingId;
      }

      id = R.id.textPremium2;
      TextView textPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (textPremium2 == null) {
        break missingId;
      }

      id = R.id.textbbbb;
      LinearLayout textbbbb = ViewBindings.findChildViewById(rootView, id);
      if (textbbbb == null) {
        break missingId;
      }

      id = R.id.tvBuyPremiumCandy;
      TextView tvBuyPremiumCandy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremiumCandy == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrice;
      TextView tvPurchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasePrice == null) {
        break missingId;
      }

      // Reached only after all fifteen child lookups succeeded.
      return new ActivityPremiumPurchaseBinding((ConstraintLayout) rootView, icCandyBlack,
          icPremium1, icPremium2, icPremium3, icPremium4, icPremium5, icPremium6, ivClose, lRoot,
          rvSubscriptions, startFreeTrial, textPremium1, textPremium2, textbbbb, tvBuyPremiumCandy,
          tvPurchasePrice);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which layout ID is missing instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so a caller that wants to recover from a
    // mismatched layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
