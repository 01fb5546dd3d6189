/*
 * Holds final references to the views of the fun-day payment layout, whose root is a
 * ConstraintLayout with an included action bar and an included credit-card layout. The inflate
 * overloads load the layout and pass its root to bind. bind finds each required view by id in a
 * fixed order, turns both includes into their own binding objects, and constructs the instance
 * only when all views are present. The first absent id stops the search and is reported by
 * resource name.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class ActivityFunDayPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Action bar binding; in this layout it is found under R.id.action_bar, not R.id.actionBar as in
   * the order-details binding.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final ImageView btnChangeCC;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final CardView cvPaymentDetails;

  @NonNull
  public final ImageView imgStrip;

  @NonNull
  public final RelativeLayout layoutCCDetails;

  /**
   * Nested binding for the included credit-card layout, so the views inside that include are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final CreditCardBaseLayoutBinding layoutCreditCardDetails;

  @NonNull
  public final RelativeLayout layoutSavedCC;

  @NonNull
  public final TextView lblCCDetails;

  @NonNull
  public final TextView lblCCEndsWith;

  @NonNull
  public final TextView lblChangeCC;

  @NonNull
  public final TextView tvLastDigits;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private, so instances come only from bind after every reference has been checked for null.
   */
  private ActivityFunDayPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull ImageView btnChangeCC,
      @NonNull TextView btnPay, @NonNull CardView cvPaymentDetails, @NonNull ImageView imgStrip,
      @NonNull RelativeLayout layoutCCDetails, @NonNull CreditCardBaseLayoutBinding layoutCreditCardDetails,
      @NonNull RelativeLayout layoutSavedCC, @NonNull TextView lblCCDetails,
      @NonNull TextView lblCCEndsWith, @NonNull TextView lblChangeCC, @NonNull TextView tvLastDigits,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnChangeCC = btnChangeCC;
    this.btnPay = btnPay;
    this.cvPaymentDetails = cvPaymentDetails;
    this.imgStrip = imgStrip;
    this.layoutCCDetails = layoutCCDetails;
    this.layoutCreditCardDetails = layoutCreditCardDetails;
    this.layoutSavedCC = layoutSavedCC;
    this.lblCCDetails = lblCCDetails;
    this.lblCCEndsWith = lblCCEndsWith;
    this.lblChangeCC = lblChangeCC;
    this.tvLastDigits = tvLastDigits;
    this.tvTotalPrice = tvTotalPrice;
  }

  /**
   * Returns the ConstraintLayout that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout params and is attached nowhere.
   */
  @NonNull
  public static ActivityFunDayPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; it is added to parent only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityFunDayPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fun_day_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast requires the root to be a ConstraintLayout, so binding a different root type
   * fails with ClassCastException after the lookups.
   */
  @NonNull
  public static ActivityFunDayPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it holds the first missing view's id. For
    // example, if layoutSavedCC is absent, the search stops there and the later labels are never
    // looked up.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only once the include view was found, so the nested bind never gets null.
      ActionBarOnlyLogoBinding binding_actionBar = ActionBarOnlyLogoBinding.bind(actionBar);

      id = R.id.btnChangeCC;
      ImageView btnChangeCC = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCC == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cvPaymentDetails;
      CardView cvPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentDetails == null) {
        break missingId;
      }

      id = R.id.imgStrip;
      ImageView imgStrip = ViewBindings.findChildViewById(rootView, id);
      if (imgStrip == null) {
        break missingId;
      }

      id = R.id.layoutCCDetails;
      RelativeLayout layoutCCDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCCDetails == null) {
        break missingId;
      }

      id = R.id.layoutCreditCardDetails;
      // Fetched as a plain View because it is wrapped in CreditCardBaseLayoutBinding below rather
      // than stored directly.
      View layoutCreditCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditCardDetails == null) {
        break missingId;
      }
      CreditCardBaseLayoutBinding binding_layoutCreditCardDetails = CreditCardBaseLayoutBinding.bind(layoutCreditCardDetails);

      id = R.id.layoutSavedCC;
      RelativeLayout layoutSavedCC = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedCC == null) {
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

      id = R.id.tvLastDigits;
      TextView tvLastDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDigits == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Every argument was checked along the way, so the non-null annotations on the fields hold.
      return new ActivityFunDayPaymentBinding((ConstraintLayout) rootView, binding_actionBar,
          btnChangeCC, btnPay, cvPaymentDetails, imgStrip, layoutCCDetails,
          binding_layoutCreditCardDetails, layoutSavedCC, lblCCDetails, lblCCEndsWith, lblChangeCC,
          tvLastDigits, tvTotalPrice);
    }
    // The resource name gives the full package, type and entry of the missing id, which identifies
    // the absent view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
