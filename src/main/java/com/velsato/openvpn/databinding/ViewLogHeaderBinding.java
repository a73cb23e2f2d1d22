/*
 * Wraps a layout whose root is a single TextView. bind casts that root and uses it both as the
 * binding's root and as tvStatisticsDateHeader, so it needs no child lookup and cannot report a
 * missing view.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsato.openvpn.R;

public final class ViewLogHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvStatisticsDateHeader;

  private ViewLogHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvStatisticsDateHeader) {
    this.rootView = rootView;
    this.tvStatisticsDateHeader = tvStatisticsDateHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_log_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding with
    // null fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView tvStatisticsDateHeader = (TextView) rootView;

    return new ViewLogHeaderBinding((TextView) rootView, tvStatisticsDateHeader);
  }
}
