/*
 * Turns the gift-coupon screen layout into typed view references. inflate builds the tree from
 * R.layout.activity_coupon_code_gift and passes the root to bind. bind looks up twelve children in
 * a fixed order and wraps the actionBar view in an ActionBarOnlyLogoBinding. Only when all are
 * found does it call the private constructor, so every field is non-null. Otherwise it throws with
 * the first missing id named.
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
import com.quabebex.myofer.helpers.custom_fonts.CustomTextViewBarcode;

public final class ActivityCouponCodeGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final LinearLayout bottomButtonPanel;

  @NonNull
  public final RelativeLayout btnMoreBenefits;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final LinearLayout btnShareAndEarn;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final LinearLayout changeFavMallLayout;

  @NonNull
  public final LinearLayout explanationLayout;

  @NonNull
  public final ImageView imgLogo;

  /**
   * A RelativeLayout child found under its own id; it is a separate view from the private
   * rootView, which is also a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final View tabViewTopBorder;

  @NonNull
  public final CustomTextViewBarcode tvBarcode;

  /**
   * Private, so an instance exists only through bind, and only after each of its lookups returned
   * non-null.
   */
  private ActivityCouponCodeGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull LinearLayout bottomButtonPanel,
      @NonNull RelativeLayout btnMoreBenefits, @NonNull TextView btnNo,
      @NonNull LinearLayout btnShareAndEarn, @NonNull TextView btnYes,
      @NonNull LinearLayout changeFavMallLayout, @NonNull LinearLayout explanationLayout,
      @NonNull ImageView imgLogo, @NonNull RelativeLayout relativeLayout,
      @NonNull View tabViewTopBorder, @NonNull CustomTextViewBarcode tvBarcode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomButtonPanel = bottomButtonPanel;
    this.btnMoreBenefits = btnMoreBenefits;
    this.btnNo = btnNo;
    this.btnShareAndEarn = btnShareAndEarn;
    this.btnYes = btnYes;
    this.changeFavMallLayout = changeFavMallLayout;
    this.explanationLayout = explanationLayout;
    this.imgLogo = imgLogo;
    this.relativeLayout = relativeLayout;
    this.tabViewTopBorder = tabViewTopBorder;
    this.tvBarcode = tvBarcode;
  }

  /**
   * Gives back the root stored by the constructor, typed RelativeLayout instead of the View the
   * interface declares.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponCodeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponCodeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the returned view is the layout root that bind must search; with a
    // parent given it still supplies layout params.
    View root = inflater.inflate(R.layout.activity_coupon_code_gift, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponCodeGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so if btnYes is missing, the five earlier lookups
    // succeed, the break leaves id at R.id.btnYes, and later views are never searched.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates immediately, ahead of every later lookup.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.bottomButtonPanel;
      LinearLayout bottomButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPanel == null) {
        break missingId;
      }

      id = R.id.btnMoreBenefits;
      RelativeLayout btnMoreBenefits = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreBenefits == null) {
        break missingId;
      }

      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnShareAndEarn;
      LinearLayout btnShareAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAndEarn == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.changeFavMallLayout;
      LinearLayout changeFavMallLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeFavMallLayout == null) {
        break missingId;
      }

      id = R.id.explanationLayout;
      LinearLayout explanationLayout = ViewBindings.findChildViewById(rootView, id);
      if (explanationLayout == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tabViewTopBorder;
      View tabViewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabViewTopBorder == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      // The assignment to the custom type casts the generic result, so a view of another class
      // here throws ClassCastException rather than the missing-id exception.
      CustomTextViewBarcode tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      // rootView has to be a RelativeLayout, or this cast fails after all twelve lookups
      // succeeded.
      return new ActivityCouponCodeGiftBinding((RelativeLayout) rootView, binding_actionBar,
          bottomButtonPanel, btnMoreBenefits, btnNo, btnShareAndEarn, btnYes, changeFavMallLayout,
          explanationLayout, imgLogo, relativeLayout, tabViewTopBorder, tvBarcode);
    }
    // The int id becomes its full package:type/entry name, so the message identifies the view that
    // failed, for example one ending in id/tvBarcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
