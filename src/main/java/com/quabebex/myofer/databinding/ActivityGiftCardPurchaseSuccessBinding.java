/*
 * Wraps the gift card purchase success screen's view tree, exposing the root plus twenty-eight
 * typed fields for its buttons, images, text views and sections. An instance comes either from
 * inflate, which inflates the layout and passes its root to bind, or from bind called directly on
 * an existing root. bind looks up every required view by id in a fixed order and only then calls
 * the private constructor, so a returned binding never holds a null field. Fields are final and
 * set once, tying the binding to the one tree it was built from. A single absent view stops the
 * whole binding with a NullPointerException naming that view's id.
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

public final class ActivityGiftCardPurchaseSuccessBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the supplied root to RelativeLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the action bar rather than a plain view, built from the view found under
   * the action_bar id.
   */
  @NonNull
  public final ActionBarOnlyLogoBinding actionBar;

  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final RelativeLayout btnFemale;

  /**
   * Declared as a TextView, so code using it gets TextView methods such as setText as well as
   * click handling.
   */
  @NonNull
  public final TextView btnGiftCardDetails;

  @NonNull
  public final RelativeLayout btnGoToWhatsapp;

  @NonNull
  public final RelativeLayout btnMale;

  /**
   * Also a TextView, unlike the RelativeLayout fields that share its btn prefix.
   */
  @NonNull
  public final TextView btnNotNow;

  @NonNull
  public final RelativeLayout btnSend;

  /**
   * An ImageView, so listeners and images are set on it directly rather than on a container.
   */
  @NonNull
  public final ImageView btnTerms;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView imgButtonBottom;

  @NonNull
  public final ImageView imgFemale;

  @NonNull
  public final ImageView imgFemaleBg;

  @NonNull
  public final ImageView imgMale;

  @NonNull
  public final ImageView imgMaleBg;

  @NonNull
  public final ImageView imgThankYou;

  /**
   * This and layoutPickupInfo are LinearLayout sections, while the other layout fields are
   * RelativeLayout; a cast to the wrong container type would fail at run time.
   */
  @NonNull
  public final LinearLayout layoutEcardInfo;

  @NonNull
  public final RelativeLayout layoutGiftSent;

  @NonNull
  public final LinearLayout layoutPickupInfo;

  @NonNull
  public final RelativeLayout layoutSendGift;

  @NonNull
  public final RelativeLayout layoutWhatsapp;

  @NonNull
  public final TextView lblTerms;

  @NonNull
  public final TextView titleCode;

  @NonNull
  public final TextView tvGiftCardOrderId;

  @NonNull
  public final TextView tvGiftCardSendTime;

  @NonNull
  public final TextView tvMallName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecepientDetails;

  /**
   * Private so that every instance comes from bind; the argument order matches the field order,
   * and since many parameters share a type, a swapped pair would still compile but attach views to
   * the wrong fields.
   */
  private ActivityGiftCardPurchaseSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarOnlyLogoBinding actionBar, @NonNull RelativeLayout btnContinue,
      @NonNull RelativeLayout btnFemale, @NonNull TextView btnGiftCardDetails,
      @NonNull RelativeLayout btnGoToWhatsapp, @NonNull RelativeLayout btnMale,
      @NonNull TextView btnNotNow, @NonNull RelativeLayout btnSend, @NonNull ImageView btnTerms,
      @NonNull RelativeLayout footer, @NonNull ImageView imgButtonBottom,
      @NonNull ImageView imgFemale, @NonNull ImageView imgFemaleBg, @NonNull ImageView imgMale,
      @NonNull ImageView imgMaleBg, @NonNull ImageView imgThankYou,
      @NonNull LinearLayout layoutEcardInfo, @NonNull RelativeLayout layoutGiftSent,
      @NonNull LinearLayout layoutPickupInfo, @NonNull RelativeLayout layoutSendGift,
      @NonNull RelativeLayout layoutWhatsapp, @NonNull TextView lblTerms,
      @NonNull TextView titleCode, @NonNull TextView tvGiftCardOrderId,
      @NonNull TextView tvGiftCardSendTime, @NonNull TextView tvMallName, @NonNull TextView tvName,
      @NonNull TextView tvRecepientDetails) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnContinue = btnContinue;
    this.btnFemale = btnFemale;
    this.btnGiftCardDetails = btnGiftCardDetails;
    this.btnGoToWhatsapp = btnGoToWhatsapp;
    this.btnMale = btnMale;
    this.btnNotNow = btnNotNow;
    this.btnSend = btnSend;
    this.btnTerms = btnTerms;
    this.footer = footer;
    this.imgButtonBottom = imgButtonBottom;
    this.imgFemale = imgFemale;
    this.imgFemaleBg = imgFemaleBg;
    this.imgMale = imgMale;
    this.imgMaleBg = imgMaleBg;
    this.imgThankYou = imgThankYou;
    this.layoutEcardInfo = layoutEcardInfo;
    this.layoutGiftSent = layoutGiftSent;
    this.layoutPickupInfo = layoutPickupInfo;
    this.layoutSendGift = layoutSendGift;
    this.layoutWhatsapp = layoutWhatsapp;
    this.lblTerms = lblTerms;
    this.titleCode = titleCode;
    this.tvGiftCardOrderId = tvGiftCardOrderId;
    this.tvGiftCardSendTime = tvGiftCardSendTime;
    this.tvMallName = tvMallName;
    this.tvName = tvName;
    this.tvRecepientDetails = tvRecepientDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftCardPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no parent yet and the caller must
    // place it, for example by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftCardPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while a non-null parent still supplies layout
    // parameters for the root; attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_gift_card_purchase_success, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftCardPurchaseSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break out of this labelled block leaves id on the
    // first view that failed; if btnMale is missing, btnNotNow and everything after it are never
    // searched and the error names btnMale.
    missingId: {
      id = R.id.action_bar;
      View action_bar = ViewBindings.findChildViewById(rootView, id);
      if (action_bar == null) {
        break missingId;
      }
      // The nested action bar binding is built as soon as its view is found, before any of the
      // remaining checks run.
      ActionBarOnlyLogoBinding actionBarBinding = ActionBarOnlyLogoBinding.bind(action_bar);

      id = R.id.btnContinue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFemale;
      RelativeLayout btnFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnFemale == null) {
        break missingId;
      }

      // findChildViewById is generic, so the requested type comes from the local variable; a view
      // of a different class under this id raises ClassCastException on assignment rather than the
      // missing-view error.
      id = R.id.btnGiftCardDetails;
      TextView btnGiftCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftCardDetails == null) {
        break missingId;
      }

      id = R.id.btnGoToWhatsapp;
      RelativeLayout btnGoToWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToWhatsapp == null) {
        break missingId;
      }

      id = R.id.btnMale;
      RelativeLayout btnMale = ViewBindings.findChildViewById(rootView, id);
      if (btnMale == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      ImageView btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.imgButtonBottom;
      ImageView imgButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonBottom == null) {
        break missingId;
      }

      id = R.id.imgFemale;
      ImageView imgFemale = ViewBindings.findChildViewById(rootView, id);
      if (imgFemale == null) {
        break missingId;
      }

      id = R.id.imgFemaleBg;
      ImageView imgFemaleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFemaleBg == null) {
        break missingId;
      }

      id = R.id.imgMale;
      ImageView imgMale = ViewBindings.findChildViewById(rootView, id);
      if (imgMale == null) {
        break missingId;
      }

      id = R.id.imgMaleBg;
      ImageView imgMaleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgMaleBg == null) {
        break missingId;
      }

      id = R.id.imgThankYou;
      ImageView imgThankYou = ViewBindings.findChildViewById(rootView, id);
      if (imgThankYou == null) {
        break missingId;
      }

      id = R.id.layoutEcardInfo;
      LinearLayout layoutEcardInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutEcardInfo == null) {
        break missingId;
      }

      id = R.id.layoutGiftSent;
      RelativeLayout layoutGiftSent = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftSent == null) {
        break missingId;
      }

      id = R.id.layoutPickupInfo;
      LinearLayout layoutPickupInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickupInfo == null) {
        break missingId;
      }

      id = R.id.layoutSendGift;
      RelativeLayout layoutSendGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendGift == null) {
        break missingId;
      }

      id = R.id.layoutWhatsapp;
      RelativeLayout layoutWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhatsapp == null) {
        break missingId;
      }

      id = R.id.lblTerms;
      TextView lblTerms = ViewBindings.findChildViewById(rootView, id);
      if (lblTerms == null) {
        break missingId;
      }

      id = R.id.titleCode;
      TextView titleCode = ViewBindings.findChildViewById(rootView, id);
      if (titleCode == null) {
        break missingId;
      }

      id = R.id.tvGiftCardOrderId;
      TextView tvGiftCardOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCardOrderId == null) {
        break missingId;
      }

      id = R.id.tvGiftCardSendTime;
      TextView tvGiftCardSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCardSendTime == null) {
        break missingId;
      }

      id = R.id.tvMallName;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecepientDetails;
      TextView tvRecepientDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvRecepientDetails == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed, which is the sole path that creates
      // an instance.
      return new ActivityGiftCardPurchaseSuccessBinding((RelativeLayout) rootView, actionBarBinding,
          btnContinue, btnFemale, btnGiftCardDetails, btnGoToWhatsapp, btnMale, btnNotNow, btnSend,
          btnTerms, footer, imgButtonBottom, imgFemale, imgFemaleBg, imgMale, imgMaleBg, imgThankYou,
          layoutEcardInfo, layoutGiftSent, layoutPickupInfo, layoutSendGift, layoutWhatsapp, lblTerms,
          titleCode, tvGiftCardOrderId, tvGiftCardSendTime, tvMallName, tvName, tvRecepientDetails);
    }
    // Reached only through a break; turns the numeric id into its full resource name so the
    // exception message identifies which view is absent in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
