/*
 * Holds typed references to the views of the gift card payment screen, taken from the
 * activity_gift_card_payment layout. inflate builds the view tree and passes its root to bind, and
 * bind can also be called directly on an existing tree. bind looks up each required view by id in
 * a fixed order and binds the nested credit card details include as a sub-binding. It throws a
 * NullPointerException naming the first missing id instead of returning a partial result. Once the
 * binding is built, every public field is final and non-null.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityGiftCardPaymentBinding implements ViewBinding {
  /**
   * Top of the inflated tree as passed to bind and returned by getRoot; no public field refers to
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnActivateCoupon;

  @NonNull
  public final ImageView btnChangeCC;

  @NonNull
  public final TextView btnCouponCode;

  @NonNull
  public final RelativeLayout btnPay;

  @NonNull
  public final EditText etCouponCode;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ImageView imgButtonCoupon;

  @NonNull
  public final ImageView imgFooter;

  @NonNull
  public final ImageView imgGiftCard;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutCCDetails;

  @NonNull
  public final LinearLayout layoutCoupon;

  /**
   * Sub-binding over the included credit card details layout rather than a plain view; bind builds
   * it from the child found under the layoutCreditCardDetails id.
   */
  @NonNull
  public final CreditCardDetailsGiftCardBinding layoutCreditCardDetails;

  @NonNull
  public final RelativeLayout layoutPayBtn;

  @NonNull
  public final RelativeLayout layoutSavedCC;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView lblCCDetails;

  @NonNull
  public final TextView lblCCEndsWith;

  @NonNull
  public final TextView lblChangeCC;

  @NonNull
  public final TextView lblTotalPriceToPay;

  @NonNull
  public final TextView tvCouponSuccess;

  @NonNull
  public final TextView tvLastDigits;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvToName;

  /**
   * Private, reached only from bind once all lookups have succeeded; it stores the arguments
   * without checking them.
   */
  private ActivityGiftCardPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnActivateCoupon, @NonNull ImageView btnChangeCC,
      @NonNull TextView btnCouponCode, @NonNull RelativeLayout btnPay,
      @NonNull EditText etCouponCode, @NonNull ImageView imgButton,
      @NonNull ImageView imgButtonCoupon, @NonNull ImageView imgFooter,
      @NonNull ImageView imgGiftCard, @NonNull RelativeLayout layoutBottom,
      @NonNull RelativeLayout layoutCCDetails, @NonNull LinearLayout layoutCoupon,
      @NonNull CreditCardDetailsGiftCardBinding layoutCreditCardDetails,
      @NonNull RelativeLayout layoutPayBtn, @NonNull RelativeLayout layoutSavedCC,
      @NonNull RelativeLayout layoutTop, @NonNull TextView lblCCDetails,
      @NonNull TextView lblCCEndsWith, @NonNull TextView lblChangeCC,
      @NonNull TextView lblTotalPriceToPay, @NonNull TextView tvCouponSuccess,
      @NonNull TextView tvLastDigits, @NonNull TextView tvPrice, @NonNull TextView tvPrice2,
      @NonNull TextView tvToName) {
    this.rootView = rootView;
    this.btnActivateCoupon = btnActivateCoupon;
    this.btnChangeCC = btnChangeCC;
    this.btnCouponCode = btnCouponCode;
    this.btnPay = btnPay;
    this.etCouponCode = etCouponCode;
    this.imgButton = imgButton;
    this.imgButtonCoupon = imgButtonCoupon;
    this.imgFooter = imgFooter;
    this.imgGiftCard = imgGiftCard;
    this.layoutBottom = layoutBottom;
    this.layoutCCDetails = layoutCCDetails;
    this.layoutCoupon = layoutCoupon;
    this.layoutCreditCardDetails = layoutCreditCardDetails;
    this.layoutPayBtn = layoutPayBtn;
    this.layoutSavedCC = layoutSavedCC;
    this.layoutTop = layoutTop;
    this.lblCCDetails = lblCCDetails;
    this.lblCCEndsWith = lblCCEndsWith;
    this.lblChangeCC = lblChangeCC;
    this.lblTotalPriceToPay = lblTotalPriceToPay;
    this.tvCouponSuccess = tvCouponSuccess;
    this.tvLastDigits = tvLastDigits;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvToName = tvToName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes have no
   * container to be resolved against.
   */
  @NonNull
  public static ActivityGiftCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityGiftCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root, which
    // bind needs; passing true would return parent instead.
    View root = inflater.inflate(R.layout.activity_gift_card_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout at the top of this layout, because views are found among its
   * descendants; the result is either complete or an exception is thrown.
   */
  @NonNull
  public static ActivityGiftCardPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order matters for the message: with both btnPay and tvPrice2 missing, the chain breaks
    // at btnPay and reports only that id.
    missingId: {
      id = R.id.btnActivateCoupon;
      RelativeLayout btnActivateCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateCoupon == null) {
        break missingId;
      }

      id = R.id.btnChangeCC;
      ImageView btnChangeCC = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCC == null) {
        break missingId;
      }

      id = R.id.btnCouponCode;
      TextView btnCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponCode == null) {
        break missingId;
      }

      id = R.id.btnPay;
      RelativeLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.etCouponCode;
      EditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.imgButtonCoupon;
      ImageView imgButtonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonCoupon == null) {
        break missingId;
      }

      id = R.id.imgFooter;
      ImageView imgFooter = ViewBindings.findChildViewById(rootView, id);
      if (imgFooter == null) {
        break missingId;
      }

      id = R.id.imgGiftCard;
      ImageView imgGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftCard == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutCCDetails;
      RelativeLayout layoutCCDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCCDetails == null) {
        break missingId;
      }

      id = R.id.layoutCoupon;
      LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layoutCreditCardDetails;
      // Kept as a plain View because it is only passed on to
      // CreditCardDetailsGiftCardBinding.bind, whose result is what the field stores.
      View layoutCreditCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditCardDetails == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before layoutPayBtn and the later views are
      // checked.
      CreditCardDetailsGiftCardBinding binding_layoutCreditCardDetails = CreditCardDetailsGiftCardBinding.bind(layoutCreditCardDetails);

      id = R.id.layoutPayBtn;
      RelativeLayout layoutPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayBtn == null) {
        break missingId;
      }

      id = R.id.layoutSavedCC;
      RelativeLayout layoutSavedCC = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedCC == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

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

      id = R.id.lblTotalPriceToPay;
      TextView lblTotalPriceToPay = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalPriceToPay == null) {
        break missingId;
      }

      id = R.id.tvCouponSuccess;
      TextView tvCouponSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponSuccess == null) {
        break missingId;
      }

      id = R.id.tvLastDigits;
      TextView tvLastDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDigits == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvToName;
      TextView tvToName = ViewBindings.findChildViewById(rootView, id);
      if (tvToName == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException only when every required view was present.
      return new ActivityGiftCardPaymentBinding((RelativeLayout) rootView, btnActivateCoupon,
          btnChangeCC, btnCouponCode, btnPay, etCouponCode, imgButton, imgButtonCoupon, imgFooter,
          imgGiftCard, layoutBottom, layoutCCDetails, layoutCoupon, binding_layoutCreditCardDetails,
          layoutPayBtn, layoutSavedCC, layoutTop, lblCCDetails, lblCCEndsWith, lblChangeCC,
          lblTotalPriceToPay, tvCouponSuccess, tvLastDigits, tvPrice, tvPrice2, tvToName);
    }
    // Builds the message from the full resource name, e.g. "com.quabebex.myofer:id/tvPrice2" for
    // a missing tvPrice2.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached by a break, so id still holds the id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
