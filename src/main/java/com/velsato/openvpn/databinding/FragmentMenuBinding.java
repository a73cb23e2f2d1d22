/*
 * Holds typed references to the views of the fragment_menu layout, so callers read fields instead
 * of calling findViewById. There are two entry points: the inflate overloads build the tree from
 * the layout resource, and bind accepts a tree that already exists. Both end in bind, which looks
 * up each required child by id and wraps the three included sub-layouts in their own binding
 * types. It then builds the instance through the private constructor. getRoot hands back the
 * top-level ConstraintLayout that every field hangs from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velsato.openvpn.R;
import com.velsato.openvpn.ui.view.MenuItemView;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * The top-level layout of the tree. It is private and exposed only through getRoot, which
   * returns it typed as ConstraintLayout rather than the plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for an included sub-layout rather than a plain view. bind builds it with
   * ItemBuyPremiumBinding.bind, so that layout's children are reached through this object's
   * fields.
   */
  @NonNull
  public final ItemBuyPremiumBinding clPremiumItemOptionsMenu;

  @NonNull
  public final ItemStealthModeBinding clStealthMode;

  @NonNull
  public final MenuItemView itemAbout;

  @NonNull
  public final MenuItemView itemContactSupport;

  @NonNull
  public final MenuItemView itemFaq;

  @NonNull
  public final MenuItemView itemHome;

  @NonNull
  public final MenuItemView itemLog;

  @NonNull
  public final MenuItemView itemOptions;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final LayoutToolbarBinding lToolbar;

  @NonNull
  public final ConstraintLayout menuOptions;

  @NonNull
  public final ScrollView scrollMenuItems;

  private FragmentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBuyPremiumBinding clPremiumItemOptionsMenu,
      @NonNull ItemStealthModeBinding clStealthMode, @NonNull MenuItemView itemAbout,
      @NonNull MenuItemView itemContactSupport, @NonNull MenuItemView itemFaq,
      @NonNull MenuItemView itemHome, @NonNull MenuItemView itemLog,
      @NonNull MenuItemView itemOptions, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivTwitter, @NonNull LayoutToolbarBinding lToolbar,
      @NonNull ConstraintLayout menuOptions, @NonNull ScrollView scrollMenuItems) {
    this.rootView = rootView;
    this.clPremiumItemOptionsMenu = clPremiumItemOptionsMenu;
    this.clStealthMode = clStealthMode;
    this.itemAbout = itemAbout;
    this.itemContactSupport = itemContactSupport;
    this.itemFaq = itemFaq;
    this.itemHome = itemHome;
    this.itemLog = itemLog;
    this.itemOptions = itemOptions;
    this.ivFacebook = ivFacebook;
    this.ivTwitter = ivTwitter;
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
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type without adding the root. Attaching happens on the next lines, so the
    // view is added once. When attachToParent is true, parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. When a break leaves the labeled block, id still holds the
    // id of the view that was not found. The block exits at the first missing view, so later ids
    // are never checked.
    int id;
    missingId: {
      id = R.id.clPremiumItemOptionsMenu;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has the id.
      View clPremiumItemOptionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (clPremiumItemOptionsMenu == null) {
        break missingId;
      }
      // The included view is bound in place. ItemBuyPremiumBinding.bind checks that layout's own
      // required children and throws with one of their ids if any is missing.
      ItemBuyPremiumBinding binding_clPremiumItemOptionsMenu = ItemBuyPremiumBinding.bind(clPremiumItemOptionsMenu);

      id = R.id.clStealthMode;
      View clStealthMode = ViewBindings.findChildViewById(rootView, id);
      if (clStealthMode == null) {
        break missingId;
      }
      ItemStealthModeBinding binding_clStealthMode = ItemStealthModeBinding.bind(clStealthMode);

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

      id = R.id.itemHome;
      MenuItemView itemHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHome == null) {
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

      id = R.id.lToolbar;
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than with the missing-id message.
      return new FragmentMenuBinding((ConstraintLayout) rootView, binding_clPremiumItemOptionsMenu,
          binding_clStealthMode, itemAbout, itemContactSupport, itemFaq, itemHome, itemLog,
          itemOptions, ivFacebook, ivTwitter, binding_lToolbar, menuOptions, scrollMenuItems);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so an absent itemFaq
    // is reported by name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
