/*
 * Holds the views of the activity_log layout in final fields: two guidelines, a RecyclerView, a
 * SwitchCompat, three plain views and the toolbar wrapped in LayoutToolbarBinding. inflate
 * produces the tree, and bind resolves each field by id in declaration order. It fails at the
 * first id it cannot find, so every field of a returned binding is set.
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

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as are itemTrackLogs and topDivider, so any view class at these ids
   * satisfies bind.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final View itemTrackLogs;

  @NonNull
  public final ConstraintLayout lRoot;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final SwitchCompat scLogsTracking;

  @NonNull
  public final View topDivider;

  private ActivityLogBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull View itemTrackLogs, @NonNull ConstraintLayout lRoot,
      @NonNull LayoutToolbarBinding lToolbar, @NonNull RecyclerView rvLogs,
      @NonNull SwitchCompat scLogsTracking, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.itemTrackLogs = itemTrackLogs;
    this.lRoot = lRoot;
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
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own root rather than parent. The
    // parent, if given, is used for layout params.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      // A null result means no view with this id; bind then jumps straight to the exception below.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // The result is cast to Guideline on assignment, so a different view class at this id throws
      // ClassCastException rather than the missing-view error.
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

      // lRoot is the root, not a looked-up child, so it cannot be missing; only the cast can fail.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding before the remaining lookups.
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

      return new ActivityLogBinding((ConstraintLayout) rootView, bottomDivider, guidelineEnd,
          guidelineStart, itemTrackLogs, lRoot, binding_lToolbar, rvLogs, scLogsTracking,
          topDivider);
    }
    // getResourceName turns the failing id into its full resource name for the message. For a
    // missing rvLogs, the message names rvLogs rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
