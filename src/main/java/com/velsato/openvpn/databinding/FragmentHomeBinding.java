/*
 * Turns the fragment_home layout into a binding with twenty typed fields, rooted in a
 * ConstraintLayout. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind runs twenty id lookups in field order. Two of the found views, clStealthModeLabel and
 * lToolbar, are wrapped in their own nested bindings instead of being stored as plain views. The
 * first missing id aborts bind with an exception naming it, so every field of a returned binding
 * is non-null.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.BannerView;
import com.velsato.openvpn.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Banner ad view from the Appodeal SDK. It is looked up like any other child, so the layout must
   * declare it under this id or bind fails.
   */
  @NonNull
  public final BannerView adView;

  @NonNull
  public final ProgressBar adsLoadProgress;

  /**
   * A ConstraintLayout Barrier is a View subclass, which is why findChildViewById can return it
   * and why it is required like any visible child.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Inner ConstraintLayout found among the root's descendants; it is a separate object from
   * rootView, which is the layout's own top element.
   */
  @NonNull
  public final ConstraintLayout clMainScreenContent;

  /**
   * Nested binding created in bind from the view with id clStealthModeLabel; callers reach that
   * view's children through it.
   */
  @NonNull
  public final ViewStealthModeIndicatorBinding clStealthModeLabel;

  @NonNull
  public final RelativeLayout connectDataContainer;

  /**
   * A ConstraintLayout Group is also a View subclass; setting its visibility applies to every view
   * it references in the layout.
   */
  @NonNull
  public final Group fasterConnectionGroup;

  @NonNull
  public final TextView get24Limit;

  @NonNull
  public final LinearLayout get24LimitContainer;

  @NonNull
  public final ImageView get24LimitImage;

  @NonNull
  public final ImageView ivCandyDefault;

  @NonNull
  public final ImageView ivShieldDefault;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  /**
   * A second ProgressBar, separate from adsLoadProgress; the two are looked up under different ids
   * and can be driven independently.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlVPNStatus;

  @NonNull
  public final TextView tvConnectionStatus;

  /**
   * Typed as LinearLayout, not TextView, so TextView methods such as setText are not available on
   * this field.
   */
  @NonNull
  public final LinearLayout tvConnections;

  @NonNull
  public final TextView tvTapToConnect;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerSessionLimitMessage;

  /**
   * Private, so an instance exists only after bind has resolved all twenty ids and built both
   * nested bindings.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView adView,
      @NonNull ProgressBar adsLoadProgress, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clMainScreenContent,
      @NonNull ViewStealthModeIndicatorBinding clStealthModeLabel,
      @NonNull RelativeLayout connectDataContainer, @NonNull Group fasterConnectionGroup,
      @NonNull TextView get24Limit, @NonNull LinearLayout get24LimitContainer,
      @NonNull ImageView get24LimitImage, @NonNull ImageView ivCandyDefault,
      @NonNull ImageView ivShieldDefault, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlVPNStatus,
      @NonNull TextView tvConnectionStatus, @NonNull LinearLayout tvConnections,
      @NonNull TextView tvTapToConnect, @NonNull TextView tvTimer,
      @NonNull TextView tvTimerSessionLimitMessage) {
    this.rootView = rootView;
    this.adView = adView;
    this.adsLoadProgress = adsLoadProgress;
    this.barrier = barrier;
    this.clMainScreenContent = clMainScreenContent;
    this.clStealthModeLabel = clStealthModeLabel;
    this.connectDataContainer = connectDataContainer;
    this.fasterConnectionGroup = fasterConnectionGroup;
    this.get24Limit = get24Limit;
    this.get24LimitContainer = get24LimitContainer;
    this.get24LimitImage = get24LimitImage;
    this.ivCandyDefault = ivCandyDefault;
    this.ivShieldDefault = ivShieldDefault;
    this.lToolbar = lToolbar;
    this.progress = progress;
    this.rlVPNStatus = rlVPNStatus;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvConnections = tvConnections;
    this.tvTapToConnect = tvTapToConnect;
    this.tvTimer = tvTimer;
    this.tvTimerSessionLimitMessage = tvTimerSessionLimitMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, when given, only supplies layout params, and attachment
    // follows explicitly if requested, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root is bound whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding that lookup's id,
    // skipping the constructor and reaching the throw. Because lookups run in field order, if both
    // adView and tvTimer are missing, only adView is reported.
    missingId: {
      id = R.id.adView;
      BannerView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adsLoadProgress;
      ProgressBar adsLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (adsLoadProgress == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clMainScreenContent;
      ConstraintLayout clMainScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainScreenContent == null) {
        break missingId;
      }

      id = R.id.clStealthModeLabel;
      // This lookup only confirms that a view with this id exists; its inner children are resolved
      // by ViewStealthModeIndicatorBinding.bind on the next step.
      View clStealthModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clStealthModeLabel == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind surfaces before
      // views later in the list are checked.
      ViewStealthModeIndicatorBinding binding_clStealthModeLabel = ViewStealthModeIndicatorBinding.bind(clStealthModeLabel);

      id = R.id.connectDataContainer;
      RelativeLayout connectDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectDataContainer == null) {
        break missingId;
      }

      id = R.id.fasterConnectionGroup;
      Group fasterConnectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (fasterConnectionGroup == null) {
        break missingId;
      }

      id = R.id.get24Limit;
      TextView get24Limit = ViewBindings.findChildViewById(rootView, id);
      if (get24Limit == null) {
        break missingId;
      }

      id = R.id.get24LimitContainer;
      LinearLayout get24LimitContainer = ViewBindings.findChildViewById(rootView, id);
      if (get24LimitContainer == null) {
        break missingId;
      }

      id = R.id.get24LimitImage;
      ImageView get24LimitImage = ViewBindings.findChildViewById(rootView, id);
      if (get24LimitImage == null) {
        break missingId;
      }

      id = R.id.ivCandyDefault;
      ImageView ivCandyDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivCandyDefault == null) {
        break missingId;
      }

      id = R.id.ivShieldDefault;
      ImageView ivShieldDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivShieldDefault == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      // Same two-step handling as clStealthModeLabel: find the included view by id, then delegate
      // its children to LayoutToolbarBinding.bind.
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlVPNStatus;
      RelativeLayout rlVPNStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlVPNStatus == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tvConnections;
      LinearLayout tvConnections = ViewBindings.findChildViewById(rootView, id);
      if (tvConnections == null) {
        break missingId;
      }

      id = R.id.tvTapToConnect;
      TextView tvTapToConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToConnect == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTimerSessionLimitMessage;
      TextView tvTimerSessionLimitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerSessionLimitMessage == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adView, adsLoadProgress, barrier,
          clMainScreenContent, binding_clStealthModeLabel, connectDataContainer,
          fasterConnectionGroup, get24Limit, get24LimitContainer, get24LimitImage, ivCandyDefault,
          ivShieldDefault, binding_lToolbar, progress, rlVPNStatus, tvConnectionStatus,
          tvConnections, tvTapToConnect, tvTimer, tvTimerSessionLimitMessage);
    }
    // Full resource name of the first id not found, e.g. one ending in
    // id/tvTimerSessionLimitMessage when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so the @NonNull return of bind is never met with null; callers get
    // either a complete binding or this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
