/*
 * Holds typed references into the dialog_gift_card_guest_phone layout: cancel, close and send
 * controls, a phone-number EditText, an image, an error text and the RelativeLayout root. Both
 * inflate overloads end in bind, which looks up each child by id and reuses the root as
 * rootLayout. A binding is built only when every lookup succeeds; otherwise bind throws naming the
 * first absent view. As a result, no public field is null, and rootLayout is the same object
 * getRoot returns.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

public final class DialogGiftCardGuestPhoneBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout, and identical to rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final RelativeLayout btnSend;

  @NonNull
  public final RelativeLayout dialogBG;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final EditText etFromPhoneNumber;

  @NonNull
  public final ImageView imgButton;

  /**
   * Holds the root view itself, not a descendant, so it is always present once bind succeeds.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvError;

  /**
   * Private, so only bind can supply the views, after checking each one.
   */
  private DialogGiftCardGuestPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnCloseDialog,
      @NonNull RelativeLayout btnSend, @NonNull RelativeLayout dialogBG,
      @NonNull RelativeLayout dialogLayout, @NonNull EditText etFromPhoneNumber,
      @NonNull ImageView imgButton, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseDialog = btnCloseDialog;
    this.btnSend = btnSend;
    this.dialogBG = dialogBG;
    this.dialogLayout = dialogLayout;
    this.etFromPhoneNumber = etFromPhoneNumber;
    this.imgButton = imgButton;
    this.rootLayout = rootLayout;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftCardGuestPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are made for the root and its layout_ attributes in the
    // XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftCardGuestPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root, which bind needs, while parent
    // still shapes its LayoutParams. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_gift_card_guest_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftCardGuestPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and id always tracks the current one. If btnSend is absent, the
    // block exits with id equal to R.id.btnSend and the views after it are not searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RelativeLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.dialogBG;
      RelativeLayout dialogBG = ViewBindings.findChildViewById(rootView, id);
      if (dialogBG == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.etFromPhoneNumber;
      EditText etFromPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFromPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // No search is needed because the root is the view itself, and id keeps the previous value.
      // A non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all seven child lookups succeed. rootView and rootLayout receive the
      // same view.
      return new DialogGiftCardGuestPhoneBinding((RelativeLayout) rootView, btnCancel, btnCloseDialog,
          btnSend, dialogBG, dialogLayout, etFromPhoneNumber, imgButton, rootLayout, tvError);
    }
    // Converts the id into its package:id/name resource name so the exception names the missing
    // view, e.g. one ending in id/etFromPhoneNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
