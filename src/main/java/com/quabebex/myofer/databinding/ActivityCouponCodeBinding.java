/*
 * Turns the coupon-code screen layout into typed view references by looking up twenty-five
 * children of the inflated root in a fixed order. inflate builds the tree from
 * R.layout.activity_coupon_code and hands it to bind. For actionBar, bind hands the found view to
 * ActionBarOnlyLogoBinding.bind, so that field holds a nested binding rather than a view. Only
 * after every lookup succeeds does bind call the private constructor, so each field is non-null.
 * The first missing id stops the search and is reported by name in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.custom_fonts.CustomTextViewBarcode;

public final class ActivityCouponCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the view under R.id.actionBar; its own members are reached through
   * this object, not through fields here.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final LinearLayout bottomButtonPanel;

  @NonNull
  public final LinearLayout btnCopyCode;

  @NonNull
  public final RelativeLayout btnMoreBenefits;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final LinearLayout btnShareAndEarn;

  @NonNull
  public final TextView btnShowBarcode;

  @NonNull
  public final RelativeLayout btnTapSaleUrl;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final LinearLayout changeFavMallLayout;

  @NonNull
  public final LinearLayout explanationLayout;

  @NonNull
  public final ImageView imgCar;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layoutBarcode;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final LinearLayout layoutMoreSales;

  /**
   * Only the RecyclerView itself is held; bind sets no adapter or layout manager, so the caller
   * has to attach them before items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup; only the id must
   * match.
   */
  @NonNull
  public final View tabViewTopBorder;

  @NonNull
  public final TextView tvBarCodeInstructions;

  /**
   * CustomTextViewBarcode is this app's own TextView type; the view in the layout under this id
   * must be that class or a subclass, because assigning the lookup result checks the type.
   */
  @NonNull
  public final CustomTextViewBarcode tvBarcode;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvMallNames;

  @NonNull
  public final TextView tvMallTitle;

  @NonNull
  public final TextView tvParkingTitle;

  /**
   * The actionBar argument is the nested binding created in bind, not the raw view that was found.
   */
  private ActivityCouponCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull LinearLayout bottomButtonPanel,
      @NonNull LinearLayout btnCopyCode, @NonNull RelativeLayout btnMoreBenefits,
      @NonNull TextView btnNo, @NonNull LinearLayout btnShareAndEarn,
      @NonNull TextView btnShowBarcode, @NonNull RelativeLayout btnTapSaleUrl,
      @NonNull TextView btnYes, @NonNull LinearLayout changeFavMallLayout,
      @NonNull LinearLayout explanationLayout, @NonNull ImageView imgCar,
      @NonNull ImageView imgLogo, @NonNull LinearLayout layoutBarcode,
      @NonNull LinearLayout layoutCode, @NonNull LinearLayout layoutMoreSales,
      @NonNull RecyclerView recyclerView, @NonNull View tabViewTopBorder,
      @NonNull TextView tvBarCodeInstructions, @NonNull CustomTextViewBarcode tvBarcode,
      @NonNull TextView tvDueDate, @NonNull TextView tvHeaderTitle, @NonNull TextView tvMallNames,
      @NonNull TextView tvMallTitle, @NonNull TextView tvParkingTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomButtonPanel = bottomButtonPanel;
    this.btnCopyCode = btnCopyCode;
    this.btnMoreBenefits = btnMoreBenefits;
    this.btnNo = btnNo;
    this.btnShareAndEarn = btnShareAndEarn;
    this.btnShowBarcode = btnShowBarcode;
    this.btnTapSaleUrl = btnTapSaleUrl;
    this.btnYes = btnYes;
    this.changeFavMallLayout = changeFavMallLayout;
    this.explanationLayout = explanationLayout;
    this.imgCar = imgCar;
    this.imgLogo = imgLogo;
    this.layoutBarcode = layoutBarcode;
    this.layoutCode = layoutCode;
    this.layoutMoreSales = layoutMoreSales;
    this.recyclerView = recyclerView;
    this.tabViewTopBorder = tabViewTopBorder;
    this.tvBarCodeInstructions = tvBarCodeInstructions;
    this.tvBarcode = tvBarcode;
    this.tvDueDate = tvDueDate;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvMallNames = tvMallNames;
    this.tvMallTitle = tvMallTitle;
    this.tvParkingTitle = tvParkingTitle;
  }

  /**
   * Returns the stored root as RelativeLayout, narrower than the View the ViewBinding interface
   * promises.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the inflated root receives no layout params from a container.
   */
  @NonNull
  public static ActivityCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout root; with true it would return the parent,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_coupon_code, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step writes its id before searching, so a break leaves id on the first failure; if
    // imgCar is missing, the eleven earlier lookups succeed, id holds R.id.imgCar and imgLogo
    // onward are never searched.
    missingId: {
      id = R.id.actionBar;
      // Found as a plain View because it is not stored directly; only the binding made from it is
      // kept.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs in the middle of this sequence, so any exception it throws leaves
      // this method at once and the remaining ids are never checked.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.bottomButtonPanel;
      LinearLayout bottomButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonPanel == null) {
        break missingId;
      }

      id = R.id.btnCopyCode;
      LinearLayout btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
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

      id = R.id.btnShowBarcode;
      TextView btnShowBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnShowBarcode == null) {
        break missingId;
      }

      id = R.id.btnTapSaleUrl;
      RelativeLayout btnTapSaleUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnTapSaleUrl == null) {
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

      id = R.id.imgCar;
      ImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layoutBarcode;
      LinearLayout layoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcode == null) {
        break missingId;
      }

      id = R.id.layoutCode;
      LinearLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layoutMoreSales;
      LinearLayout layoutMoreSales = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreSales == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabViewTopBorder;
      View tabViewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (tabViewTopBorder == null) {
        break missingId;
      }

      id = R.id.tvBarCodeInstructions;
      TextView tvBarCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvBarCodeInstructions == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      // The lookup is generic, so the assignment to CustomTextViewBarcode inserts a cast; a view
      // of another class under this id throws ClassCastException instead of reaching the
      // missing-id path.
      CustomTextViewBarcode tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvMallNames;
      TextView tvMallNames = ViewBindings.findChildViewById(rootView, id);
      if (tvMallNames == null) {
        break missingId;
      }

      id = R.id.tvMallTitle;
      TextView tvMallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMallTitle == null) {
        break missingId;
      }

      id = R.id.tvParkingTitle;
      TextView tvParkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException, even though
      // every child was found.
      return new ActivityCouponCodeBinding((RelativeLayout) rootView, binding_actionBar,
          bottomButtonPanel, btnCopyCode, btnMoreBenefits, btnNo, btnShareAndEarn, btnShowBarcode,
          btnTapSaleUrl, btnYes, changeFavMallLayout, explanationLayout, imgCar, imgLogo,
          layoutBarcode, layoutCode, layoutMoreSales, recyclerView, tabViewTopBorder,
          tvBarCodeInstructions, tvBarcode, tvDueDate, tvHeaderTitle, tvMallNames, tvMallTitle,
          tvParkingTitle);
    }
    // getResourceName maps the int id to its full package:type/entry name, so the message names
    // the view, for example one ending in id/tvDueDate.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the search ends here with the first missing view named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
