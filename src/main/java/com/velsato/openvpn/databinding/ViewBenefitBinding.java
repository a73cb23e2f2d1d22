/*
 * Binds a layout that is inflated straight into a caller's ViewGroup. inflate adds the
 * view_benefit content to parent and then binds parent itself, so the root is the caller's
 * container and bind finds the icon and the text among its children.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ViewBenefitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView viewBenefitIcon;

  @NonNull
  public final TextView viewBenefitText;

  private ViewBenefitBinding(@NonNull View rootView, @NonNull ImageView viewBenefitIcon,
      @NonNull TextView viewBenefitText) {
    this.rootView = rootView;
    this.viewBenefitIcon = viewBenefitIcon;
    this.viewBenefitText = viewBenefitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with a NullPointerException that names it,
    // since the annotation alone enforces nothing at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the inflated content to
    // parent, and its return value is not used.
    inflater.inflate(R.layout.view_benefit, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBenefitBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.viewBenefit_icon;
      ImageView viewBenefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefitIcon == null) {
        break missingId;
      }

      id = R.id.viewBenefit_text;
      TextView viewBenefitText = ViewBindings.findChildViewById(rootView, id);
      if (viewBenefitText == null) {
        break missingId;
      }

      // rootView is whatever was passed to bind; after inflate it is the caller's parent, not a
      // view this layout created.
      return new ViewBenefitBinding(rootView, viewBenefitIcon, viewBenefitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
