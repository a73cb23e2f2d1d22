/*
 * Turns the fragment_log layout into a binding rooted in a ConstraintLayout. The layout holds a
 * RecyclerView, a SwitchCompat, two guidelines, three views typed only as View, and an included
 * toolbar. inflate builds the tree and passes it to bind, which resolves all eight ids in field
 * order. bind wraps the toolbar in a nested binding and throws, naming the first missing id, if
 * any lookup fails.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class FragmentLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it through the binding, whatever
   * element the layout declares.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Also exposed only as View; any children it has are not reachable through this binding's
   * fields.
   */
  @NonNull
  public final View itemTrackLogs;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final SwitchCompat scLogsTracking;

  @NonNull
  public final View topDivider;

  /**
   * Private, so an instance exists only after bind has found all eight ids.
   */
  private FragmentLogBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull View itemTrackLogs, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull RecyclerView rvLogs, @NonNull SwitchCompat scLogsTracking,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.itemTrackLogs = itemTrackLogs;
    this.lToolbar = lToolbar;
    this.rvLogs = rvLogs;
    this.scLogsTracking = scLogsTracking;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if non-null, still shapes layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A null lookup exits this labeled block with id holding the failing id and goes directly to
    // the throw. Checks follow field order, so bottomDivider is reported ahead of any later
    // missing view.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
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

      id = R.id.itemTrackLogs;
      View itemTrackLogs = ViewBindings.findChildViewById(rootView, id);
      if (itemTrackLogs == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      // Only the presence of the included toolbar is checked here; its inner views are resolved by
      // LayoutToolbarBinding.bind right after.
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.rvLogs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.scLogsTracking;
      SwitchCompat scLogsTracking = ViewBindings.findChildViewById(rootView, id);
      if (scLogsTracking == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new FragmentLogBinding((ConstraintLayout) rootView, bottomDivider, guidelineEnd,
          guidelineStart, itemTrackLogs, binding_lToolbar, rvLogs, scLogsTracking, topDivider);
    }
    // Full resource name of the failing id, e.g. one ending in id/rvLogs if the list is the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
