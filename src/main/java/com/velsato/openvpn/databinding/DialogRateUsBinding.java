/*
 * Turns the dialog_rate_us layout into a binding object with typed fields. inflate builds the view
 * tree, optionally adds it to a parent, and passes the root to bind. bind looks up nine child
 * views by id and constructs the binding only when every lookup succeeds. The root must be a
 * CardView, and all fields are final, so a binding always points into the one tree it was built
 * from. If any child is missing, bind throws instead of returning a partly filled object.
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

public final class DialogRateUsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; bind fills it by casting the view it
   * was given.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnRateUs;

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
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all nine lookups have returned non-null views;
   * the arguments are stored without further checks.
   */
  private DialogRateUsBinding(@NonNull CardView rootView, @NonNull Button btnLater,
      @NonNull Button btnRateUs, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnRateUs = btnRateUs;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still derives the root's layout params
    // from parent when one is given; attachment, if requested, happens explicitly on the next
    // line.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps the same root that was just inflated, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // On a null lookup, the labeled block is left with id still holding the failing id, which
    // skips the constructor and falls through to the throw. Lookups run in field order, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      Button btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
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

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given view is not a CardView.
      return new DialogRateUsBinding((CardView) rootView, btnLater, btnRateUs, guidelineBottom,
          guidelineCenter, guidelineEnd, guidelineStart, guidelineTop, tvMessage, tvTitle);
    }
    // Turns the numeric id into its full resource name, so a missing btnRateUs produces a message
    // ending in id/btnRateUs rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind need not declare it, and the @NonNull return contract is never
    // broken by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
