/*
 * Holds typed references to the views of the activity_more layout, whose root is a LinearLayout.
 * It works the same way as the other binding here: a private constructor, inflate to build the
 * tree, and bind to find each required ID in a fixed order. bind either returns an instance with
 * every field set or throws, naming the first missing ID. Unlike the main layout, nothing here
 * wraps a nested binding; every field is a plain view.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final RelativeLayout btnAbout;

  @NonNull
  public final RelativeLayout btnAllBenefits;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout btnCancelTransaction;

  @NonNull
  public final RelativeLayout btnContactUs;

  @NonNull
  public final RelativeLayout btnEvents;

  @NonNull
  public final LinearLayout btnLogin;

  @NonNull
  public final RelativeLayout btnLogout;

  @NonNull
  public final RelativeLayout btnOpenHours;

  @NonNull
  public final RelativeLayout btnPrivacy;

  @NonNull
  public final RelativeLayout btnQNA;

  @NonNull
  public final RelativeLayout btnRegulations;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final RelativeLayout btnShops;

  @NonNull
  public final ImageView imgOferIcon;

  @NonNull
  public final TextView moreSeparator;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private; bind checks each argument for null before calling, and the constructor only stores
   * the references.
   */
  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull RelativeLayout btnAbout, @NonNull RelativeLayout btnAllBenefits,
      @NonNull ImageView btnBack, @NonNull RelativeLayout btnCancelTransaction,
      @NonNull RelativeLayout btnContactUs, @NonNull RelativeLayout btnEvents,
      @NonNull LinearLayout btnLogin, @NonNull RelativeLayout btnLogout,
      @NonNull RelativeLayout btnOpenHours, @NonNull RelativeLayout btnPrivacy,
      @NonNull RelativeLayout btnQNA, @NonNull RelativeLayout btnRegulations,
      @NonNull RelativeLayout btnShare, @NonNull RelativeLayout btnShops,
      @NonNull ImageView imgOferIcon, @NonNull TextView moreSeparator, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAbout = btnAbout;
    this.btnAllBenefits = btnAllBenefits;
    this.btnBack = btnBack;
    this.btnCancelTransaction = btnCancelTransaction;
    this.btnContactUs = btnContactUs;
    this.btnEvents = btnEvents;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnOpenHours = btnOpenHours;
    this.btnPrivacy = btnPrivacy;
    this.btnQNA = btnQNA;
    this.btnRegulations = btnRegulations;
    this.btnShare = btnShare;
    this.btnShops = btnShops;
    this.imgOferIcon = imgOferIcon;
    this.moreSeparator = moreSeparator;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call for the life of this object.
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes are not turned into layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; the view is added below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path below, skipping the return; the
    // IDs are checked in field order.
    missingId: {
      id = R.id.actionBar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      RelativeLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnAllBenefits;
      RelativeLayout btnAllBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnAllBenefits == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelTransaction;
      RelativeLayout btnCancelTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTransaction == null) {
        break missingId;
      }

      id = R.id.btnContactUs;
      RelativeLayout btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      RelativeLayout btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      RelativeLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnOpenHours;
      RelativeLayout btnOpenHours = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenHours == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      RelativeLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnQNA;
      RelativeLayout btnQNA = ViewBindings.findChildViewById(rootView, id);
      if (btnQNA == null) {
        break missingId;
      }

      id = R.id.btnRegulations;
      RelativeLayout btnRegulations = ViewBindings.findChildViewById(rootView, id);
      if (btnRegulations == null) {
        break missingId;
      }

      id = R.id.btnShare;
      RelativeLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShops;
      RelativeLayout btnShops = ViewBindings.findChildViewById(rootView, id);
      if (btnShops == null) {
        break missingId;
      }

      id = R.id.imgOferIcon;
      ImageView imgOferIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOferIcon == null) {
        break missingId;
      }

      id = R.id.moreSeparator;
      TextView moreSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moreSeparator == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root is cast, not searched for.
      return new ActivityMoreBinding((LinearLayout) rootView, actionBar, btnAbout, btnAllBenefits,
          btnBack, btnCancelTransaction, btnContactUs, btnEvents, btnLogin, btnLogout, btnOpenHours,
          btnPrivacy, btnQNA, btnRegulations, btnShare, btnShops, imgOferIcon, moreSeparator,
          tvVersion);
    }
    // id holds the ID of the first failed lookup, so a layout missing both btnQNA and tvVersion
    // reports only btnQNA.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
