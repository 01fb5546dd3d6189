/*
 * Binds the credit_card_details_gift_card layout, giving typed references to its fifteen required
 * children: eight text inputs, three image views, two text views and two relative layouts. Its
 * fields and lookup order match those of the card details binding, but it inflates a different
 * layout resource. inflate creates the tree and forwards it to bind. bind either builds an
 * instance with every child resolved or throws an exception naming the first id it could not find.
 * Every field is final and set once in the private constructor.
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

public final class CreditCardDetailsGiftCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnApproveTerms;

  @NonNull
  public final TextView btnGoToTerms;

  @NonNull
  public final ImageView btnSaveMyCard;

  @NonNull
  public final ImageView btnShowCVVInfo;

  @NonNull
  public final EditText etCVV;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final EditText etOwnerId;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etValidMonth;

  @NonNull
  public final EditText etValidYear;

  @NonNull
  public final RelativeLayout layoutApproveTerms;

  @NonNull
  public final RelativeLayout layoutSaveMyCard;

  @NonNull
  public final TextView lblTerms;

  /**
   * The only caller is bind, which reaches this only after all fifteen lookups have succeeded, so
   * no field is ever null.
   */
  private CreditCardDetailsGiftCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnApproveTerms, @NonNull TextView btnGoToTerms,
      @NonNull ImageView btnSaveMyCard, @NonNull ImageView btnShowCVVInfo, @NonNull EditText etCVV,
      @NonNull EditText etFullName, @NonNull EditText etMail, @NonNull EditText etNumber,
      @NonNull EditText etOwnerId, @NonNull EditText etPhoneNumber, @NonNull EditText etValidMonth,
      @NonNull EditText etValidYear, @NonNull RelativeLayout layoutApproveTerms,
      @NonNull RelativeLayout layoutSaveMyCard, @NonNull TextView lblTerms) {
    this.rootView = rootView;
    this.btnApproveTerms = btnApproveTerms;
    this.btnGoToTerms = btnGoToTerms;
    this.btnSaveMyCard = btnSaveMyCard;
    this.btnShowCVVInfo = btnShowCVVInfo;
    this.etCVV = etCVV;
    this.etFullName = etFullName;
    this.etMail = etMail;
    this.etNumber = etNumber;
    this.etOwnerId = etOwnerId;
    this.etPhoneNumber = etPhoneNumber;
    this.etValidMonth = etValidMonth;
    this.etValidYear = etValidYear;
    this.layoutApproveTerms = layoutApproveTerms;
    this.layoutSaveMyCard = layoutSaveMyCard;
    this.lblTerms = lblTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view; callers of the single-argument inflate attach it themselves.
    return rootView;
  }

  @NonNull
  public static CreditCardDetailsGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardDetailsGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent affects only how layout params are generated;
    // the actual attach happens below.
    View root = inflater.inflate(R.layout.credit_card_details_gift_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is invoked on it
      // without a check.
      parent.addView(root);
    }
    // A missing child makes bind throw after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static CreditCardDetailsGiftCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every null lookup jumps past the return below, with id left at the failing entry. With, for
    // example, only etValidYear and layoutSaveMyCard absent, the message names etValidYear, since
    // it is checked first.
    missingId: {
      id = R.id.btnApproveTerms;
      // findChildViewById yields null when rootView has no descendant with this id; a descendant
      // of another view class would throw ClassCastException on assignment instead.
      ImageView btnApproveTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveTerms == null) {
        break missingId;
      }

      id = R.id.btnGoToTerms;
      TextView btnGoToTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToTerms == null) {
        break missingId;
      }

      id = R.id.btnSaveMyCard;
      ImageView btnSaveMyCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMyCard == null) {
        break missingId;
      }

      id = R.id.btnShowCVVInfo;
      ImageView btnShowCVVInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCVVInfo == null) {
        break missingId;
      }

      id = R.id.etCVV;
      EditText etCVV = ViewBindings.findChildViewById(rootView, id);
      if (etCVV == null) {
        break missingId;
      }

      id = R.id.etFullName;
      EditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etMail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.etOwnerId;
      EditText etOwnerId = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerId == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etValidMonth;
      EditText etValidMonth = ViewBindings.findChildViewById(rootView, id);
      if (etValidMonth == null) {
        break missingId;
      }

      id = R.id.etValidYear;
      EditText etValidYear = ViewBindings.findChildViewById(rootView, id);
      if (etValidYear == null) {
        break missingId;
      }

      id = R.id.layoutApproveTerms;
      RelativeLayout layoutApproveTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutApproveTerms == null) {
        break missingId;
      }

      id = R.id.layoutSaveMyCard;
      RelativeLayout layoutSaveMyCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveMyCard == null) {
        break missingId;
      }

      id = R.id.lblTerms;
      TextView lblTerms = ViewBindings.findChildViewById(rootView, id);
      if (lblTerms == null) {
        break missingId;
      }

      // Requires the supplied root to be a LinearLayout; a different root type throws
      // ClassCastException here, after all the children were found.
      return new CreditCardDetailsGiftCardBinding((LinearLayout) rootView, btnApproveTerms,
          btnGoToTerms, btnSaveMyCard, btnShowCVVInfo, etCVV, etFullName, etMail, etNumber,
          etOwnerId, etPhoneNumber, etValidMonth, etValidYear, layoutApproveTerms, layoutSaveMyCard,
          lblTerms);
    }
    // Only a break reaches this point; the failed id is turned into its full resource name so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends binding at once, rather than returning an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
