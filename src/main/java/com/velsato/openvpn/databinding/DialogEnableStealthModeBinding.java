/*
 * Gives typed access to the stealth-mode dialog layout, a ConstraintLayout root with two
 * constraint Groups, four guidelines and two labels. The inflate overloads build the view tree and
 * pass it to bind, which checks each ID in a fixed order and throws naming the first one missing.
 * The Group fields matter beyond their own view: setting a Group's visibility applies it to each
 * view that Group references in the ConstraintLayout.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class DialogEnableStealthModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group draws nothing itself; changing its visibility changes the visibility of the views
   * listed as its referenced IDs in the layout.
   */
  @NonNull
  public final Group groupConnection;

  @NonNull
  public final Group groupFailedToConnect;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView labelFailedToConnect;

  @NonNull
  public final TextView labelPleaseWait;

  /**
   * Stores references only; bind has null-checked each child before calling, and the root is the
   * view bind was given.
   */
  private DialogEnableStealthModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupConnection, @NonNull Group groupFailedToConnect,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull TextView labelFailedToConnect, @NonNull TextView labelPleaseWait) {
    this.rootView = rootView;
    this.groupConnection = groupConnection;
    this.groupFailedToConnect = groupFailedToConnect;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.labelFailedToConnect = labelFailedToConnect;
    this.labelPleaseWait = labelPleaseWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnableStealthModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent-derived layout parameters; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnableStealthModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ConstraintLayout root itself, which bind casts;
    // attaching is a separate step.
    View root = inflater.inflate(R.layout.dialog_enable_stealth_mode, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnableStealthModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The block exits either by returning a complete binding or by breaking with id set to the
    // first required ID that has no matching child.
    missingId: {
      id = R.id.groupConnection;
      Group groupConnection = ViewBindings.findChildViewById(rootView, id);
      if (groupConnection == null) {
        break missingId;
      }

      id = R.id.groupFailedToConnect;
      Group groupFailedToConnect = ViewBindings.findChildViewById(rootView, id);
      if (groupFailedToConnect == null) {
        break missingId;
      }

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

      id = R.id.labelFailedToConnect;
      TextView labelFailedToConnect = ViewBindings.findChildViewById(rootView, id);
      if (labelFailedToConnect == null) {
        break missingId;
      }

      id = R.id.labelPleaseWait;
      TextView labelPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (labelPleaseWait == null) {
        break missingId;
      }

      // Cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogEnableStealthModeBinding((ConstraintLayout) rootView, groupConnection,
          groupFailedToConnect, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop,
          labelFailedToConnect, labelPleaseWait);
    }
    // Turns the failing numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
