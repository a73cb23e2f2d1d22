/*
 * Holds the views of the activity_menu layout in final fields, including three child layouts
 * wrapped in their own bindings: ItemBuyPremiumBinding, ItemStealthModeBinding and
 * LayoutToolbarBinding. inflate builds the view tree and passes its root to bind, which walks the
 * ids in a fixed order and binds each nested layout as soon as its view is found. Any id it cannot
 * find stops the walk and raises a NullPointerException naming that id, so no partial binding is
 * ever returned.
 */
package com.velsato.openvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;
import com.velsato.openvpn.ui.view.MenuItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.bottom_navigation; the field name differs from the id.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ItemBuyPremiumBinding clPremiumItemOptionsMenu;

  @NonNull
  public final ItemStealthModeBinding clStealthMode;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MenuItemView itemAbout;

  @NonNull
  public final MenuItemView itemContactSupport;

  @NonNull
  public final MenuItemView itemFaq;

  @NonNull
  public final MenuItemView itemLog;

  @NonNull
  public final MenuItemView itemOptions;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ConstraintLayout lRoot;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  /**
   * A child ConstraintLayout found by id, distinct from lRoot, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout menuOptions;

  @NonNull
  public final ScrollView scrollMenuItems;

  /**
   * Private: only bind calls it, after every argument has been checked for null.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull ItemBuyPremiumBinding clPremiumItemOptionsMenu,
      @NonNull ItemStealthModeBinding clStealthMode, @NonNull Guideline guidelineTop,
      @NonNull MenuItemView itemAbout, @NonNull MenuItemView itemContactSupport,
      @NonNull MenuItemView itemFaq, @NonNull MenuItemView itemLog,
      @NonNull MenuItemView itemOptions, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivTwitter, @NonNull ConstraintLayout lRoot,
      @NonNull LayoutToolbarBinding lToolbar, @NonNull ConstraintLayout menuOptions,
      @NonNull ScrollView scrollMenuItems) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.clPremiumItemOptionsMenu = clPremiumItemOptionsMenu;
    this.clStealthMode = clStealthMode;
    this.guidelineTop = guidelineTop;
    this.itemAbout = itemAbout;
    this.itemContactSupport = itemContactSupport;
    this.itemFaq = itemFaq;
    this.itemLog = itemLog;
    this.itemOptions = itemOptions;
    this.ivFacebook = ivFacebook;
    this.ivTwitter = ivTwitter;
    this.lRoot = lRoot;
    this.lToolbar = lToolbar;
    this.menuOptions = menuOptions;
    this.scrollMenuItems = scrollMenuItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root instead of parent, which bind
    // needs. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      // Null here means no view under the root carries this id. If one does but has another class,
      // the cast to BottomNavigationView on assignment throws ClassCastException.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clPremiumItemOptionsMenu;
      // Found as a plain View and handed to ItemBuyPremiumBinding.bind, whose result is what the
      // field stores.
      View clPremiumItemOptionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumItemOptionsMenu == null) {
        break missingId;
      }
      ItemBuyPremiumBinding binding_clPremiumItemOptionsMenu = ItemBuyPremiumBinding.bind(clPremiumItemOptionsMenu);

      id = R.id.clStealthMode;
      View clStealthMode = ViewBindings.findChildViewById(rootView, id);
      if (clStealthMode == null) {
        break missingId;
      }
      // Bound immediately, so if this call throws, the later lookups never run.
      ItemStealthModeBinding binding_clStealthMode = ItemStealthModeBinding.bind(clStealthMode);

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.itemAbout;
      MenuItemView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.itemContactSupport;
      MenuItemView itemContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (itemContactSupport == null) {
        break missingId;
      }

      id = R.id.itemFaq;
      MenuItemView itemFaq = ViewBindings.findChildViewById(rootView, id);
      if (itemFaq == null) {
        break missingId;
      }

      id = R.id.itemLog;
      MenuItemView itemLog = ViewBindings.findChildViewById(rootView, id);
      if (itemLog == null) {
        break missingId;
      }

      id = R.id.itemOptions;
      MenuItemView itemOptions = ViewBindings.findChildViewById(rootView, id);
      if (itemOptions == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivTwitter;
      ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      // lRoot needs no lookup: it is rootView cast to ConstraintLayout, so it cannot be reported
      // missing.
      ConstraintLayout lRoot = (ConstraintLayout) rootView;

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // The toolbar gets the same treatment as the two item layouts above.
      LayoutToolbarBinding binding_lToolbar = LayoutToolbarBinding.bind(lToolbar);

      id = R.id.menuOptions;
      ConstraintLayout menuOptions = ViewBindings.findChildViewById(rootView, id);
      if (menuOptions == null) {
        break missingId;
      }

      id = R.id.scrollMenuItems;
      ScrollView scrollMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (scrollMenuItems == null) {
        break missingId;
      }

      // bind's checked locals map one-to-one onto the constructor, with the nested bindings in
      // place of their raw views.
      return new ActivityMenuBinding((ConstraintLayout) rootView, bottomNavigation,
          binding_clPremiumItemOptionsMenu, binding_clStealthMode, guidelineTop, itemAbout,
          itemContactSupport, itemFaq, itemLog, itemOptions, ivFacebook, ivTwitter, lRoot,
          binding_lToolbar, menuOptions, scrollMenuItems);
    }
    // id holds whichever lookup broke out. For example, with all views present except itemLog,
    // bind stops there and the message names itemLog's resource, leaving later ids unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
