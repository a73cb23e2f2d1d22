/*
 * Binds the view_menu_item content, which is inflated straight into a caller-supplied ViewGroup
 * that then becomes the binding's root. bind looks up the container layout, four Guideline views,
 * the image and the text under that root in a fixed order. It builds the binding only when all
 * seven are found, and otherwise throws with the resource name of the first missing id.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ViewMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clSimpleItemOptionsMenu;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivSimpleItemOptions;

  @NonNull
  public final TextView tvSimpleItemOptions;

  private ViewMenuItemBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clSimpleItemOptionsMenu, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivSimpleItemOptions,
      @NonNull TextView tvSimpleItemOptions) {
    this.rootView = rootView;
    this.clSimpleItemOptionsMenu = clSimpleItemOptionsMenu;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivSimpleItemOptions = ivSimpleItemOptions;
    this.tvSimpleItemOptions = tvSimpleItemOptions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, so the failure names parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the content to parent, and bind then
    // searches parent's children; the view that inflate returns is not used.
    inflater.inflate(R.layout.view_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMenuItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Each guideline is required just like a visible view: a layout lacking guidelineTop, for
    // example, throws even if the image and text are present.
    missingId: {
      id = R.id.clSimpleItemOptionsMenu;
      ConstraintLayout clSimpleItemOptionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (clSimpleItemOptionsMenu == null) {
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

      id = R.id.ivSimpleItemOptions;
      ImageView ivSimpleItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivSimpleItemOptions == null) {
        break missingId;
      }

      id = R.id.tvSimpleItemOptions;
      TextView tvSimpleItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleItemOptions == null) {
        break missingId;
      }

      // rootView is the caller's parent after inflate, so getRoot returns that container rather
      // than a view owned by this layout.
      return new ViewMenuItemBinding(rootView, clSimpleItemOptionsMenu, guidelineBottom,
          guidelineEnd, guidelineStart, guidelineTop, ivSimpleItemOptions, tvSimpleItemOptions);
    }
    // id holds the last lookup id assigned, which is the failing one, because the block is left
    // right after that lookup's null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
