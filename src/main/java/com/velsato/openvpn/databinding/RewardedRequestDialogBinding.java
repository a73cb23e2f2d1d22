/*
 * Binds the rewarded_request_dialog layout, whose root is a CardView, to typed fields for its
 * description text, agree button, background image, two image buttons and notification container.
 * The inflate overloads create the tree and delegate to bind. bind looks up all six children in a
 * fixed order and constructs the binding only after that, so a returned instance never has a null
 * field.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class RewardedRequestDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adsDescription;

  @NonNull
  public final AppCompatButton agreeButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageButton buyPremium;

  @NonNull
  public final ImageButton exitButton;

  @NonNull
  public final ConstraintLayout rewardedAdsNotification;

  /**
   * The constructor is private; only bind calls it, after checking every argument for null.
   */
  private RewardedRequestDialogBinding(@NonNull CardView rootView,
      @NonNull TextView adsDescription, @NonNull AppCompatButton agreeButton,
      @NonNull ImageView background, @NonNull ImageButton buyPremium,
      @NonNull ImageButton exitButton, @NonNull ConstraintLayout rewardedAdsNotification) {
    this.rootView = rootView;
    this.adsDescription = adsDescription;
    this.agreeButton = agreeButton;
    this.background = background;
    this.buyPremium = buyPremium;
    this.exitButton = exitButton;
    this.rewardedAdsNotification = rewardedAdsNotification;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardedRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; when attachToParent is true, addView adds it, and
    // that requires parent to be non-null.
    View root = inflater.inflate(R.layout.rewarded_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedRequestDialogBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Lookups run in declaration order, so when several views are missing the error names the
    // earliest one, ads_description before agree_button and so on.
    missingId: {
      id = R.id.ads_description;
      TextView adsDescription = ViewBindings.findChildViewById(rootView, id);
      if (adsDescription == null) {
        break missingId;
      }

      id = R.id.agree_button;
      AppCompatButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buy_premium;
      ImageButton buyPremium = ViewBindings.findChildViewById(rootView, id);
      if (buyPremium == null) {
        break missingId;
      }

      id = R.id.exit_button;
      ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.rewarded_ads_notification;
      ConstraintLayout rewardedAdsNotification = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdsNotification == null) {
        break missingId;
      }

      // The CardView cast is the last check: a root of another type throws ClassCastException even
      // after all the children were found.
      return new RewardedRequestDialogBinding((CardView) rootView, adsDescription, agreeButton,
          background, buyPremium, exitButton, rewardedAdsNotification);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
