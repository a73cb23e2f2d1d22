/*
 * Gives typed access to the API-outdated dialog layout, a CardView root with three buttons, five
 * guidelines and two text views. inflate creates the view tree and hands it to bind; bind can also
 * take a tree inflated elsewhere. Lookups run in a fixed order, and the first missing ID aborts
 * with an exception naming it. A layout edit that drops or renames a bound view therefore fails as
 * soon as the binding is created rather than on later use.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

/**
 * Guidelines are required like any other view here, so removing one from the layout makes bind
 * throw even when no code reads that field.
 */
public final class DialogApiOutdatedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDirectly;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnPlayStore;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView tvApiOutdatedMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogApiOutdatedBinding(@NonNull CardView rootView, @NonNull Button btnDirectly,
      @NonNull Button btnLater, @NonNull Button btnPlayStore, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull TextView tvApiOutdatedMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDirectly = btnDirectly;
    this.btnLater = btnLater;
    this.btnPlayStore = btnPlayStore;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tvApiOutdatedMessage = tvApiOutdatedMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApiOutdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not generated from a container, and the
    // view is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApiOutdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView root, not the parent, comes back for bind to inspect.
    View root = inflater.inflate(R.layout.dialog_api_outdated, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApiOutdatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing ID in place for the
    // message after the block.
    missingId: {
      id = R.id.btnDirectly;
      Button btnDirectly = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectly == null) {
        break missingId;
      }

      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnPlayStore;
      Button btnPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayStore == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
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

      id = R.id.tvApiOutdatedMessage;
      TextView tvApiOutdatedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvApiOutdatedMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if the layout's root is some other view
      // type.
      return new DialogApiOutdatedBinding((CardView) rootView, btnDirectly, btnLater, btnPlayStore,
          guidelineBottom, guidelineCenter, guidelineEnd, guidelineStart, guidelineTop,
          tvApiOutdatedMessage, tvTitle);
    }
    // Example: with btnPlayStore absent, the lookups for btnDirectly and btnLater pass, the third
    // breaks with id equal to R.id.btnPlayStore, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
