/*
 * Holds typed references to the views of the view_stealth_mode_indicator layout, whose root is a
 * LinearLayout containing a TextView with ID tvStealthModeEnabledLabel. Both inflate overloads
 * build the view tree and hand it to bind, which casts the root, looks up the label, and either
 * returns a binding or throws when the label is absent.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ViewStealthModeIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, because bind passes the root for both fields.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView tvStealthModeEnabledLabel;

  private ViewStealthModeIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull TextView tvStealthModeEnabledLabel) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.tvStealthModeEnabledLabel = tvStealthModeEnabledLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStealthModeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStealthModeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; attaching happens
    // separately below when it is requested.
    View root = inflater.inflate(R.layout.view_stealth_mode_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStealthModeIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a required child was not found; its ID is then turned into
    // a resource name for the exception message.
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.tvStealthModeEnabledLabel;
      TextView tvStealthModeEnabledLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStealthModeEnabledLabel == null) {
        break missingId;
      }

      return new ViewStealthModeIndicatorBinding((LinearLayout) rootView, itemRoot,
          tvStealthModeEnabledLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
