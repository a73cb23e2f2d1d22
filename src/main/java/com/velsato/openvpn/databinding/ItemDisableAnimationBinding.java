/*
 * Gives typed access to the views of the item_disable_animation layout so callers never look up
 * ids themselves. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * each required child by id in a fixed order. It then either returns a fully populated instance or
 * throws with the first id it could not find. Every field is final and set once by the private
 * constructor, so instances come only out of bind.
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

public final class ItemDisableAnimationBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind also stores this same object in itemRoot, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View animationBackground;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * This is not a child lookup. bind casts the root itself into this field, so it is always
   * identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final SwitchCompat scAnimation;

  @NonNull
  public final TextView tvAnimation;

  /**
   * Private, so the only caller is bind, which has already rejected every null lookup before
   * calling it.
   */
  private ItemDisableAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View animationBackground, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivAnimation, @NonNull SwitchCompat scAnimation,
      @NonNull TextView tvAnimation) {
    this.rootView = rootView;
    this.animationBackground = animationBackground;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.itemRoot = itemRoot;
    this.ivAnimation = ivAnimation;
    this.scAnimation = scAnimation;
    this.tvAnimation = tvAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisableAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisableAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_disable_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisableAnimationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so that its id can be reported.
    int id;
    missingId: {
      id = R.id.animationBackground;
      View animationBackground = ViewBindings.findChildViewById(rootView, id);
      if (animationBackground == null) {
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

      // No null check is needed here because the root itself fills itemRoot.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivAnimation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.scAnimation;
      SwitchCompat scAnimation = ViewBindings.findChildViewById(rootView, id);
      if (scAnimation == null) {
        break missingId;
      }

      id = R.id.tvAnimation;
      TextView tvAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimation == null) {
        break missingId;
      }

      return new ItemDisableAnimationBinding((ConstraintLayout) rootView, animationBackground,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, itemRoot, ivAnimation,
          scAnimation, tvAnimation);
    }
    // Example: if only scAnimation is absent, id still holds R.id.scAnimation when the block
    // breaks. getResourceName turns it into its full package:type/entry name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
