/*
 * Holds typed references to the views of the layout_appwidget layout so callers can reach them
 * without doing their own id lookups. Either inflate overload creates the view tree and passes it
 * to bind. bind resolves every child by id in a fixed order, throws at the first one that is
 * absent, and only then calls the private constructor. The root RelativeLayout is kept private and
 * exposed through getRoot, and the public fields are final, so an instance describes exactly one
 * view tree.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

/**
 * All public fields are set only by the private constructor, which only bind calls, so every field
 * is non-null once an instance exists.
 */
public final class LayoutAppwidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final FrameLayout flFlag;

  @NonNull
  public final ImageView ivCandy;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final ImageView ivCountryFlagBackground;

  @NonNull
  public final TextView labelCountry;

  @NonNull
  public final TextView labelDownload;

  @NonNull
  public final TextView labelTimeLimit;

  @NonNull
  public final TextView labelUpload;

  @NonNull
  public final TextView labelUsedTime;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final RelativeLayout rlConnected;

  @NonNull
  public final RelativeLayout rlDisconnected;

  /**
   * rlRoot is the same RelativeLayout instance as the private root that getRoot returns, not a
   * separate child view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLimit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private LayoutAppwidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView divider,
      @NonNull FrameLayout flFlag, @NonNull ImageView ivCandy, @NonNull ImageView ivCountryFlag,
      @NonNull ImageView ivCountryFlagBackground, @NonNull TextView labelCountry,
      @NonNull TextView labelDownload, @NonNull TextView labelTimeLimit,
      @NonNull TextView labelUpload, @NonNull TextView labelUsedTime, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llValue, @NonNull RelativeLayout rlConnected,
      @NonNull RelativeLayout rlDisconnected, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvCountry, @NonNull TextView tvDownload, @NonNull TextView tvMessage,
      @NonNull TextView tvTime, @NonNull TextView tvTimeLimit, @NonNull TextView tvTitle,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.divider = divider;
    this.flFlag = flFlag;
    this.ivCandy = ivCandy;
    this.ivCountryFlag = ivCountryFlag;
    this.ivCountryFlagBackground = ivCountryFlagBackground;
    this.labelCountry = labelCountry;
    this.labelDownload = labelDownload;
    this.labelTimeLimit = labelTimeLimit;
    this.labelUpload = labelUpload;
    this.labelUsedTime = labelUsedTime;
    this.llTitle = llTitle;
    this.llValue = llValue;
    this.rlConnected = rlConnected;
    this.rlDisconnected = rlDisconnected;
    this.rlRoot = rlRoot;
    this.tvCountry = tvCountry;
    this.tvDownload = tvDownload;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTimeLimit = tvTimeLimit;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching it is
    // always left to addView below.
    View root = inflater.inflate(R.layout.layout_appwidget, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and builds the binding, throwing rather than
   * returning a partly filled one.
   */
  @NonNull
  public static LayoutAppwidgetBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if divider and flFlag are found but ivCandy is not, id is R.id.ivCandy when control
    // reaches the throw.
    missingId: {
      id = R.id.divider;
      // ViewBindings.findChildViewById searches the children of rootView and returns null, rather
      // than throwing, when no view has the id.
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flFlag;
      FrameLayout flFlag = ViewBindings.findChildViewById(rootView, id);
      if (flFlag == null) {
        break missingId;
      }

      id = R.id.ivCandy;
      ImageView ivCandy = ViewBindings.findChildViewById(rootView, id);
      if (ivCandy == null) {
        break missingId;
      }

      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.ivCountryFlagBackground;
      ImageView ivCountryFlagBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlagBackground == null) {
        break missingId;
      }

      id = R.id.labelCountry;
      TextView labelCountry = ViewBindings.findChildViewById(rootView, id);
      if (labelCountry == null) {
        break missingId;
      }

      id = R.id.labelDownload;
      TextView labelDownload = ViewBindings.findChildViewById(rootView, id);
      if (labelDownload == null) {
        break missingId;
      }

      id = R.id.labelTimeLimit;
      TextView labelTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (labelTimeLimit == null) {
        break missingId;
      }

      id = R.id.labelUpload;
      TextView labelUpload = ViewBindings.findChildViewById(rootView, id);
      if (labelUpload == null) {
        break missingId;
      }

      id = R.id.labelUsedTime;
      TextView labelUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (labelUsedTime == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llValue;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.rlConnected;
      RelativeLayout rlConnected = ViewBindings.findChildViewById(rootView, id);
      if (rlConnected == null) {
        break missingId;
      }

      id = R.id.rlDisconnected;
      RelativeLayout rlDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (rlDisconnected == null) {
        break missingId;
      }

      // The child search does not match the root itself, so rlRoot comes from casting rootView. A
      // root that is not a RelativeLayout throws ClassCastException here, but only after all
      // earlier lookups have succeeded.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeLimit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded; rootView is cast again for the private
      // root, so it and rlRoot are one object.
      return new LayoutAppwidgetBinding((RelativeLayout) rootView, divider, flFlag, ivCandy,
          ivCountryFlag, ivCountryFlagBackground, labelCountry, labelDownload, labelTimeLimit,
          labelUpload, labelUsedTime, llTitle, llValue, rlConnected, rlDisconnected, rlRoot,
          tvCountry, tvDownload, tvMessage, tvTime, tvTimeLimit, tvTitle, tvUpload);
    }
    // getResourceName turns the failing id back into its full package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported by this NullPointerException, never by a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
