/*
 * Binds one item_country row: a flag image inside a card, a background frame, a lock icon, the
 * country name text and two guidelines. bind resolves seven children by id and also exposes the
 * root itself under a second field, itemRoot. Callers either inflate a fresh row or bind an
 * existing row view. The instance holds nothing but final view references.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card wraps the flag image; both are required, so the layout must keep the card and its
   * ImageView under these ids.
   */
  @NonNull
  public final CardView cvCountryFlag;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Always the same object as rootView. bind assigns it from the root rather than by a lookup, so
   * it needs no null check.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvCountryName;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCountryFlag,
      @NonNull FrameLayout flBackground, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivCountryFlag, @NonNull ImageView ivLock,
      @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.cvCountryFlag = cvCountryFlag;
    this.flBackground = flBackground;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.itemRoot = itemRoot;
    this.ivCountryFlag = ivCountryFlag;
    this.ivLock = ivLock;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the row root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater size the root for that parent
    // without adding it. The branch below attaches it only on request, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the throw after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.cvCountryFlag;
      CardView cvCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (cvCountryFlag == null) {
        break missingId;
      }

      id = R.id.flBackground;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // No findChildViewById here, because that call only searches descendants and could not
      // return the root itself; the root is cast and used directly. This cast and the one in the
      // return fail with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      // itemRoot and rootView are passed as the same reference, so getRoot() and itemRoot are
      // interchangeable.
      return new ItemCountryBinding((ConstraintLayout) rootView, cvCountryFlag, flBackground,
          guidelineBottom, guidelineTop, itemRoot, ivCountryFlag, ivLock, tvCountryName);
    }
    // Reached only through a break. id then holds the first missing child, e.g. R.id.ivLock if the
    // lock icon is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
