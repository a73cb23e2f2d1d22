/*
 * Maps the item_statistics layout onto fourteen typed child fields plus the root, covering a flag
 * card and image, four guidelines, and eight text views. Inflation always ends in bind. bind
 * checks each child id in the order the fields are declared and returns a populated binding only
 * if all fourteen lookups succeed. The first failed lookup is reported by resource name in the
 * thrown exception.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemStatisticsBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike some sibling bindings, no extra field aliases this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cvCountryFlag and ivCountryFlag are each looked up from the root on their own, so the image is
   * found even though it is not searched for through the card.
   */
  @NonNull
  public final CardView cvCountryFlag;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryLabel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationLabel;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TextView tvTrafficLabel;

  /**
   * Private, so the only caller is bind, which passes it fourteen non-null children and the cast
   * root.
   */
  private ItemStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvCountryFlag, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivCountryFlag, @NonNull TextView tvCountry,
      @NonNull TextView tvCountryLabel, @NonNull TextView tvDate, @NonNull TextView tvDateLabel,
      @NonNull TextView tvDuration, @NonNull TextView tvDurationLabel, @NonNull TextView tvTraffic,
      @NonNull TextView tvTrafficLabel) {
    this.rootView = rootView;
    this.cvCountryFlag = cvCountryFlag;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivCountryFlag = ivCountryFlag;
    this.tvCountry = tvCountry;
    this.tvCountryLabel = tvCountryLabel;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDuration = tvDuration;
    this.tvDurationLabel = tvDurationLabel;
    this.tvTraffic = tvTraffic;
    this.tvTrafficLabel = tvTrafficLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so that its id can be reported.
    int id;
    missingId: {
      // Starting with the card fixes the reporting order. If the card and tvDate are both missing,
      // only the card's id is named.
      id = R.id.cvCountryFlag;
      CardView cvCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (cvCountryFlag == null) {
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

      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvCountryLabel;
      TextView tvCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationLabel;
      TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvTraffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      id = R.id.tvTrafficLabel;
      TextView tvTrafficLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficLabel == null) {
        break missingId;
      }

      // This is the only cast of the root in this method. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ItemStatisticsBinding((ConstraintLayout) rootView, cvCountryFlag, guidelineBottom,
          guidelineEnd, guidelineStart, guidelineTop, ivCountryFlag, tvCountry, tvCountryLabel,
          tvDate, tvDateLabel, tvDuration, tvDurationLabel, tvTraffic, tvTrafficLabel);
    }
    // Example: with only tvTrafficLabel absent, the thirteen earlier lookups pass and id holds
    // R.id.tvTrafficLabel. The message then ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
