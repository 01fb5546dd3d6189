/*
 * Gives typed access to the views of the activity_payment layout, so callers read fields rather
 * than search by ID each time. Both inflate methods build the tree from R.layout.activity_payment
 * and hand its root to bind, and bind can also be used alone on a tree that already exists. bind
 * finds each required view by ID in a fixed order and wraps three of them in their own binding
 * classes. Only when every view was found does it call the private constructor. If any view is
 * absent it throws instead, so no instance exists with a view left unset.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to LinearLayout only
   * after every lookup has succeeded, so a tree whose root is another class fails with
   * ClassCastException at that late point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding made by ActionBarOnlyLogoBinding.bind over the view with R.id.actionBar. The
   * action bar's own children are reached through this object, not as fields of this class.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final ImageView btnChangeCC;

  @NonNull
  public final ImageView btnChangeShipping;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final RelativeLayout btnPay;

  @NonNull
  public final ImageView btnPlus;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final RelativeLayout layoutCCDetails;

  /**
   * Nested binding over the R.id.layoutCreditCardDetails view. CreditCardDetailsBinding looks up
   * that subtree's children, so they are reached through this field.
   */
  @NonNull
  public final CreditCardDetailsBinding layoutCreditCardDetails;

  @NonNull
  public final RelativeLayout layoutSavedCC;

  @NonNull
  public final RelativeLayout layoutShipping;

  @NonNull
  public final CardView layoutShippingCard;

  /**
   * Nested binding over R.id.layoutShippingDetails, built the same way by
   * ShippingDetailsBinding.bind.
   */
  @NonNull
  public final ShippingDetailsBinding layoutShippingDetails;

  @NonNull
  public final TextView lblCCDetails;

  @NonNull
  public final TextView lblCCEndsWith;

  @NonNull
  public final TextView lblChangeCC;

  @NonNull
  public final TextView lblChangeShipping;

  @NonNull
  public final TextView lblPriceForUnit;

  @NonNull
  public final TextView lblShippingDetails;

  @NonNull
  public final TextView lblTotalPriceToPay;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrencySymbol1;

  @NonNull
  public final TextView tvCurrencySymbol2;

  @NonNull
  public final TextView tvCurrencySymbol3;

  @NonNull
  public final TextView tvLastDigits;

  @NonNull
  public final TextView tvPriceForUnit;

  @NonNull
  public final TextView tvSaleName;

  @NonNull
  public final TextView tvSavedAddress;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPriceToPay;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull ImageView btnChangeCC,
      @NonNull ImageView btnChangeShipping, @NonNull ImageView btnMinus,
      @NonNull RelativeLayout btnPay, @NonNull ImageView btnPlus, @NonNull ImageView imgButton,
      @NonNull RelativeLayout layoutCCDetails, @NonNull CreditCardDetailsBinding layoutCreditCardDetails,
      @NonNull RelativeLayout layoutSavedCC, @NonNull RelativeLayout layoutShipping,
      @NonNull CardView layoutShippingCard, @NonNull ShippingDetailsBinding layoutShippingDetails,
      @NonNull TextView lblCCDetails, @NonNull TextView lblCCEndsWith,
      @NonNull TextView lblChangeCC, @NonNull TextView lblChangeShipping,
      @NonNull TextView lblPriceForUnit, @NonNull TextView lblShippingDetails,
      @NonNull TextView lblTotalPriceToPay, @NonNull TextView tvAmount,
      @NonNull TextView tvCurrencySymbol1, @NonNull TextView tvCurrencySymbol2,
      @NonNull TextView tvCurrencySymbol3, @NonNull TextView tvLastDigits,
      @NonNull TextView tvPriceForUnit, @NonNull TextView tvSaleName,
      @NonNull TextView tvSavedAddress, @NonNull TextView tvTotalPrice,
      @NonNull TextView tvTotalPriceToPay) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnChangeCC = btnChangeCC;
    this.btnChangeShipping = btnChangeShipping;
    this.btnMinus = btnMinus;
    this.btnPay = btnPay;
    this.btnPlus = btnPlus;
    this.imgButton = imgButton;
    this.layoutCCDetails = layoutCCDetails;
    this.layoutCreditCardDetails = layoutCreditCardDetails;
    this.layoutSavedCC = layoutSavedCC;
    this.layoutShipping = layoutShipping;
    this.layoutShippingCard = layoutShippingCard;
    this.layoutShippingDetails = layoutShippingDetails;
    this.lblCCDetails = lblCCDetails;
    this.lblCCEndsWith = lblCCEndsWith;
    this.lblChangeCC = lblChangeCC;
    this.lblChangeShipping = lblChangeShipping;
    this.lblPriceForUnit = lblPriceForUnit;
    this.lblShippingDetails = lblShippingDetails;
    this.lblTotalPriceToPay = lblTotalPriceToPay;
    this.tvAmount = tvAmount;
    this.tvCurrencySymbol1 = tvCurrencySymbol1;
    this.tvCurrencySymbol2 = tvCurrencySymbol2;
    this.tvCurrencySymbol3 = tvCurrencySymbol3;
    this.tvLastDigits = tvLastDigits;
    this.tvPriceForUnit = tvPriceForUnit;
    this.tvSaleName = tvSaleName;
    this.tvSavedAddress = tvSavedAddress;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceToPay = tvTotalPriceToPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Every field refers to a view found below this root, so showing or attaching this view shows
    // all of them.
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to derive the root's layout
    // parameters, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. The parent only supplies layout parameters
    // here. Attaching by hand below keeps root as the inflated layout itself, whereas inflating
    // with attach set would return the parent.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly. With
    // null it throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a lookup fails, the root has already been added to parent
    // when the exception leaves.
    return bind(root);
  }

  /**
   * Accepts any existing tree whose root is a LinearLayout with all the IDs below it, not only one
   * made by inflate here.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its ID in id for the error below.
    int id;
    // Lookups run in the listed order and stop at the first miss, so only the earliest absent view
    // is reported. For example, if both tvLastDigits and tvTotalPrice are missing, the error names
    // tvLastDigits and never reaches tvTotalPrice.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null rather than throwing when nothing matches.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, whose own bind searches only inside
      // that subtree.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.btnChangeCC;
      // The lookup is generic and takes its type from this variable. A view that has this ID but
      // is not an ImageView therefore throws ClassCastException here, not the missing-view error.
      ImageView btnChangeCC = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCC == null) {
        break missingId;
      }

      id = R.id.btnChangeShipping;
      ImageView btnChangeShipping = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeShipping == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPay;
      RelativeLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.layoutCCDetails;
      RelativeLayout layoutCCDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCCDetails == null) {
        break missingId;
      }

      id = R.id.layoutCreditCardDetails;
      // Typed as plain View because it is only handed to the nested binding, which holds the typed
      // children.
      View layoutCreditCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditCardDetails == null) {
        break missingId;
      }
      CreditCardDetailsBinding binding_layoutCreditCardDetails = CreditCardDetailsBinding.bind(layoutCreditCardDetails);

      id = R.id.layoutSavedCC;
      RelativeLayout layoutSavedCC = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedCC == null) {
        break missingId;
      }

      id = R.id.layoutShipping;
      RelativeLayout layoutShipping = ViewBindings.findChildViewById(rootView, id);
      if (layoutShipping == null) {
        break missingId;
      }

      id = R.id.layoutShippingCard;
      CardView layoutShippingCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutShippingCard == null) {
        break missingId;
      }

      id = R.id.layoutShippingDetails;
      View layoutShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutShippingDetails == null) {
        break missingId;
      }
      ShippingDetailsBinding binding_layoutShippingDetails = ShippingDetailsBinding.bind(layoutShippingDetails);

      id = R.id.lblCCDetails;
      TextView lblCCDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblCCDetails == null) {
        break missingId;
      }

      id = R.id.lblCCEndsWith;
      TextView lblCCEndsWith = ViewBindings.findChildViewById(rootView, id);
      if (lblCCEndsWith == null) {
        break missingId;
      }

      id = R.id.lblChangeCC;
      TextView lblChangeCC = ViewBindings.findChildViewById(rootView, id);
      if (lblChangeCC == null) {
        break missingId;
      }

      id = R.id.lblChangeShipping;
      TextView lblChangeShipping = ViewBindings.findChildViewById(rootView, id);
      if (lblChangeShipping == null) {
        break missingId;
      }

      id = R.id.lblPriceForUnit;
      TextView lblPriceForUnit = ViewBindings.findChildViewById(rootView, id);
      if (lblPriceForUnit == null) {
        break missingId;
      }

      id = R.id.lblShippingDetails;
      TextView lblShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblShippingDetails == null) {
        break missingId;
      }

      id = R.id.lblTotalPriceToPay;
      TextView lblTotalPriceToPay = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalPriceToPay == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrencySymbol1;
      TextView tvCurrencySymbol1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol1 == null) {
        break missingId;
      }

      id = R.id.tvCurrencySymbol2;
      TextView tvCurrencySymbol2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol2 == null) {
        break missingId;
      }

      id = R.id.tvCurrencySymbol3;
      TextView tvCurrencySymbol3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol3 == null) {
        break missingId;
      }

      id = R.id.tvLastDigits;
      TextView tvLastDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDigits == null) {
        break missingId;
      }

      id = R.id.tvPriceForUnit;
      TextView tvPriceForUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceForUnit == null) {
        break missingId;
      }

      id = R.id.tvSaleName;
      TextView tvSaleName = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleName == null) {
        break missingId;
      }

      id = R.id.tvSavedAddress;
      TextView tvSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedAddress == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceToPay;
      TextView tvTotalPriceToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceToPay == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Arguments must stay in the constructor's parameter
      // order: many share the TextView type, so swapping two of them would still compile and bind
      // the wrong views.
      return new ActivityPaymentBinding((LinearLayout) rootView, binding_actionBar, btnChangeCC,
          btnChangeShipping, btnMinus, btnPay, btnPlus, imgButton, layoutCCDetails,
          binding_layoutCreditCardDetails, layoutSavedCC, layoutShipping, layoutShippingCard,
          binding_layoutShippingDetails, lblCCDetails, lblCCEndsWith, lblChangeCC,
          lblChangeShipping, lblPriceForUnit, lblShippingDetails, lblTotalPriceToPay, tvAmount,
          tvCurrencySymbol1, tvCurrencySymbol2, tvCurrencySymbol3, tvLastDigits, tvPriceForUnit,
          tvSaleName, tvSavedAddress, tvTotalPrice, tvTotalPriceToPay);
    }
    // The numeric ID is turned into its full resource name, for example
    // com.quabebex.myofer:id/tvAmount, so the message names the view. An ID these resources do
    // not know would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing null was dereferenced, so code that
    // handles a failed bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
