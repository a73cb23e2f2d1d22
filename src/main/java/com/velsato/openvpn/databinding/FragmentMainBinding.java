/*
 * Binds the fragment_main layout using the same four ids as AppBarNavigationDrawerBinding: a
 * nested ContentNavigationDrawerBinding, a RelativeLayout, a toolbar and a title text. The inflate
 * overloads inflate that layout and pass its root to bind, which needs a FrameLayout root for its
 * final cast and throws on the first missing child.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exists only after ContentNavigationDrawerBinding.bind has found every required view of the
   * content layout.
   */
  @NonNull
  public final ContentNavigationDrawerBinding contentNavDrawer;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  private FragmentMainBinding(@NonNull FrameLayout rootView,
      @NonNull ContentNavigationDrawerBinding contentNavDrawer, @NonNull RelativeLayout layout,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.contentNavDrawer = contentNavDrawer;
    this.layout = layout;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentNavDrawer;
      View contentNavDrawer = ViewBindings.findChildViewById(rootView, id);
      if (contentNavDrawer == null) {
        break missingId;
      }
      // A missing view inside the content layout throws from this call, naming the inner id before
      // layout, toolbar or tvAppName are checked; the found view must also cast to
      // ConstraintLayout.
      ContentNavigationDrawerBinding binding_contentNavDrawer = ContentNavigationDrawerBinding.bind(contentNavDrawer);

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new FragmentMainBinding((FrameLayout) rootView, binding_contentNavDrawer, layout,
          toolbar, tvAppName);
    }
    // Example: if only tvAppName is absent, id holds R.id.tvAppName at the break, and
    // getResourceName turns it into the name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
