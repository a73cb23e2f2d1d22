/*
 * Binds the main connection screen: status and timer texts, progress bars, an ad banner, a bottom
 * navigation bar, ConstraintLayout helpers such as a barrier, guideline and group, and a nested
 * stealth-mode indicator binding. bind resolves each child by id in declaration order and throws
 * on the first one missing. The inflate overloads reach the same bind after inflating the layout.
 * AppBarNavigationDrawerBinding and FragmentMainBinding both build this binding by calling bind on
 * their contentNavDrawer view, so a change to the required ids here affects both layouts.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appodeal.ads.BannerView;
import com.velsato.openvpn.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ContentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only found by id here; nothing in this class loads or configures the banner.
   */
  @NonNull
  public final BannerView adView;

  @NonNull
  public final ProgressBar adsLoadProgress;

  /**
   * The barrier, guideline and group are layout helpers rather than visible content, yet bind
   * still requires them, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Same object as the view returned by getRoot, because bind casts the root itself instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout clMainScreenContent;

  /**
   * Nested binding over the stealth-mode indicator view, whose own children are reached through
   * it.
   */
  @NonNull
  public final ViewStealthModeIndicatorBinding clStealthModeLabel;

  @NonNull
  public final RelativeLayout connectDataContainer;

  /**
   * As a ConstraintLayout Group, changing its visibility applies to every view it references.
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
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivCandyDefault;

  @NonNull
  public final ImageView ivShieldDefault;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reconnectDataContainer;

  @NonNull
  public final RelativeLayout rlVPNStatus;

  @NonNull
  public final TextView tvConnectionStatus;

  /**
   * Typed as LinearLayout; a view of another class under this id fails the cast in bind.
   */
  @NonNull
  public final LinearLayout tvConnections;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvTapToConnect;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerPause;

  @NonNull
  public final TextView tvTimerSessionLimitMessage;

  /**
   * Private, so instances come only from bind. Several parameters share a type (TextView,
   * ImageView, RelativeLayout), so swapping two arguments in the call at the end of bind still
   * compiles but binds the wrong view.
   */
  private ContentNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView adView, @NonNull ProgressBar adsLoadProgress, @NonNull Barrier barrier,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout clMainScreenContent,
      @NonNull ViewStealthModeIndicatorBinding clStealthModeLabel,
      @NonNull RelativeLayout connectDataContainer, @NonNull Group fasterConnectionGroup,
      @NonNull TextView get24Limit, @NonNull LinearLayout get24LimitContainer,
      @NonNull ImageView get24LimitImage, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivCandyDefault, @NonNull ImageView ivShieldDefault,
      @NonNull ProgressBar progress, @NonNull RelativeLayout reconnectDataContainer,
      @NonNull RelativeLayout rlVPNStatus, @NonNull TextView tvConnectionStatus,
      @NonNull LinearLayout tvConnections, @NonNull TextView tvReconnect,
      @NonNull TextView tvTapToConnect, @NonNull TextView tvTimer, @NonNull TextView tvTimerPause,
      @NonNull TextView tvTimerSessionLimitMessage) {
    this.rootView = rootView;
    this.adView = adView;
    this.adsLoadProgress = adsLoadProgress;
    this.barrier = barrier;
    this.bottomNavigation = bottomNavigation;
    this.clMainScreenContent = clMainScreenContent;
    this.clStealthModeLabel = clStealthModeLabel;
    this.connectDataContainer = connectDataContainer;
    this.fasterConnectionGroup = fasterConnectionGroup;
    this.get24Limit = get24Limit;
    this.get24LimitContainer = get24LimitContainer;
    this.get24LimitImage = get24LimitImage;
    this.guidelineTop = guidelineTop;
    this.ivCandyDefault = ivCandyDefault;
    this.ivShieldDefault = ivShieldDefault;
    this.progress = progress;
    this.reconnectDataContainer = reconnectDataContainer;
    this.rlVPNStatus = rlVPNStatus;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvConnections = tvConnections;
    this.tvReconnect = tvReconnect;
    this.tvTapToConnect = tvTapToConnect;
    this.tvTimer = tvTimer;
    this.tvTimerPause = tvTimerPause;
    this.tvTimerSessionLimitMessage = tvTimerSessionLimitMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so a missing view throws after the root was already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ContentNavigationDrawerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw with id holding the failed lookup; the return
    // is reached only when every lookup succeeds.
    missingId: {
      id = R.id.adView;
      // The result is cast to the banner class, so a different view class under this id throws
      // ClassCastException rather than breaking.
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

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Not an id lookup, so id keeps its last value; a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view message.
      ConstraintLayout clMainScreenContent = (ConstraintLayout) rootView;

      id = R.id.clStealthModeLabel;
      View clStealthModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clStealthModeLabel == null) {
        break missingId;
      }
      // Built right after the lookup and before the later ones, so a failure inside the
      // indicator's binding surfaces before connectDataContainer is checked.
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

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reconnectDataContainer;
      RelativeLayout reconnectDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (reconnectDataContainer == null) {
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

      id = R.id.tvReconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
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

      id = R.id.tvTimerPause;
      TextView tvTimerPause = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerPause == null) {
        break missingId;
      }

      id = R.id.tvTimerSessionLimitMessage;
      TextView tvTimerSessionLimitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerSessionLimitMessage == null) {
        break missingId;
      }

      // The root is passed twice, once as the stored root and once as clMainScreenContent, so both
      // refer to one view.
      return new ContentNavigationDrawerBinding((ConstraintLayout) rootView, adView, adsLoadProgress,
          barrier, bottomNavigation, clMainScreenContent, binding_clStealthModeLabel,
          connectDataContainer, fasterConnectionGroup, get24Limit, get24LimitContainer,
          get24LimitImage, guidelineTop, ivCandyDefault, ivShieldDefault, progress,
          reconnectDataContainer, rlVPNStatus, tvConnectionStatus, tvConnections, tvReconnect,
          tvTapToConnect, tvTimer, tvTimerPause, tvTimerSessionLimitMessage);
    }
    // Example: if only tvTimerPause is absent, every lookup through tvTimer succeeded and id
    // equals R.id.tvTimerPause, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
