/*
 * Maps the activity_send_gift_card layout onto one object holding its root LinearLayout and twenty
 * required child views: five image views, eight text views, three edit texts, three linear layouts
 * and a RelativeLayout. inflate creates the tree without attaching it, optionally adds it to a
 * parent, and then calls bind. bind resolves every id in field declaration order and builds the
 * object through the private constructor only when all twenty are present; otherwise it throws
 * with the name of the first id it could not find. The stored references never change after
 * construction.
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

public final class ActivitySendGiftCardBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, matching the cast bind applies to the root it
   * receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAfterPayment;

  /**
   * Declared as a TextView, so the view under btnChooseFromContacts must be a TextView or a
   * subclass; bind assigns the lookup result to this type.
   */
  @NonNull
  public final TextView btnChooseFromContacts;

  /**
   * Typed as a RelativeLayout, so code using this field gets layout methods rather than Button
   * ones.
   */
  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final ImageView btnFixedDatePayment;

  @NonNull
  public final ImageView btnThroughMail;

  @NonNull
  public final ImageView btnThroughSms;

  /**
   * The three EditText fields are the only editable views in this binding; the other text fields
   * are TextViews.
   */
  @NonNull
  public final EditText etFromPhoneNumber;

  @NonNull
  public final EditText etToMail;

  @NonNull
  public final EditText etToPhoneNumber;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final LinearLayout layoutFixedDateInput;

  @NonNull
  public final LinearLayout layoutThroughMail;

  @NonNull
  public final LinearLayout layoutToPhoneNumber;

  @NonNull
  public final TextView tvAfterPayment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFixedDatePayment;

  @NonNull
  public final TextView tvFromPhoneNumber;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvToMail;

  @NonNull
  public final TextView tvToPhoneNumber;

  /**
   * Private; bind is the only caller and passes its arguments in field declaration order. Adding a
   * view needs a field, a parameter, an assignment here and a matching lookup and position in
   * bind.
   */
  private ActivitySendGiftCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAfterPayment, @NonNull TextView btnChooseFromContacts,
      @NonNull RelativeLayout btnContinue, @NonNull ImageView btnFixedDatePayment,
      @NonNull ImageView btnThroughMail, @NonNull ImageView btnThroughSms,
      @NonNull EditText etFromPhoneNumber, @NonNull EditText etToMail,
      @NonNull EditText etToPhoneNumber, @NonNull ImageView imgButton,
      @NonNull LinearLayout layoutFixedDateInput, @NonNull LinearLayout layoutThroughMail,
      @NonNull LinearLayout layoutToPhoneNumber, @NonNull TextView tvAfterPayment,
      @NonNull TextView tvDate, @NonNull TextView tvFixedDatePayment,
      @NonNull TextView tvFromPhoneNumber, @NonNull TextView tvHour, @NonNull TextView tvToMail,
      @NonNull TextView tvToPhoneNumber) {
    this.rootView = rootView;
    this.btnAfterPayment = btnAfterPayment;
    this.btnChooseFromContacts = btnChooseFromContacts;
    this.btnContinue = btnContinue;
    this.btnFixedDatePayment = btnFixedDatePayment;
    this.btnThroughMail = btnThroughMail;
    this.btnThroughSms = btnThroughSms;
    this.etFromPhoneNumber = etFromPhoneNumber;
    this.etToMail = etToMail;
    this.etToPhoneNumber = etToPhoneNumber;
    this.imgButton = imgButton;
    this.layoutFixedDateInput = layoutFixedDateInput;
    this.layoutThroughMail = layoutThroughMail;
    this.layoutToPhoneNumber = layoutToPhoneNumber;
    this.tvAfterPayment = tvAfterPayment;
    this.tvDate = tvDate;
    this.tvFixedDatePayment = tvFixedDatePayment;
    this.tvFromPhoneNumber = tvFromPhoneNumber;
    this.tvHour = tvHour;
    this.tvToMail = tvToMail;
    this.tvToPhoneNumber = tvToPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached so a parent only contributes layout parameters; with
   * attachToParent true it is then added through addView, which requires a non-null parent.
   */
  @NonNull
  public static ActivitySendGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendGiftCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id set to that view's id; falling through to
    // the end of the block is impossible because it ends in a return.
    missingId: {
      id = R.id.btnAfterPayment;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of an unrelated class under this id throws ClassCastException here rather than taking the
      // missing-id path.
      ImageView btnAfterPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnAfterPayment == null) {
        break missingId;
      }

      id = R.id.btnChooseFromContacts;
      TextView btnChooseFromContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseFromContacts == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      // The same generic lookup casts to RelativeLayout here, so the view under btnContinue must
      // be a RelativeLayout or subclass.
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFixedDatePayment;
      ImageView btnFixedDatePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnFixedDatePayment == null) {
        break missingId;
      }

      id = R.id.btnThroughMail;
      ImageView btnThroughMail = ViewBindings.findChildViewById(rootView, id);
      if (btnThroughMail == null) {
        break missingId;
      }

      id = R.id.btnThroughSms;
      ImageView btnThroughSms = ViewBindings.findChildViewById(rootView, id);
      if (btnThroughSms == null) {
        break missingId;
      }

      id = R.id.etFromPhoneNumber;
      EditText etFromPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFromPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etToMail;
      EditText etToMail = ViewBindings.findChildViewById(rootView, id);
      if (etToMail == null) {
        break missingId;
      }

      id = R.id.etToPhoneNumber;
      EditText etToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etToPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.layoutFixedDateInput;
      LinearLayout layoutFixedDateInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutFixedDateInput == null) {
        break missingId;
      }

      id = R.id.layoutThroughMail;
      LinearLayout layoutThroughMail = ViewBindings.findChildViewById(rootView, id);
      if (layoutThroughMail == null) {
        break missingId;
      }

      id = R.id.layoutToPhoneNumber;
      LinearLayout layoutToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutToPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvAfterPayment;
      TextView tvAfterPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterPayment == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFixedDatePayment;
      TextView tvFixedDatePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedDatePayment == null) {
        break missingId;
      }

      id = R.id.tvFromPhoneNumber;
      TextView tvFromPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFromPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvToMail;
      TextView tvToMail = ViewBindings.findChildViewById(rootView, id);
      if (tvToMail == null) {
        break missingId;
      }

      id = R.id.tvToPhoneNumber;
      TextView tvToPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvToPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ActivitySendGiftCardBinding((LinearLayout) rootView, btnAfterPayment,
          btnChooseFromContacts, btnContinue, btnFixedDatePayment, btnThroughMail, btnThroughSms,
          etFromPhoneNumber, etToMail, etToPhoneNumber, imgButton, layoutFixedDateInput,
          layoutThroughMail, layoutToPhoneNumber, tvAfterPayment, tvDate, tvFixedDatePayment,
          tvFromPhoneNumber, tvHour, tvToMail, tvToPhoneNumber);
    }
    // getResourceName gives the "package:id/name" form of the failing id, so a missing tvHour
    // produces a message ending in ":id/tvHour".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
