/*
 * Binds the item_disable_subscribe layout to typed fields for its guidelines, rocket image,
 * background view and text. Inflation always goes through bind. bind resolves each child by id in
 * declaration order and builds the immutable binding only when all of them exist. Otherwise it
 * throws with the resource name of the first missing id.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ItemDisableSubscribeBinding implements ViewBinding {
  /**
   * Backing value for getRoot. itemRoot holds this same object, because bind fills both from the
   * one root view.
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

  /**
   * Filled by casting the root rather than by searching for a child, so it never adds an id to the
   * missing-view report.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivRocket;

  @NonNull
  public final View unsubscribeBackground;

  @NonNull
  public final TextView unsubscribeText;

  /**
   * Reached only from bind, so every argument has already passed a null check or is the cast root.
   */
  private ItemDisableSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivRocket,
      @NonNull View unsubscribeBackground, @NonNull TextView unsubscribeText) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.itemRoot = itemRoot;
    this.ivRocket = ivRocket;
    this.unsubscribeBackground = unsubscribeBackground;
    this.unsubscribeText = unsubscribeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisableSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisableSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_disable_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisableSubscribeBinding bind(@NonNull View rootView) {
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

      // A root of any type other than ConstraintLayout throws ClassCastException here, once the
      // four guideline lookups have passed.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivRocket;
      ImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
      if (ivRocket == null) {
        break missingId;
      }

      id = R.id.unsubscribeBackground;
      View unsubscribeBackground = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeBackground == null) {
        break missingId;
      }

      id = R.id.unsubscribeText;
      TextView unsubscribeText = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeText == null) {
        break missingId;
      }

      return new ItemDisableSubscribeBinding((ConstraintLayout) rootView, guidelineBottom,
          guidelineEnd, guidelineStart, guidelineTop, itemRoot, ivRocket, unsubscribeBackground,
          unsubscribeText);
    }
    // The id left over from the last assignment is the one whose lookup returned null. For
    // example, a missing unsubscribeText yields its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
