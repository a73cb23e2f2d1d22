/*
 * Wraps the item_stealth_mode layout in typed fields for four guidelines, an icon, a switch, a
 * background view and a label. Both inflate overloads funnel into bind. bind resolves the children
 * by id one after another and returns an immutable binding once all eight are present. It throws
 * with the first unresolved id's resource name as soon as one lookup comes back null.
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

public final class ItemStealthModeBinding implements ViewBinding {
  /**
   * The only reference to the root, exposed through getRoot. Unlike some sibling bindings, no
   * separate field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivStealthMode;

  @NonNull
  public final SwitchCompat scStealthMode;

  @NonNull
  public final View stealthModeBackground;

  @NonNull
  public final TextView tvStealthMode;

  /**
   * Private, so instances come only from bind, after each of the eight child lookups has passed.
   */
  private ItemStealthModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivStealthMode, @NonNull SwitchCompat scStealthMode,
      @NonNull View stealthModeBackground, @NonNull TextView tvStealthMode) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivStealthMode = ivStealthMode;
    this.scStealthMode = scStealthMode;
    this.stealthModeBackground = stealthModeBackground;
    this.tvStealthMode = tvStealthMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStealthModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStealthModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stealth_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStealthModeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so that its id can be reported.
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

      id = R.id.ivStealthMode;
      ImageView ivStealthMode = ViewBindings.findChildViewById(rootView, id);
      if (ivStealthMode == null) {
        break missingId;
      }

      id = R.id.scStealthMode;
      SwitchCompat scStealthMode = ViewBindings.findChildViewById(rootView, id);
      if (scStealthMode == null) {
        break missingId;
      }

      id = R.id.stealthModeBackground;
      View stealthModeBackground = ViewBindings.findChildViewById(rootView, id);
      if (stealthModeBackground == null) {
        break missingId;
      }

      id = R.id.tvStealthMode;
      TextView tvStealthMode = ViewBindings.findChildViewById(rootView, id);
      if (tvStealthMode == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A non-ConstraintLayout root
      // therefore throws ClassCastException only when all children exist.
      return new ItemStealthModeBinding((ConstraintLayout) rootView, guidelineBottom, guidelineEnd,
          guidelineStart, guidelineTop, ivStealthMode, scStealthMode, stealthModeBackground,
          tvStealthMode);
    }
    // Example: if stealthModeBackground is absent, the guideline, icon and switch lookups pass,
    // the block breaks with its id, and the message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
